/*
 * RxJava observer that turns each emission into onSuccess and calls onFinish once the stream ends,
 * whether it completes or fails.
 */
package com.zalreren.youwu.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // e.getMessage() may be null, so onFailure can receive null; onFinish still runs after it.
        onFailure(e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String error);

    public abstract void onFinish();
}
