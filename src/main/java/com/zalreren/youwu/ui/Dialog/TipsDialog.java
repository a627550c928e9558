/*
 * Full-screen dialog that cannot be cancelled and sends the user to one of two app packages. When
 * the package is installed, a tap opens it by deep link; otherwise it downloads the APK, copies a
 * code to the clipboard and starts the installer. is_lite picks the package, links and code, and
 * type is passed back through NewSubmit so the host can report which entry was used. A flag kept
 * in DataUtils lets only the first accepted tap do this work; later taps, or any tap when isAccept
 * is false, call NewSubmit.yes instead.
 */
package com.zalreren.youwu.ui.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalreren.youwu.R;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.DownloadUtil;
import com.zalreren.youwu.utils.MD5Utils;
import com.zalreren.youwu.utils.MySwitch;
import com.zalreren.youwu.utils.Tool;

import java.io.File;
import java.lang.reflect.Field;

public class TipsDialog extends Dialog {
    /**
     * Kept as an Activity because the deep link is started with startActivityForResult.
     */
    Activity context;
    String type;
    boolean isAccept;
    /**
     * true selects the lite package and its links; it is reported to NewSubmit as 2, otherwise as
     * 1.
     */
    boolean is_lite;
    /**
     * Must be set before the button is tapped, because the click handler calls it without a null
     * check.
     */
    TipsDialog.NewSubmit newSubmit;

    public void setNewListener(TipsDialog.NewSubmit newListener) {
        this.newSubmit = newListener;
    }

    public TipsDialog(Activity context, boolean isAccept, boolean is_lite, String type) {
        super(context, R.style.MDialog);
        this.isAccept = isAccept;
        this.is_lite = is_lite;
        this.type = type;
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ks_dialog);
        // setStatusBarColor and the bar-background flag exist only from API 21, so the status bar
        // changes are limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Clear the semi-transparent status bar tint that DecorView applies
                try {
                    // Reflection on a framework-internal class; any failure is swallowed and the
                    // dialog shows with the default tint.
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(this.getWindow().getDecorView(), 0);
                } catch (Exception e) {
                }
            }
        }

        this.initBottom();
        this.initViews();
    }

    private void initBottom() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes it, and nothing in this class calls dismiss, so
        // the host has to close it from NewSubmit.
        this.setCancelable(false);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fills the whole screen; together with FLAG_FULLSCREEN the layout also covers the status
        // bar area.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void show() {
        super.show();
    }

    private void initViews() {
        TextView yes = this.findViewById(R.id.yes);
        // The label is chosen once, when the views are set up; the click re-checks installation,
        // so an install made while the dialog is open still opens the app.
        if (Tool.isAppInstalled(this.context, this.getPkg(this.is_lite))) {
            yes.setText("打开快手领福利");
        } else {
            yes.setText("下载快手领福利");
        }

        yes.setOnClickListener((v) -> {
            // Only the first accepted tap runs the open or download flow; setks(true) below blocks
            // repeats until a failed download clears it.
            if (this.isAccept && !DataUtils.getInstance().getks()) {
                if (Tool.isAppInstalled(this.context, this.getPkg(this.is_lite))) {
                    if (this.is_lite) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(MySwitch.get_dp_lite_ks()));
                        // Request code 1000 comes back to the host activity's onActivityResult.
                        this.context.startActivityForResult(intent, 1000);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(MySwitch.get_dp_ks()));
                        this.context.startActivityForResult(intent, 1000);
                    }

                    // Reported right after the launch request, not after the other app returns;
                    // the second argument is 2 for lite and 1 otherwise.
                    this.newSubmit.ks(this.type, this.is_lite ? 2 : 1);
                } else {
                    String url = null;
                    if (this.is_lite) {
                        url = MySwitch.get_download_lite_ks();
                    } else {
                        url = MySwitch.get_download_ks();
                    }

                    // Disabled so repeated taps do not start another download; both the success
                    // and the failure callback enable it again.
                    yes.setClickable(false);
                    Log.e("下载地址", url);
                    // Saved in the app's private files directory, named from the URL through
                    // MD5Utils.digest.
                    DownloadUtil.get().download(url, this.context.getFilesDir().getAbsolutePath(), MD5Utils.digest(url), new DownloadUtil.OnDownloadListener() {
                        public void onDownloadSuccess(File file) {
                            yes.setClickable(true);
                            Log.e("下载成功", "" + file.getAbsolutePath());
                            yes.setText("下载快手领福利");
                            // Order here: report the download, put the variant's code on the
                            // clipboard, then start the installer, so the text is already copied
                            // before installation begins.
                            TipsDialog.this.newSubmit.downloaded(TipsDialog.this.type, TipsDialog.this.is_lite ? 2 : 1, 2);
                            ClipboardManager clipboard = (ClipboardManager)TipsDialog.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", TipsDialog.this.is_lite ? MySwitch.get_kouling_lite_ks() : MySwitch.get_kouling_ks());
                            clipboard.setPrimaryClip(clip);
                            Tool.installAPK(TipsDialog.this.context, file);
                        }

                        public void onDownloading(int progress) {
                            Log.e("hjw", "" + progress);
                            // Shows progress such as 下载中 42% while the button stays disabled.
                            yes.setText("下载中 " + progress + "%");
                        }

                        public void onDownloadFailed(Exception e) {
                            Log.e("下载失败", "" + e.getMessage());
                            yes.setClickable(true);
                            yes.setText("下载快手领福利");
                            // setks(true) below runs right after the download starts, so this
                            // later reset reopens the flow for the next tap.
                            DataUtils.getInstance().setks(false);
                        }
                    });
                }

                // Set in both branches as soon as the action starts, not when it succeeds.
                DataUtils.getInstance().setks(true);
            } else {
                // Reached when isAccept is false or the flow has already run; the host decides
                // what happens.
                this.newSubmit.yes();
            }

        });
    }

    public String getPkg(boolean is_lite) {
        // Package checked for installation: the lite one when is_lite is true, else the main one.
        return is_lite ? "com.kuaishou.nebula" : "com.smile.gifmaker";
    }

    public interface NewSubmit {
        /**
         * is_lite arrives here as an int: 2 for the lite variant, 1 otherwise.
         */
        void ks(String type, int is_lite);

        void yes();

        /**
         * The only call in this class passes status 2, after a finished download.
         */
        void downloaded(String type, int is_lite, int status);
    }
}
