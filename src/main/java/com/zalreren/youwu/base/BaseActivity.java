/*
 * Base activity that inflates the subclass layout, binds views with ButterKnife, registers with
 * EventBus and then calls init. onDestroy unregisters before the activity is torn down. A static
 * helper shows dialogs only while the activity is still alive.
 */
package com.zalreren.youwu.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.zalreren.youwu.utils.Tool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity {
    protected List<Long> ads = Tool.GetID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before ButterKnife binds them, and init runs last so it
        // can use bound views and already receive events.
        setContentView(getLayouId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    protected abstract int getLayouId();

    protected abstract void init();

    /**
     * 页面已结束或销毁时不显示弹窗
     */
    public static void showDialogSafety(Activity activity, Dialog dialog) {
        // Showing a dialog on a finishing or destroyed activity can throw BadTokenException, so in
        // that case the call does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBase(BaseMessage<String> message) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
