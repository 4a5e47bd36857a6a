/*
 * Robolectric shadow for the phone camera whose takePicture builds a 320x240 bitmap of one colour,
 * compresses it to JPEG at quality 90 and hands the bytes straight to the jpeg callback, after
 * calling the shutter callback. The raw callback is never called, and both calls run on the
 * caller's thread before takePicture returns.
 */
package com.rallevel.homeplus.access;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** The phone's camera for these tests: taking a picture hands over a plain 320x240 JPEG. */
@Implements(Camera.class)
public class PlainImageCamera extends ShadowCamera {

    /**
     * The camera this shadow stands for, passed back to the callback as the camera that took the
     * picture.
     */
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(230, 190, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Null callbacks are skipped, as a caller may pass none.
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
