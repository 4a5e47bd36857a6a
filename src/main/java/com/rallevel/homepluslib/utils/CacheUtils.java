/*
 * Measures and empties the app's internal and external cache directories. getCacheSize adds the
 * recursive byte totals of both directories and picks a unit by thresholds. clearCache deletes
 * each directory's children through FileUtils.deleteFile and leaves the directories themselves in
 * place.
 */
package com.rallevel.homepluslib.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtils {

    /**
     * The cache size, e.g. "0.00B", "12.50KB" or "3.20MB".
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return String.format(Locale.US, "%.2fB", (double) size);
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes fails the first test, passes this one and gives "1.50KB".
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Returns a file's length, or recursively sums a directory's children; a null or missing file
     * gives 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Only the children are deleted, so the cache directory itself remains for later use.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.deleteFile(child);
        }
    }
}
