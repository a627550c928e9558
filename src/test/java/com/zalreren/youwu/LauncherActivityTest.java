package com.zalreren.youwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalreren.youwu.adapter.TabFragmentPagerAdapter;
import com.zalreren.youwu.stub.StubServer;
import com.zalreren.youwu.ui.Fragment.view.LongVideoFragment;
import com.zalreren.youwu.ui.activity.view.HomeActivity;
import com.zalreren.youwu.ui.activity.view.LauncherActivity;
import com.zalreren.youwu.utils.DataUtils;
import com.zalreren.youwu.utils.MySwitch;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends AppTest {

    @Test
    public void splashThenHomeWithLongVideos() throws Exception {
        // setup runs create, start and resume, so the frame's content and the config request both
        // begin here.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        FrameLayout frame = launcher.findViewById(R.id.frameLayout);
        // Exactly one view has been added to the frame by the end of setup.
        assertEquals(1, frame.getChildCount());
        StubServer.await(() -> DataUtils.getInstance().getControl() > 0);
        // Both 3s come from the config StubServer serves; window_unlock reading 3 shows that the
        // items were stored under the config_ keys MySwitch reads.
        assertEquals(3, DataUtils.getInstance().getControl());
        assertEquals(3, MySwitch.window_unlock());

        // Advances the main looper's clock by three seconds and runs the delayed posts that fall
        // due, which is when the launcher moves on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Shows that finish() was called as well as the next activity being started.
        assertTrue(launcher.isFinishing());

        // Building from the captured intent creates HomeActivity the way the launcher would start
        // it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpage);
        assertTrue(((TabFragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof LongVideoFragment);
    }

    @Test
    public void kuaishouLinkOpensOutsideThenHomeOnResult() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // MyWebViewClient is an inner class, so it is created from the launcher instance.
        LauncherActivity.MyWebViewClient client = launcher.new MyWebViewClient();
        client.shouldOverrideUrlLoading(launcher.findViewById(R.id.web), request("kwai://home"));
        ShadowActivity shadow = shadowOf(launcher);
        assertEquals(Uri.parse("kwai://home"), shadow.getNextStartedActivity().getData());
        // The same start is also recorded as one made for a result, with request code 2000.
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(2000, forResult.requestCode);
        // Drops the recorded starts so the next check sees only what the result triggers.
        shadow.clearNextStartedActivities();

        // Delivering RESULT_OK for that intent runs the launcher's onActivityResult, which starts
        // HomeActivity.
        shadow.receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clearNextStartedActivities();

        client.shouldOverrideUrlLoading(launcher.findViewById(R.id.web), request("https://www.example.com/"));
        // An ordinary web link starts no activity.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void finishedPageCountsDownToHomeOnce() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Lets the usual three-second hand-off run first and discards its start, so only the
        // countdown's start is counted below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(launcher).clearNextStartedActivities();
        launcher.new MyWebViewClient().onPageFinished(launcher.findViewById(R.id.web), "https://www.example.com/");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds after the page finished, nothing has started; one more second brings the
        // hand-off.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A tap after the countdown has already handed off starts nothing more, so the hand-off
        // happens only once.
        launcher.findViewById(R.id.time).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    private static WebResourceRequest request(String url) {
        // Describes a main-frame GET with a gesture and no redirect for the given URL, with null
        // headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
