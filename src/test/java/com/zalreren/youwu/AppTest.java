/*
 * Base class for Robolectric tests: before each test it starts StubServer and clears its recorded
 * reports. Its static helpers set the device id that DevicesUtil reads, store config items the way
 * the app does, mark packages as installed and wait for dialogs. configured runs LauncherActivity
 * and blocks until a control value above zero is stored, so tests that need the fetched config
 * call it before building other activities.
 */
package com.zalreren.youwu;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreren.youwu.entity.ConfigItem;
import com.zalreren.youwu.stub.StubServer;
import com.zalreren.youwu.ui.activity.view.LauncherActivity;
import com.zalreren.youwu.utils.DataUtils;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the stand-in servers, a device identity, the stored config. */
public abstract class AppTest {
    /** Devices of stubs/data/devices.json. */
    public static final String LITE_LAXIN = "a1b2c3d4e5f60718", LAHUI = "0f1e2d3c4b5a6978", NONE = "9a8b7c6d5e4f3021";

    @Before
    public void startServers() throws Exception {
        StubServer.start();
        // Clearing here keeps one test's recorded reports out of the next.
        StubServer.reports.clear();
    }

    public static void device(String oaid) {
        // DevicesUtil.getOaid reads this ANDROID_ID, so the constants above choose the device
        // identity the app uses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, oaid);
    }

    /** The config as the launcher fetches and stores it. */
    public static void configured() throws InterruptedException {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The stored control value reads 0 by default, so a value above 0 is taken as the sign
        // that the launcher's fetched config has been stored.
        StubServer.await(() -> DataUtils.getInstance().getControl() > 0);
    }

    public static void config(String json) {
        // The TypeToken carries the generic List<ConfigItem> type, which a plain class literal
        // would lose to erasure.
        List<ConfigItem> config = new Gson().fromJson(json, new TypeToken<List<ConfigItem>>() {
        }.getType());
        DataUtils.getInstance().setConfig(config);
    }

    public static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Once the PackageInfo is registered with the shadow package manager, Tool.isAppInstalled
        // returns true for that name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static Dialog dialog() throws InterruptedException {
        // Waits for the most recent dialog shown in the test, which can be one left from an
        // earlier step of the same test.
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    public static TextView button(Dialog dialog) {
        // The dialog's action button, the view with id yes.
        return dialog.findViewById(R.id.yes);
    }
}
