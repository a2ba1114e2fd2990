/*
 * Saves a bitmap of a view's current drawing to the device image gallery and returns its URL
 * string. It returns null when storage permission is missing or when any step throws.
 */
package com.milalor.tigo.payment.screenshot;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

/***
 * Class to take a Screenshot of any view
 */
public class ScreenshotUtil {

    public static String takeScreenshot(Context context, View view, String title, String description) {

        String url = null;
        // Without the permission it returns null before touching the view.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            f.a.a_2.d("WRITE_EXTERNAL_STORAGE is required");
            return url;
        }

        try {
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap;
            try {
                // The copy is needed because the cached bitmap belongs to the view and is released
                // when the cache is disabled.
                bitmap = Bitmap.createBitmap(view.getDrawingCache());
            } finally {
                // Placed in finally so the drawing cache is turned off even when the copy fails.
                view.setDrawingCacheEnabled(false);
            }
            // insertImage itself returns null if the image could not be stored.
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
            return url;
        } catch (Exception e) {
            f.a.a_2.d("Error taking screenshot exception: %s", e.getMessage());
        }
        return url;
    }
}
