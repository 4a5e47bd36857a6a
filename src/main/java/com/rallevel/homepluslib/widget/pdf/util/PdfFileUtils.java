package com.rallevel.homepluslib.widget.pdf.util;

/**
 * File helpers for the PDF viewer.
 */
public class PdfFileUtils {

    private PdfFileUtils() {
    }

    /** Turns a path or file:// URI into a plain file path. */
    public static String resolvePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }
}
