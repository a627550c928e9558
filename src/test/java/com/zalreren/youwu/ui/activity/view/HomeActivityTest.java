/*
 * Exercises HomeActivity's dialog flows under Robolectric with the device ids from AppTest. An
 * accepted device is offered a download or an app to open: a download disables the button until it
 * ends, then a report is sent, a code is copied, the installer starts and getks is stored. A
 * failed download re-enables the button and sends no report, and an already installed app is
 * opened through its link instead. A device with no offer gets a rewarded-video dialog that counts
 * views in amount up to control and then closes, or asks for a retry when no ad fills. Further
 * tests cover the rta request, the back key, page events and the dialer request.
 */
package com.zalreren.youwu.ui.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.TelecomManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.kuaishou.ad.KsAdStandIn;
import com.zalreren.youwu.AppTest;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.base.BaseMessage;
import com.zalreren.youwu.stub.StubServer;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @After
    public void fillAds() {
        // Resets the static ad fill flag after each test, since unfilledVideoAsksToRetry turns it
        // off and static state outlives a test.
        KsAdStandIn.fill = true;
    }

    private static HomeActivity home(String oaid) throws Exception {
        device(oaid);
        // Runs before the activity is built, so HomeActivity finds the stored config and control
        // values.
        configured();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Map<String, String> report() throws InterruptedException {
        // Reports arrive asynchronously; this waits for the first one and returns it.
        StubServer.await(() -> !StubServer.reports.isEmpty());
        return StubServer.reports.get(0);
    }

    @Test
    public void acceptedDeviceDownloadsKuaishouAndReports() throws Exception {
        HomeActivity home = home(LITE_LAXIN);
        TextView button = button(dialog());
        assertEquals("下载快手领福利", button.getText().toString());
        button.performClick();
        // The button stays disabled while the download runs, so a second tap cannot start another
        // download.
        assertFalse(button.isClickable());

        Map<String, String> report = report();
        assertEquals("拉新", report.get("title"));
        // Both fields read 2 on the download path; in the installed-app case below the second one
        // reads 0.
        assertEquals("2", report.get("tzks"));
        assertEquals("2", report.get("sfyczksxlcp"));
        assertTrue(button.isClickable());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("快手极速版口令 KSL-2002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The installer is started through Tool.installAPK, whose intent carries the APK MIME
        // type.
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(DataUtils.getInstance().getks());
    }

    @Test
    public void failedDownloadGivesTheButtonBack() throws Exception {
        home(LITE_LAXIN);
        // Replaces the fetched download_lite_ks, so the download fails and DownloadUtil reports
        // the failure and deletes the file.
        config("[{\"name\": \"download_lite_ks\", \"value\": \"https://dl.mediahub.example/apk/none.apk\"}]");
        TextView button = button(dialog());
        button.performClick();
        // The button becoming clickable again is the sign that the failure callback ran, so the
        // test waits for it.
        StubServer.await(button::isClickable);
        assertEquals("下载快手领福利", button.getText().toString());
        // Neither the report nor the getks flag appears, since both follow only a successful
        // download.
        assertTrue(StubServer.reports.isEmpty());
        assertFalse(DataUtils.getInstance().getks());
    }

    @Test
    public void installedKuaishouOpensItsLink() throws Exception {
        // With this package marked as installed, the offer becomes an open button that starts
        // Constant.ksnebula.
        installed("com.kuaishou.nebula");
        HomeActivity home = home(LITE_LAXIN);
        TextView button = button(dialog());
        assertEquals("打开快手领福利", button.getText().toString());
        button.performClick();
        assertEquals(Uri.parse(Constant.ksnebula), shadowOf(home).getNextStartedActivity().getData());
        Map<String, String> report = report();
        assertEquals("2", report.get("tzks"));
        assertEquals("0", report.get("sfyczksxlcp"));
    }

    @Test
    public void rewardedVideosCountToControlThenCloseTheDialog() throws Exception {
        // NONE is the device with no offer, so the dialog shown is the rewarded-video one.
        home(NONE);
        Dialog dialog = dialog();
        button(dialog).performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // After one view, amount is 1 and two views remain, which fits a stored control of 3.
        assertEquals("观看完成,再观看2次可立即进入应用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataUtils.getInstance().getAmount());
        button(dialog).performClick();
        button(dialog).performClick();
        StubServer.await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("恭喜您完成任务,已获得永久免广告", ShadowToast.getTextOfLatestToast());
        // Reaching control resets amount to 0 and dismisses the dialog.
        assertEquals(0, DataUtils.getInstance().getAmount());
    }

    @Test
    public void otherCodeShowsTheDefaultDialog() throws Exception {
        // configured is skipped here, so no fetched config is waited for; a tap still counts a
        // view and starts no activity.
        device(LITE_LAXIN);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        button(dialog()).performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, DataUtils.getInstance().getAmount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unfilledVideoAsksToRetry() throws Exception {
        home(NONE);
        // Set after the dialog appears but before the tap, so only the ad load fails and amount
        // stays 0.
        KsAdStandIn.fill = false;
        button(dialog()).performClick();
        StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频加载失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataUtils.getInstance().getAmount());
    }

    @Test
    public void kuaishouRtaShowsTheFirstAcceptedType() throws Exception {
        // With this package marked as installed, the rta offer opens Constant.kwai.
        installed("com.smile.gifmaker");
        HomeActivity home = home(LAHUI);
        // Dismisses the startup dialog and clears the field and the reports, so the waits below
        // see only what requestKsRta produces.
        dialog().dismiss();
        home.dialog = null;
        StubServer.reports.clear();
        home.requestKsRta();
        StubServer.await(() -> home.dialog != null);
        button(home.dialog).performClick();
        assertEquals(Uri.parse(Constant.kwai), shadowOf(home).getNextStartedActivity().getData());
        // report() returns the first recorded entry each time it is called, so both checks read
        // the same report.
        assertEquals("回归", report().get("title"));
        assertEquals("1", report().get("tzks"));
    }

    @Test
    public void backKeyKeepsTheActivity() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // onKeyDown is called directly; it returns false and the activity does not start
        // finishing.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.isFinishing());
    }

    @Test
    public void pagesAndEvents() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // adds(2) changes PageChange later rather than during the call, hence the check for 0
        // followed by the wait.
        home.adds(2);
        assertEquals(0, HomeActivity.PageChange);
        StubServer.await(() -> HomeActivity.PageChange == 2);
        assertEquals(2, HomeActivity.PageChange);
        // PageChange is static and would carry over into other tests, so it is reset.
        HomeActivity.PageChange = 0;

        Codes subscriber = new Codes();
        EventBus.getDefault().register(subscriber);
        // EventBus subscribers default to delivery on the posting thread, so the code 100 message
        // is collected before unregister.
        home.new MyPagerChangeListener().onPageSelected(0);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(100, (int) subscriber.codes.get(0));

        // A code 6 message makes the activity ask to become the default dialer, using request code
        // 30000.
        EventUtil.post(new BaseMessage<>(home, 6, "0"));
        ShadowActivity.IntentForResult dialer = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, dialer.intent.getAction());
        assertEquals(30000, dialer.requestCode);
    }

    /**
     * Records the code of every BaseMessage it receives; EventBus needs the class and the method
     * to be public.
     */
    public static class Codes {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(BaseMessage<String> message) {
            codes.add(message.getCode());
        }
    }
}
