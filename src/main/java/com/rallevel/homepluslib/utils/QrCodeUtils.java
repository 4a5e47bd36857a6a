/*
 * Renders text as QR code bitmaps with the ZXing writer, using UTF-8. The plain variant copies the
 * module matrix straight into pixels. The logo variant asks for the highest error-correction level
 * and a one-module margin, then paints a scaled logo over a square at the center. That
 * error-correction level lets a QR code still be decoded when part of it is covered.
 */
package com.rallevel.homepluslib.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * <p>
 * 描  述：二维码生成
 */
public class QrCodeUtils {
    /**
     * 生成不带logo的二维码
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        com.google.zxing.qrcode.QRCodeWriter qrCodeWriter = new com.google.zxing.qrcode.QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {

            BitMatrix bitMatrix = qrCodeWriter.encode(content,BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row at index y * width + x, so point (3, 2) in a 100-wide
            // image is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become 0x00000000, which RGB_565 stores without alpha and so
                    // draws as black; clear modules become white.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0x00000000;
                    else
                        pixels[y * width + x] = Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, 0,width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
           e.printStackTrace();
        }
        // Returns null when encoding fails, so callers must check the result.
        return null;
    }



    /**
     * 生成带有logo的二维码
     * @param content  二维码内容
     * @param size 大小
     * @param bmpLogo logo的bitmap
     */
    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap bmpLogo) {
        try {
            // The logo covers a square of side 2 * logoSize around the center: with size 300,
            // logoSize is 30 and the logo is scaled to 60 by 60.
            int logoSize = size / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置容错等级
            hints.put(EncodeHintType.MARGIN, 1); //设置空白边距的宽度

            BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            // The center comes from the matrix dimensions, giving 150, 150 for a 300 by 300
            // matrix.
            int centerX = width / 2;
            int centerY = height / 2;
            Matrix m = new Matrix();
            // Separate x and y factors stretch a logo of any aspect ratio into the square: a 120
            // by 60 logo with logoSize 30 gets sx 0.5 and sy 1.0.
            float sx = (float) (2 * logoSize)/ bmpLogo.getWidth();
            float sy = (float) (2 * logoSize) / bmpLogo.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            Bitmap scaledLogo = Bitmap.createBitmap(bmpLogo, 0, 0,bmpLogo.getWidth(), bmpLogo.getHeight(), m, false);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Strict bounds keep sampling inside the scaled logo: with center 150 and
                    // logoSize 30, x runs from 121 to 179 and reads logo columns 1 to 59.
                    if (x > centerX  -  logoSize && x < centerX + logoSize && y > centerY -  logoSize && y < centerY + logoSize) {
                        //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * size + x] = scaledLogo.getPixel(x - centerX + logoSize , y - centerY + logoSize);
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * size + x] = Color.BLACK;
                        } else {
                            pixels[y * size + x] = Color.WHITE;
                        }
                    }
                }
            }
            // ARGB_8888 keeps the colors and alpha values sampled from the logo.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException e){
            e.printStackTrace();
            // Encoding failure returns null. Other exceptions, such as the one a null logo causes,
            // are not caught and propagate.
            return null;
        }
    }


}
