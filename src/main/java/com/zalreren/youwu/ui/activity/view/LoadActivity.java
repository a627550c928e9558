/*
 * Launch screen that asks a remote promotion service which of four promotion types this device
 * qualifies for, using HTTP with a protobuf body, and then shows a TipsDialog built from the
 * answer. init injects the presenter, sets the orientation and starts requestKsRta. Its OkHttp
 * callback turns the reply into a type-to-accept map, or null on any failure, and passes it to
 * dialog, which builds a Ks and posts dialog creation to the main thread. Dialog callbacks either
 * start a reward video through ad or report the chosen type through the presenter.
 */
package com.zalreren.youwu.ui.activity.view;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import ask.RequestDatas;

import com.zalreren.Rta;
import com.zalreren.youwu.AdSDK.AdBase.AdBuilder;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdMold.Kwai.KsNewRewardVideoAd;
import com.zalreren.youwu.AdSDK.AdUtil;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.R;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.base.BaseActivity;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.entity.Ks;
import com.zalreren.youwu.entity.Level;
import com.zalreren.youwu.ui.Dialog.TipsDialog;
import com.zalreren.youwu.ui.activity.Module.LauncherModule;
import com.zalreren.youwu.ui.activity.Presenter.LauncherPresenter;
import com.zalreren.youwu.ui.activity.component.DaggerLauncherComponent;
import com.zalreren.youwu.ui.activity.contacts.LauncherContacts;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.DevicesUtil;
import com.zalreren.youwu.utils.MD5Utils;
import com.zalreren.youwu.utils.MyToast;
import com.zalreren.youwu.utils.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoadActivity extends BaseActivity implements LauncherContacts.View {

    @Inject
    LauncherPresenter presenter;
    TipsDialog dialog;

    @Override
    protected int getLayouId() {
        return R.layout.activity_load;
    }

    @Override
    protected void init() {
        // Injection must run first so that presenter is set before any dialog callback calls
        // report.
        DaggerLauncherComponent.builder().appComponent(CallApplication.getAppComponent()).launcherModule(new LauncherModule(LoadActivity.this)).build().inject(LoadActivity.this);
        // The resource string is parsed as an integer: 1 means portrait and any other number means
        // landscape. A non-numeric value throws NumberFormatException.
        if (Integer.parseInt(getString(R.string.image_startup_vertical)) == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Stored before requestKsRta, which reads Constant.IMEI for the device fields.
        Constant.IMEI = Tool.getIMEI(this);
        requestKsRta();
    }

    public void requestKsRta() {

        RequestDatas.RtaRequest.Builder rtaRequest = RequestDatas.RtaRequest.newBuilder();
        // The request id joins the current millisecond time with the OAID string and is kept in
        // Constant.REQUEST_ID.
        Constant.REQUEST_ID = System.currentTimeMillis() + DevicesUtil.getOaid();
        rtaRequest.setRequestId(Constant.REQUEST_ID);
        rtaRequest.setChannel("HEIBAI");
        // requestTime goes into both the request field and the sign below, so both must use this
        // one value.
        long requestTime = System.currentTimeMillis();
        rtaRequest.setRequestTime(requestTime);
        // The sign is the lowercase MD5 hex of the request id, the time and a fixed suffix,
        // concatenated in that order.
        String sign = MD5Utils.md5(Constant.REQUEST_ID + requestTime + "SIGN_SECRET").toLowerCase();
        rtaRequest.setSign(sign);

        RequestDatas.RtaRequest.Device.Builder device = RequestDatas.RtaRequest.Device.newBuilder();
        device.setImei(Constant.IMEI);
        device.setImeiMd5(MD5Utils.md5(Constant.IMEI).toLowerCase());
        // The OAID and its hash are sent only when DevicesUtil reports one; the IMEI fields are
        // always set.
        if (DevicesUtil.getIsOaid()) {
            device.setOaidMd5(MD5Utils.md5(DevicesUtil.getOaid()).toLowerCase());
            device.setOaid(DevicesUtil.getOaid());
        }
        rtaRequest.setDevice(device.build());
        // These four strings are the keys that is_lite and is_hui later match against.
        List<String> promotion = new ArrayList<>();
        promotion.add("kwai_laxin");
        promotion.add("kwai_lite_laxin");
        promotion.add("kwai_lahui");
        promotion.add("kwai_lite_lahui");
        rtaRequest.addAllPromotionType(promotion);
        Log.e("TAG", "requestKsRta: " + rtaRequest.build().toString());

        OkHttpClient client = new OkHttpClient();
        // With a null media type the body adds no Content-Type of its own, so the protobuf header
        // added below is the one sent.
        RequestBody body = RequestBody.create(null, rtaRequest.build().toByteArray());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/x-protobuf") //添加请求头
                .url("https://promotion-partner.kuaishou.com/rest/n/rta/common/kfy") //要访问的api
                .post(body)
                .build();
        // enqueue() runs the callbacks on a background thread. On a failure, an error status or an
        // unreadable answer, the error is logged and the default dialog is shown.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "onFailure: " + e.getMessage());
                dialog(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestDatas.RtaResponse rtaResponse;
                // try-with-resources closes the response body on every path, including the early
                // failure branch.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    rtaResponse = RequestDatas.RtaResponse.parseFrom(responseBody.byteStream());
                } catch (IOException e) {
                    // Reusing onFailure makes a bad status or a parse error end in dialog(null),
                    // the same as a network failure.
                    onFailure(call, e);
                    return;
                }
                Log.e("rtaResponse", rtaResponse.toString());
                // Each promotion result becomes one map entry; a repeated type keeps the accept
                // flag of its last entry.
                HashMap<String, Boolean> map = new HashMap<>();
                for (int i = 0; i < rtaResponse.getPromotionResultCount(); i++) {
                    map.put(rtaResponse.getPromotionResult(i).getPromotionType(), rtaResponse.getPromotionResult(i).getAccept());
                }
                Log.e("map", map.toString());
                dialog(map);
            }
        });
    }


    /**
     * A null map, which means any request failure, yields a default Ks; otherwise isAccept picks
     * an accepted type. Because this runs on OkHttp's background thread, the UI work is posted to
     * the main looper.
     */
    public void dialog(HashMap<String, Boolean> map) {
        Ks ks;
        if (map != null) {
            ks = isAccept(map);
        } else {
            ks = new Ks();
        }
        Log.e("Ks", ks.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null check stops a later call from creating a second dialog, so only the
                // first result is shown.
                if (dialog == null) {
                    dialog = new TipsDialog(LoadActivity.this, ks.isAccept(), ks.isIs_lite(), ks.getType());
                    dialog.setNewListener(new TipsDialog.NewSubmit() {
                        @Override
                        public void yes() {
                            ad();
                        }    //观看广告回调

                        @Override
                        public void ks(String type, int is_lite) {
                            // A plain report uses status 0; downloaded passes its own status
                            // through unchanged.
                            presenter.report(type, is_lite,0);
                        }

                        @Override
                        public void downloaded(String type, int is_lite,int status) {
                            presenter.report(type, is_lite,status);

                        }
                    });
                    showDialogSafety(LoadActivity.this, dialog);
                }
            }
        });

    }

    /**
     * Walks the HashMap's keys, whose order is not insertion order, and stops at the first true
     * value. When several types are accepted, hash order decides which one is used. For example,
     * {kwai_lite_lahui=true} gives accept true, lite true and type 回归. If none is accepted, the
     * default Ks is returned.
     */
    public Ks isAccept(HashMap<String, Boolean> promotionResult) {
        Log.e("0000", promotionResult.toString());
        Ks ks = new Ks();
        for (String key : promotionResult.keySet()) {
            if (promotionResult.get(key)) {
                ks.setAccept(true);//是否有量或者有流
                ks.setIs_lite(is_lite(key));//是否为极速版
                ks.setType(is_hui(key));//是否为回归
                break;
            }
        }
        return ks;
    }

    /**
     * True only for the two lite variants; any other string, including an unknown type, gives
     * false.
     */
    public boolean is_lite(String promotionType) {
        if (promotionType.equals("kwai_lite_laxin") || promotionType.equals("kwai_lite_lahui")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The two lahui variants map to 回归 and every other type maps to 拉新; for example, kwai_laxin
     * gives 拉新.
     */
    public String is_hui(String promotionType) {
        if (promotionType.equals("kwai_lahui") || promotionType.equals("kwai_lite_lahui")) {
            return "回归";
        } else {
            return "拉新";
        }
    }

    /**
     * Lite types check one package name and all other types check a different one; the result is
     * logged under the promotion type.
     */
    public boolean is_Installed(String promotionType) {
        boolean is_lt = promotionType.equals("kwai_lite_laxin") || promotionType.equals("kwai_lite_lahui");
        if (is_lt) {
            boolean installed = Tool.isAppInstalled(this, "com.kuaishou.nebula");
            Log.e(promotionType, installed + "====");
            return installed;
        } else {
            boolean installed = Tool.isAppInstalled(this, "com.smile.gifmaker");
            Log.e(promotionType, installed + "----");
            return installed;
        }
    }

    /**
     * The view interface's result callbacks are left empty, so presenter results delivered through
     * them have no effect on this screen.
     */
    @Override
    public void OnConfig(BaseResult<List<ConfigItem>> baseResult) {

    }

    public void OnGames(BaseResult<Level> baseResult) {

    }

    @Override
    public void OnRequest(BaseResult<Rta> baseResult) {

    }

    @Override
    public void OnReport(BaseResult<Object> baseResult) {

    }

    public void ad() {
        // The reward video is built with a retry value from Tool.GetID and this listener, and is
        // shown at once.
        AdUtil.getInstance().get(this).setAdLoad(new AdBuilder(KsNewRewardVideoAd.getInstance()).setRetry(Tool.GetID()).setListener(new AdListener() {
            @Override
            public void onPageDismiss() {
                // amount is the number of verified views still needed, the control value minus the
                // stored count; for example, control 3 and count 2 gives 1.
                int amount = DataUtils.getInstance().getControl() - DataUtils.getInstance().getAmount();
                // At zero the stored count is reset to 0 and the dialog is closed; any other value
                // only shows the remaining number.
                if (amount == 0) {
                    DataUtils.getInstance().setAmount(0);
                    dialog.dismiss();
                    Toast.makeText(LoadActivity.this, "恭喜您完成任务,已获得永久免广告", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoadActivity.this,
                            "观看完成,再观看"+ amount +"次可立即进入应用", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewardVerify() {
                // Each verified reward adds one to the stored count, which onPageDismiss reads.
                DataUtils.getInstance().setAmount( DataUtils.getInstance().getAmount() + 1);

            }

            @Override
            public void onError() {
                // The base handler runs first, and then the user is asked to retry.
                super.onError();
                MyToast.show("视频加载失败,请重试!");
            }
        }).show());
    }
}
