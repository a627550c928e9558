package com.zalreren.youwu.ui.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.zalreren.youwu.AppTest;
import com.zalreren.youwu.api.Constant;
import com.zalreren.youwu.stub.StubServer;
import com.zalreren.youwu.utils.DataUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest extends AppTest {

    @Test
    public void asksKuaishouRtaAndShowsItsDialog() throws Exception {
        installed("com.smile.gifmaker");
        device(LAHUI);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, load.getRequestedOrientation());
        assertEquals("", Constant.IMEI);
        button(dialog()).performClick();
        assertEquals(Uri.parse(Constant.kwai), shadowOf(load).getNextStartedActivity().getData());
        // Reports arrive from another thread, so await idles the main looper every 50 ms, at most
        // 200 times (10 s in all), until one has been recorded.
        StubServer.await(() -> !StubServer.reports.isEmpty());
        assertEquals("回归", StubServer.reports.get(0).get("title"));
    }

    @Test
    public void rewardedVideoAtControlClosesTheDialog() throws Exception {
        device(NONE);
        DataUtils.getInstance().setControl(1);
        Robolectric.buildActivity(LoadActivity.class).setup();
        Dialog dialog = dialog();
        button(dialog).performClick();
        // The dialog closes only once queued work on the main looper has run, so await idles it
        // until the dialog is hidden or 10 s pass.
        StubServer.await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("恭喜您完成任务,已获得永久免广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusOrNoNetworkShowsTheDefaultDialog() throws Exception {
        device(null);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        StubServer.await(() -> load.dialog != null);
        assertTrue(load.dialog.isShowing());

        device(NONE);
        int closedPort;
        // Port 0 yields a free port, and closing the socket leaves nothing listening there, so
        // every connection through the proxy below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ProxySelector proxies = ProxySelector.getDefault();
        // Connections that consult the default ProxySelector now all go to that dead port, and
        // connectFailed records nothing.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            LoadActivity offline = Robolectric.buildActivity(LoadActivity.class).setup().get();
            StubServer.await(() -> offline.dialog != null);
            assertTrue(offline.dialog.isShowing());
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }
}
