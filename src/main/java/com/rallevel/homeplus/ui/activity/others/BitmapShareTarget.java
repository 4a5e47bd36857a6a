/*
 * Bridges a Glide bitmap load into an RxJava emitter so a share can wait for its image. Once the
 * load ends, the emitter gets one value and completes. Success emits the original image URL rather
 * than the bitmap, and failure emits an empty string, so the stream never errors.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallevel.homepluslib.widget.TitleView;

import io.reactivex.ObservableEmitter;

class BitmapShareTarget extends SimpleTarget<Bitmap> {
    final ObservableEmitter<String> emitter;
    final String imageUrl;

    BitmapShareTarget(TitleView.OnRightClickListener listener, ObservableEmitter<String> emitter, String imageUrl) {
        this.emitter = emitter;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        emitter.onNext(imageUrl);
        emitter.onComplete();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // go on sharing without an image
        emitter.onNext("");
        emitter.onComplete();
    }
}
