/*
 * Response wrapper with a code and data; getData and getBody return the same field.
 */
package com.zalreren.youwu.base;

public class BaseResult<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public T getBody() {
        return data;
    }
}
