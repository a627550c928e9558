package com.zalreren.youwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalreren.youwu.adapter.TabFragmentPagerAdapter;
import com.zalreren.youwu.ui.Fragment.view.LongVideoFragment;
import com.zalreren.youwu.ui.activity.view.HomeActivity;
import com.zalreren.youwu.ui.activity.view.LauncherActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void splashThenHomeWithLongVideos() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        FrameLayout frame = launcher.findViewById(R.id.frameLayout);
        assertEquals(1, frame.getChildCount());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpage);
        assertTrue(((TabFragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof LongVideoFragment);
    }
}
