package com.zalreren.youwu.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.R;
import com.zalreren.youwu.ui.activity.view.HomeActivity;
import com.zalreren.youwu.ui.activity.view.LauncherActivity;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.MySwitch;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in servers, then the app as a user meets it, splash then home,
 * on a device that stubs/data/devices.json knows: the Kuaishou step, then a rewarded video.
 * Prints each screen's texts and saves its PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        CallApplication app = CallApplication.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        StubServer.await(() -> DataUtils.getInstance().getControl() > 0);
        screen("launcher", launcher, null);
        System.out.println("stored config: window_unlock=" + MySwitch.window_unlock() + " control=" + DataUtils.getInstance().getControl()
                + " download_ks=" + MySwitch.get_download_ks() + " rat_token=" + MySwitch.get_rat_token());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null && texts(home.getWindow().getDecorView()).size() > 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen("home", home, dialog);

        TextView button = dialog.findViewById(R.id.yes);
        button.performClick();
        StubServer.await(() -> !StubServer.reports.isEmpty());
        System.out.println("reported: " + StubServer.reports + "\nstarted: " + shadowOf(home).getNextStartedActivity());
        screen("home-kuaishou", home, dialog);
        button.performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        screen("home-video", home, dialog);
    }

    private static void screen(String name, Activity activity, Dialog dialog) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(activity.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("   dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
