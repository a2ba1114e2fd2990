/*
 * Wraps the support library's runtime-permission calls for writing to external storage. A caller
 * checks hasStoragePermission and may check shouldShowStorageRationale before calling
 * requestStoragePermission. It then forwards the activity's permission result to
 * onRequestPermissionsResult, which turns it into a single PermissionCallback call.
 */
package com.milalor.tigopostpaid.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

  /**
   * Helpers
   */

  private static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
                       == PackageManager.PERMISSION_GRANTED;
  }

  private static void requestPermissions(Activity activity,
                                         String[] permissions,
                                         int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  /**
   * Only grantResults[0] decides the outcome, and requestCode and permissions are not inspected.
   * An empty grantResults array is treated as a denial.
   */
  public static void onRequestPermissionsResult(int requestCode,
                                                String permissions[],
                                                int[] grantResults,
                                                PermissionCallback callback) {
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      callback.onGranted();
    } else {
      callback.onDenied();
    }
  }

  /**
   * Write external storage
   */

  public static boolean hasStoragePermission(Context context) {
    return hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Wraps ActivityCompat: this is true when the user has denied the permission before and has not
   * asked the system to stop prompting.
   */
  public static boolean shouldShowStorageRationale(Activity context) {
    return ActivityCompat.shouldShowRequestPermissionRationale(
        context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  public static boolean hasFragmentStoragePermission(Fragment context) {
    return android.support.h.a.a_2.a(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Records an analytics event, then shows the system dialog. The outcome comes back to the
   * activity's onRequestPermissionsResult with request code 3, and the activity should pass it to
   * this class.
   */
  public static void requestStoragePermission(Activity activity) {
    AnalyticsTracker.trackStoragePermissionAsk();
    requestPermissions(activity,
                       new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                       3);
  }

  public interface PermissionCallback {
    void onGranted();

    void onDenied();
  }
}
