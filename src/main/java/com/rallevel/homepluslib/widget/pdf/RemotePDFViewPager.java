package com.rallevel.homepluslib.widget.pdf;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.rallevel.homepluslib.widget.pdf.download.PdfDownloader;

/**
 * Pager for the pages of a PDF at a URL: it starts downloading the file at once and the listener
 * is told when it is local; the caller then sets a PdfPagerAdapter for it.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, PdfDownloader.Listener listener) {
        super(context);
        new PdfDownloader(context, listener).download(url);
    }
}
