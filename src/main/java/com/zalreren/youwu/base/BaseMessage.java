/*
 * Event payload that carries a context, an integer code and typed data; only the code has a
 * getter.
 */
package com.zalreren.youwu.base;

import android.content.Context;

public class BaseMessage<T> {
    private Context context;
    private int code;
    private T data;

    public BaseMessage(Context context, int code, T data) {
        this.context = context;
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
