/*
 * Adapts a Glide bitmap load to an RxJava ObservableEmitter. On success it emits the stored value
 * and on failure an empty string, and each path then completes the emitter, so a subscriber sees
 * one item either way. The activity argument is not kept.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GlideImageTarget extends SimpleTarget<Bitmap> {

    final io.reactivex.ObservableEmitter<String> emitter;
    final String value;

    GlideImageTarget(SpecialHouseListActivity activity, io.reactivex.ObservableEmitter<String> emitter, String value) {
        this.emitter = emitter;
        this.value = value;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        emitter.onNext(value);
        emitter.onComplete();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        emitter.onNext("");
        emitter.onComplete();
    }
}
