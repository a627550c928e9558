/*
 * Hosts fragments in a bare FragmentActivity and checks them against StubServer data. HomeFragment
 * turns two categories into two tabs and two pages, the first tab titled with the first category;
 * its first page loads two long videos, and tapping a tab switches pages. CartoonFragment with
 * window_unlock at 2 needs two taps on its dialog button before it shows success, and a third tap
 * stores the unlock flag.
 */
package com.zalreren.youwu.ui.Fragment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalreren.youwu.AppTest;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.R;
import com.zalreren.youwu.adapter.CommPagerAdapter;
import com.zalreren.youwu.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest extends AppTest {

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void categoriesBecomeTabsAndPagesOfLongVideos() throws Exception {
        HomeFragment home = host(new HomeFragment());
        // The category request is asynchronous, and the adapter is set only after its response
        // arrives.
        StubServer.await(() -> home.viewPager.getAdapter() != null);
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(2, home.tabTitle.getChildCount());
        assertEquals("动漫", ((TextView) home.tabTitle.getChildAt(0)).getText().toString());

        LongVideoFragment page = (LongVideoFragment) ((CommPagerAdapter) home.viewPager.getAdapter()).getItem(0);
        // The page loads its list by itself; waiting for two items avoids reading it halfway
        // through loading.
        StubServer.await(() -> page.list.size() == 2);
        assertEquals("大闹天宫", page.list.get(0).getName());
        home.tabTitle.getChildAt(1).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(home.tabTitle.getChildAt(1).isSelected());
    }

    @Test
    public void cartoonUnlocksAfterTheRewardedViews() throws Exception {
        // Stored before the fragment is created, so window_unlock reads 2 and two rewarded views
        // are needed.
        config("[{\"name\": \"window_unlock\", \"value\": \"2\"}]");
        CartoonFragment cartoon = host(new CartoonFragment());
        cartoon.show();
        assertEquals("立即解锁", unlockText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Each tap's result arrives later, so the test waits for the text's new prefix.
        StubServer.await(() -> unlockText().startsWith("再"));
        // After one of the two views, one remains.
        assertEquals("再解锁1次即可免费观看", unlockText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        StubServer.await(() -> unlockText().startsWith("恭喜"));
        assertEquals("恭喜，解锁成功", unlockText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Reads the same "data" file and unlock key that DataUtils.setUnlock writes; mode 0 is
        // MODE_PRIVATE.
        assertTrue(CallApplication.getInstance().getSharedPreferences("data", 0).getBoolean("unlock", false));
    }

    private static String unlockText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }
}
