/*
 * PagerAdapter that opens a local PDF read-only with Android's PdfRenderer and renders each page
 * on demand into a white bitmap as wide as the screen, with the page's aspect ratio. If the file
 * cannot be opened the adapter reports no pages. close() releases the renderer before its file
 * descriptor, after which the adapter also reports no pages.
 */
package com.rallevel.homepluslib.widget.pdf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Pages of a local PDF file, each rendered to an image as wide as the screen. close() releases
 * the file.
 */
public class PdfPagerAdapter extends PagerAdapter {

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public PdfPagerAdapter(Context context, String path) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            close();
        }
    }

    @Override
    public int getCount() {
        return renderer != null ? renderer.getPageCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        PdfRenderer.Page page = renderer.openPage(position);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Height keeps the page's aspect ratio; e.g. a 1080 px screen and a 612 by 792 point page
        // give 1080 * 792 / 612 = 1397 px. The max(1, …) guards keep a zero page width from
        // dividing and the bitmap height from reaching 0.
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled white first because areas the page does not paint would otherwise
        // stay transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // Closed before returning because PdfRenderer allows only one page open at a time.
        page.close();
        imageView.setImageBitmap(bitmap);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void close() {
        try {
            // The renderer is closed first, while its descriptor is still open.
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        renderer = null;
        descriptor = null;
    }
}
