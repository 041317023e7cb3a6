package com.fenralia.app.assembly.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG named name.jpg in the temporary directory (the app's cache on a
     * device) and returns its path; null when there is no bitmap or the write fails.
     */
    public static String saveMyBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        // A second save under the same name overwrites the first, because FileOutputStream
        // truncates an existing file.
        File file = new File(System.getProperty("java.io.tmpdir"), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; try-with-resources closes the stream on both success and failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
