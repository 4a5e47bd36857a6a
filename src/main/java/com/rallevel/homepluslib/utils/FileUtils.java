package com.rallevel.homepluslib.utils;

import java.io.File;
import java.net.URLConnection;

/**
 * Deleting files and telling a file's MIME type from its name.
 */
public class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The MIME type for the file name's extension, e.g. "application/pdf", or "" when unknown.
     */
    public static String getMimeType(String fileName) {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "" : type;
    }
}
