/*
 * Dialog with one message and one confirm button; the button dismisses the dialog and then calls
 * the optional listener.
 */
package com.zalreren.youwu.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalreren.youwu.R;

/**
 * 显示一段文字和一个按钮，点击按钮回调并关闭
 */
public class ADDialog extends Dialog {
    private String text;
    private NewListener newListener;

    public ADDialog(Context context, String text) {
        super(context, R.style.MDialog);
        this.text = text;
    }

    public void setNewListener(NewListener newListener) {
        this.newListener = newListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_dialog);
        ((TextView) findViewById(R.id.text)).setText(text);
        // Dismiss runs before the callback, so the listener can open something else without this
        // dialog still showing; with no listener the button only closes it.
        findViewById(R.id.yes).setOnClickListener(v -> {
            dismiss();
            if (newListener != null) {
                newListener.onClick();
            }
        });
    }

    public interface NewListener {
        void onClick();
    }
}
