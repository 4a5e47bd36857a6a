/*
 * Adapts a request into a cold Observable. Each subscription builds a new call on an IO thread,
 * runs it synchronously through Request.execute, emits the converted value and completes. A null
 * converted value completes without emitting anything. Errors are first passed to the request
 * interceptor, if one is set, and then reach the observer on the main thread.
 */
package com.rallevel.homepluslib.net.okgo.rx.adapter;

import com.rallevel.homepluslib.data.http.request.base.Request;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.net.http.interceptor.RequestInterceptor;
import com.rallevel.homepluslib.net.okgo.adapter.CallAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;

/**
 * Emits the converted answer once: the request runs on the IO scheduler, the answer and any error
 * arrive on the main thread. Disposing cancels the call.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Request<T> request) {
        return Observable.<T>create(emitter -> {
            Call call = request.newCall();
            // Disposing cancels the call, which makes a blocked execute fail; tryOnError then
            // drops that error because the emitter is already disposed.
            emitter.setCancellable(call::cancel);
            try {
                T body = request.execute(call);
                if (body != null) {
                    emitter.onNext(body);
                }
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    // This runs after observeOn, so the interceptor is called on the main thread,
                    // before the subscriber's onError.
                    RequestInterceptor interceptor = HttpClient.getRequestInterceptor();
                    if (interceptor != null) {
                        interceptor.onError(e);
                    }
                });
    }
}
