/*
 * Wraps Glide calls that load a URL, file, resource id or other model into an ImageView. The
 * variants differ only in what shows while loading and on failure, in disk caching, and in
 * transformation. Every call starts from Glide.with(context), so each load follows that context's
 * lifecycle. The rounded variant applies a centre crop and then a private bitmap transformation
 * that draws the image with corners of four density-independent pixels.
 */
package com.rallevel.homepluslib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;

/**
 * Loads images into ImageViews with Glide. The default placeholder is a plain light grey.
 */
public class ImageLoader2 {

    /**
     * Returns a new drawable on each call, so the placeholder and error slots never share one
     * instance.
     */
    private static Drawable defaultDrawable() {
        return new ColorDrawable(0xFFEEEEEE);
    }

    /**
     * Plain load, nothing shown before or on failure.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * The default placeholder while loading and on failure.
     */
    public static void loadDefault(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(defaultDrawable()).error(defaultDrawable()).into(view);
    }

    /**
     * The given image while loading and on failure; 0 shows nothing.
     */
    public static void loadDefault(Context context, String url, ImageView view, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /**
     * Keeps the original and resized image on disk and shows it without animation (avatars,
     * logos, also in circular views).
     */
    public static void loadDiskCached(Context context, String url, ImageView view) {
        // DiskCacheStrategy.ALL stores both the source data and the transformed result;
        // dontAnimate shows the result directly, without Glide's fade.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .placeholder(defaultDrawable()).error(defaultDrawable()).into(view);
    }

    public static void loadWithPlaceholders(Context context, String url, ImageView view, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }

    public static void loadWithPlaceholderError(Context context, String url, ImageView view, int errorRes) {
        // Uses the error image as the placeholder too, so this does the same as the four-argument
        // loadDefault.
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).into(view);
    }

    /**
     * Loads a URL, file, Uri or resource id with the default placeholder.
     */
    public static void loadObjectDefault(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).placeholder(defaultDrawable()).error(defaultDrawable()).into(view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Centre-cropped with rounded corners.
     */
    public static void loadRoundedObject(Context context, Object model, int placeholderRes, ImageView view) {
        // The transformations run in order: the crop comes first, so the corners are rounded on
        // the cropped bitmap rather than on the source's edges.
        Glide.with(context).load(model).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(context), new RoundedCorners(context)).into(view);
    }

    public static void loadFile(Context context, File file, ImageView view, int placeholderRes, int errorRes) {
        Glide.with(context).load(file).placeholder(placeholderRes).error(errorRes).into(view);
    }

    /**
     * Draws a bitmap with rounded corners; the radius is fixed in the constructor from the screen
     * density.
     */
    private static class RoundedCorners extends BitmapTransformation {
        private final float radius;

        RoundedCorners(Context context) {
            super(context);
            // Four dp in pixels: on a screen with density 3.0 the radius is 12 px.
            radius = 4 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the source's size if one is available and allocates one
            // otherwise; the output keeps the source's size, not outWidth and outHeight.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP would repeat edge pixels, but the rectangle covers exactly the source, so only
            // the source's own pixels are drawn.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide puts this id into its cache keys, so results with different radii, such as on
            // different densities, are cached apart.
            return "rounded-corners-" + radius;
        }
    }
}
