/*
 * Hosts the main screen: a view pager with tab icons and labels, plus a promotion dialog built
 * from an eligibility answer. init injects the presenter, builds the pager, marks the first tab
 * selected and hands the device OAID to the presenter; results come back through OnRequest, or
 * through requestKsRta's own OkHttp call. Both paths reduce the promotion results to a Ks value
 * and post a TipsDialog to the main thread. The two dialog overloads share the dialog field, so
 * only the first answer creates and shows a dialog. Accepting it plays a reward video whose
 * verified rewards count toward a stored target in DataUtils, and the back key sends the task to
 * the background.
 */
package com.zalreren.youwu.ui.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ask.RequestDatas;

import butterknife.BindView;

import com.zalreren.PromotionResultDTO;
import com.zalreren.Rta;
import com.zalreren.youwu.R;
import com.zalreren.youwu.AdSDK.AdBase.AdBuilder;
import com.zalreren.youwu.AdSDK.AdBase.AdListener;
import com.zalreren.youwu.AdSDK.AdMold.Kwai.KsNewRewardVideoAd;
import com.zalreren.youwu.AdSDK.AdUtil;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.adapter.TabFragmentPagerAdapter;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.base.BaseActivity;
import com.zalreren.youwu.base.BaseMessage;
import com.zalreren.youwu.base.BaseResult;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.entity.Ks;
import com.zalreren.youwu.ui.Dialog.TipsDialog;
import com.zalreren.youwu.ui.Fragment.view.LongVideoFragment;
import com.zalreren.youwu.ui.activity.Module.LauncherModule;
import com.zalreren.youwu.ui.activity.Presenter.LauncherPresenter;
import com.zalreren.youwu.ui.activity.component.DaggerLauncherComponent;
import com.zalreren.youwu.ui.activity.contacts.LauncherContacts;
import com.zalreren.youwu.utils.AppSigning;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.DevicesUtil;
import com.zalreren.youwu.utils.EventUtil;
import com.zalreren.youwu.utils.MD5Utils;
import com.zalreren.youwu.utils.MyToast;
import com.zalreren.youwu.utils.Tool;
import com.zalreren.youwu.widget.NoScrollViewPager;

import java.io.File;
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

public class HomeActivity extends BaseActivity implements LauncherContacts.View {
    /**
     * Pages for the pager; init replaces this list, and its size also sets the offscreen page
     * limit.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tab_img_1)
    ImageView tab_img_1;
    @BindView(R.id.tab_img_2)
    ImageView tab_img_2;
    @BindView(R.id.tab_img_3)
    ImageView tab_img_3;
    @BindView(R.id.tab_img_4)
    ImageView tab_img_4;
    @BindView(R.id.tab_txt_1)
    TextView tab_txt_1;
    @BindView(R.id.tab_txt_2)
    TextView tab_txt_2;
    @BindView(R.id.tab_txt_3)
    TextView tab_txt_3;
    @BindView(R.id.tab_txt_4)
    TextView tab_txt_4;
    /**
     * init adds only the first two tab icons and labels to these lists, so the selection loops in
     * onPageSelected only ever touch those two views.
     */
    List<ImageView> imageViews = new ArrayList<>();
    List<TextView> textViews = new ArrayList<>();
    /**
     * Filled by the Dagger component built at the start of init; it is null before that call.
     */
    @Inject
    LauncherPresenter presenter;
    /**
     * Created at most once, on the main thread, by whichever dialog overload runs first; once set,
     * later calls to either overload show nothing new.
     */
    TipsDialog dialog;
    /**
     * Static page index shared by all instances: init opens the pager on it, and adds stores the
     * page chosen after an ad, so a later instance opens on that page too.
     */
    public static int PageChange;
    /**
     * Static reference to the most recently initialised instance, set in init.
     */
    public static HomeActivity homeActivity;

    @Override
    protected void init() {
        // The injection must run before the presenter is used on the last line of init.
        DaggerLauncherComponent.builder().appComponent(CallApplication.getAppComponent()).launcherModule(new LauncherModule(this)).build().inject(this);
        homeActivity = this;
        imageViews.add(tab_img_1);
        imageViews.add(tab_img_2);
        textViews.add(tab_txt_1);
        textViews.add(tab_txt_2);

        // Rebuilt here with a single LongVideoFragment page created with argument 1.
        fragments = new ArrayList<>();
        fragments.add(LongVideoFragment.newInstance(1));
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpage.setAdapter(adapter);
        // ViewPager clamps an index past the last page, so a stored PageChange above 0 lands on
        // the last existing page.
        viewpage.setCurrentItem(PageChange);
        viewpage.setEnabled(false);
        // With the limit equal to the page count, every page stays alive instead of being
        // destroyed when it leaves the screen.
        viewpage.setOffscreenPageLimit(fragments.size());
        viewpage.setOnPageChangeListener(new MyPagerChangeListener());
        Log.e("hjw", AppSigning.getSha1(this));
        // The first tab is marked by hand because the page listener fires only on a later page
        // change, not for the initial item.
        imageViews.get(0).setSelected(true);
        textViews.get(0).setSelected(true);

        // requestKsRta reads this stored IMEI for the device block of its request.
        Constant.IMEI = Tool.getIMEI(this);

        // Hands the OAID to the presenter; this activity's OnRequest turns a BaseResult<Rta> into
        // the promotion dialog.
        presenter.request(DevicesUtil.getOaid());
    }


    /**
     * Builds a protobuf request and posts it asynchronously. The result reaches dialog(HashMap) on
     * an OkHttp worker thread; a network failure, an error status or an unreadable answer is
     * logged and shows the default dialog.
     */
    public void requestKsRta() {
        RequestDatas.RtaRequest.Builder rtaRequest = RequestDatas.RtaRequest.newBuilder();
        // The id is the millisecond clock concatenated with the OAID text, e.g. millis 123 and
        // OAID abc give "123abc"; it is also kept in Constant.REQUEST_ID.
        Constant.REQUEST_ID = System.currentTimeMillis() + DevicesUtil.getOaid();
        rtaRequest.setRequestId(Constant.REQUEST_ID);
        rtaRequest.setChannel("HEIBAI");
        // A second clock read, so requestTime can be a few milliseconds later than the time inside
        // the id; the sign below uses both values exactly as sent.
        long requestTime = System.currentTimeMillis();
        rtaRequest.setRequestTime(requestTime);
        // The sign is the lower-case MD5 hex of the id, the request time and a fixed string
        // concatenated in that order.
        rtaRequest.setSign(MD5Utils.md5(Constant.REQUEST_ID + requestTime + "YOUR_SIGN_SECRET").toLowerCase());
        RequestDatas.RtaRequest.Device.Builder device = RequestDatas.RtaRequest.Device.newBuilder();
        device.setImei(Constant.IMEI);
        device.setImeiMd5(MD5Utils.md5(Constant.IMEI).toLowerCase());
        // OAID fields are added only when DevicesUtil reports an OAID; the IMEI and its MD5 are
        // sent in every request.
        if (DevicesUtil.getIsOaid()) {
            device.setOaidMd5(MD5Utils.md5(DevicesUtil.getOaid()).toLowerCase());
            device.setOaid(DevicesUtil.getOaid());
        }
        rtaRequest.setDevice(device.build());
        // Four promotion types are asked about; the results come back keyed by these strings,
        // which is_lite and is_hui then classify.
        List<String> promotionTypes = new ArrayList<>();
        promotionTypes.add("kwai_laxin");
        promotionTypes.add("kwai_lite_laxin");
        promotionTypes.add("kwai_lahui");
        promotionTypes.add("kwai_lite_lahui");
        rtaRequest.addAllPromotionType(promotionTypes);
        Log.e("TAG", "requestKsRta: " + rtaRequest.build().toString());
        OkHttpClient client = new OkHttpClient();
        // The body has no media type of its own, so the Content-Type header is set on the request
        // instead.
        RequestBody requestBody = RequestBody.create(null, rtaRequest.build().toByteArray());
        final Request request = new Request.Builder()
                .addHeader("Content-Type", "application/x-protobuf")
                .url("https://promotion-partner.kuaishou.com/rest/n/rta/common/kfy")
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        // enqueue runs the callback on an OkHttp worker thread, which is why dialog posts its UI
        // work to the main looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "onFailure: " + e.getMessage());
                // The cast selects the HashMap overload of dialog; a null map produces a default
                // Ks.
                dialog((HashMap<String, Boolean>) null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestDatas.RtaResponse rtaResponse;
                // try-with-resources closes the body on every path, and a non-2xx status becomes
                // an IOException so it takes the same failure path as a parse error.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    rtaResponse = RequestDatas.RtaResponse.parseFrom(responseBody.byteStream());
                } catch (IOException e) {
                    // Delegates to this callback's own onFailure, so every error ends in the
                    // default dialog.
                    onFailure(call, e);
                    return;
                }
                Log.e("rtaResponse", rtaResponse.toString());
                HashMap<String, Boolean> map = new HashMap<>();
                // Builds promotion type to accept flag; if a type appears twice, the later result
                // overwrites the earlier one.
                for (int i = 0; i < rtaResponse.getPromotionResultCount(); i++) {
                    map.put(rtaResponse.getPromotionResult(i).getPromotionType(), rtaResponse.getPromotionResult(i).getAccept());
                }
                Log.e("map", map.toString());
                dialog(map);
            }
        });
    }


    /**
     * Computes the Ks on the calling thread, using a default one when the map is null, then posts
     * dialog creation to the main thread; the null check inside the posted task makes only the
     * first call across both overloads show a dialog.
     */
    public void dialog(HashMap<String, Boolean> map) {
        Ks ks;
        if (map != null) {
            ks = isAccept(map);
        } else {
            ks = new Ks();
        }
        Log.e("Ks", ks.toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialog == null) {
                // The dialog gets the accept flag, the lite flag and the type label from Ks.
                dialog = new TipsDialog(this, ks.isAccept(), ks.isIs_lite(), ks.getType());
                // yes starts the reward video; ks and downloaded both forward type and lite flag
                // to presenter.report, ks with status 0 and downloaded with its own status.
                dialog.setNewListener(new TipsDialog.NewSubmit() {
                    @Override
                    public void yes() {
                        ad();
                    }

                    @Override
                    public void ks(String type, int is_lite) {
                        presenter.report(type, is_lite, 0);
                    }

                    @Override
                    public void downloaded(String type, int is_lite, int status) {
                        presenter.report(type, is_lite, status);
                    }
                });
                showDialogSafety(this, dialog);
            }
        });
    }

    /**
     * Takes the first key whose value is true, in HashMap iteration order, which need not match
     * the order the types were put in; with no true value the default Ks is returned.
     */
    public Ks isAccept(HashMap<String, Boolean> map) {
        Log.e("0000", map.toString());
        Ks ks = new Ks();
        for (String s : map.keySet()) {
            if (map.get(s)) {
                ks.setAccept(true);
                ks.setIs_lite(is_lite(s));
                ks.setType(is_hui(s));
                break;
            }
        }
        return ks;
    }

    /**
     * True only for the two lite types, e.g. kwai_lite_lahui gives true and kwai_lahui gives
     * false.
     */
    public boolean is_lite(String s) {
        return s.equals("kwai_lite_laxin") || s.equals("kwai_lite_lahui");
    }

    /**
     * Returns "回归" for the two lahui types and "拉新" for any other string, unknown ones included;
     * e.g. kwai_lite_lahui gives "回归" and kwai_laxin gives "拉新".
     */
    public String is_hui(String s) {
        return (s.equals("kwai_lahui") || s.equals("kwai_lite_lahui")) ? "回归" : "拉新";
    }


    /**
     * Uses the same lite test as is_lite to pick which of two package names to check, then logs
     * the result with the type string as the tag.
     */
    public boolean is_Installed(String s) {
        boolean is_lt = s.equals("kwai_lite_laxin") || s.equals("kwai_lite_lahui");
        if (is_lt) {
            boolean is = Tool.isAppInstalled(this, "com.kuaishou.nebula");
            Log.e(s, is + "====");
            return is;
        } else {
            boolean is = Tool.isAppInstalled(this, "com.smile.gifmaker");
            Log.e(s, is + "----");
            return is;
        }
    }

    /**
     * Shows a reward video. Only onRewardVerify raises the stored amount, and each dismissal
     * compares it with the stored control value.
     */
    public void ad() {
        AdUtil.getInstance()
                .get(this)
                .setAdLoad(new AdBuilder(KsNewRewardVideoAd.getInstance()).setRetry(ads)
                        .setListener(new AdListener() {
                            @Override
                            public void onPageDismiss() {
                                // Remaining views = control minus amount. With control 3, one
                                // verified reward leaves 2 and shows the "2 more" toast; after the
                                // third, 0 resets the amount and closes the dialog. A dismissal
                                // without a reward repeats the same count.
                                int amount = DataUtils.getInstance().getControl() - DataUtils.getInstance().getAmount();
                                if (amount == 0) {
                                    //置空，可以重新开始
                                    DataUtils.getInstance().setAmount(0);
                                    // The dialog is dismissed but the field keeps its value, so
                                    // neither dialog overload will show another one.
                                    dialog.dismiss();
                                    Toast.makeText(CallApplication.getInstance(), "恭喜您完成任务,已获得永久免广告", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CallApplication.getInstance(), "观看完成,再观看" + amount + "次可立即进入应用", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onRewardVerify() {
                                // Read-modify-write on the stored counter, one step per verified
                                // reward.
                                DataUtils.getInstance().setAmount(DataUtils.getInstance().getAmount() + 1);
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                MyToast.show("视频加载失败,请重试!");
                            }
                        }).show());
    }

    /**
     * Wraps an int under the key "type" in a new Bundle, e.g. type(2) gives a bundle whose "type"
     * is 2.
     */
    public Bundle type(int s) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", s);
        return bundle;
    }

    @Override
    public void OnRequest(BaseResult<Rta> result) {
        // Only code 200 uses the returned promotion results; any other code shows the default
        // dialog through the null HashMap path.
        if (result.getCode() == 200) {
            dialog(result.getData().getPromotionResult());
        } else {
            dialog((HashMap<String, Boolean>) null);
        }
    }

    /**
     * Same flow as the HashMap overload but over PromotionResultDTO items; it shares the dialog
     * field, so whichever overload's posted task runs first wins.
     */
    public void dialog(List<PromotionResultDTO> list) {
        Ks ks;
        if (list != null) {
            ks = isAccept(list);
        } else {
            ks = new Ks();
        }
        Log.e("Ks", ks.toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialog == null) {
                dialog = new TipsDialog(this, ks.isAccept(), ks.isIs_lite(), ks.getType());
                dialog.setNewListener(new TipsDialog.NewSubmit() {
                    @Override
                    public void yes() {
                        ad();
                    }

                    @Override
                    public void ks(String type, int is_lite) {
                        presenter.report(type, is_lite, 0);
                    }

                    @Override
                    public void downloaded(String type, int is_lite, int status) {
                        presenter.report(type, is_lite, status);
                    }
                });
                showDialogSafety(this, dialog);
            }
        });
    }


    /**
     * Takes the first accepted item in list order; e.g. [kwai_laxin not accepted, kwai_lite_lahui
     * accepted] gives accept true, lite true and type "回归"; an empty or all-rejected list gives
     * the default Ks.
     */
    public Ks isAccept(List<PromotionResultDTO> list) {
        Ks ks = new Ks();
        for (PromotionResultDTO s : list) {
            if (s.isAccept()) {
                ks.setAccept(true);
                ks.setIs_lite(is_lite(s.getPromotionType()));
                ks.setType(is_hui(s.getPromotionType()));
                break;
            }
        }
        return ks;
    }

    @Override
    public void OnConfig(BaseResult<List<ConfigItem>> result) {

    }

    @Override
    public void OnReport(BaseResult<Object> result) {

    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty, so the default handling, which finishes the activity, never runs from here.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows a reward video and, once the ad page is dismissed, switches the pager to page s and
     * stores s in PageChange.
     */
    public void adds(int s) {
        AdUtil.getInstance()
                .get(this)
                .setAdLoad(new AdBuilder(KsNewRewardVideoAd.getInstance()).setRetry(ads)
                        .setListener(new AdListener() {
                            @Override
                            public void onPageDismiss() {
                                super.onPageDismiss();
                                PageChange = s;
                                viewpage.setCurrentItem(s);
                            }

                            @Override
                            public void onRewardVerify() {
                                super.onRewardVerify();
                            }
                        }).show());
    }

    @Override
    public void onEventBase(BaseMessage<String> message) {
        super.onEventBase(message);
        // Only message code 6 is acted on: it opens the system prompt to make this package the
        // default dialer, using request code 30000.
        if (message.getCode() == 6) {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    getPackageName());
            startActivityForResult(intent, 30000);
        }
    }

    /**
     * mkdir creates only the last path element, so the parent directory must already exist.
     */
    public void exists(File dir) {
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Back is consumed: the task goes to the background and false is returned without calling
     * super; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // With true, the task goes to the background even when this activity is not its root, and
        // the activity stays alive.
        this.moveTaskToBack(true);
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are empty.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Sent on every page change, before the tab views are updated.
            EventUtil.post(new BaseMessage<String>(HomeActivity.this, 100, "0"));
            // Positions 0 to 3 map to tabs 1 to 4 and any other position changes nothing. Each
            // case selects the listed view whose id equals that tab's and clears the rest, so
            // positions 2 and 3 leave both listed tabs cleared.
            switch (position) {
                case 0:
                    for (ImageView imageView : imageViews) {
                        if (imageView.getId() == tab_img_1.getId()) {
                            imageView.setSelected(true);
                        } else {
                            imageView.setSelected(false);
                        }
                    }
                    for (TextView textView : textViews) {
                        if (textView.getId() == tab_txt_1.getId()) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                    }
                    break;

                case 1:
                    for (ImageView imageView : imageViews) {
                        if (imageView.getId() == tab_img_2.getId()) {
                            imageView.setSelected(true);
                        } else {
                            imageView.setSelected(false);
                        }
                    }
                    for (TextView textView : textViews) {
                        if (textView.getId() == tab_txt_2.getId()) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                    }
                    break;

                case 2:
                    for (ImageView imageView : imageViews) {
                        if (imageView.getId() == tab_img_3.getId()) {
                            imageView.setSelected(true);
                        } else {
                            imageView.setSelected(false);
                        }
                    }
                    for (TextView textView : textViews) {
                        if (textView.getId() == tab_txt_3.getId()) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                    }
                    break;

                case 3:
                    for (ImageView imageView : imageViews) {
                        if (imageView.getId() == tab_img_4.getId()) {
                            imageView.setSelected(true);
                        } else {
                            imageView.setSelected(false);
                        }
                    }
                    for (TextView textView : textViews) {
                        if (textView.getId() == tab_txt_4.getId()) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                    }
                    break;
            }
        }
    }
}
