package com.dalsalio.TrustDefender.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.PowerManager;

/**
 * This class determines device power state.
 */
class PowerStateHelper {

    private static final String logTag = DebugLog.makeLogTag(PowerStateHelper.class);

    /**
     * Returns whether or not the screen is in an interactive state. Note that even if a
     * non-interactive state is returned, the screen's pixels may still be visible at the
     * time of the query.
     * @param context the application context
     * @return false only if the PowerManager reports the screen as not interactive;
     * true in every other case, including when the state cannot be determined.
     */
    @TargetApi(20)
    static boolean isScreenInteractive(Context context) {

        // check disabled, assume interactive
        if (!Platform.PowerCheck.isEnabled()) {
            return true;
        }

        // The isInteractive call is only made from the POWER_INTERACTIVE level upward. Older
        // devices get the default of true.
        if (Platform.Version.Current.sdkInt >= Platform.Version.Codes.POWER_INTERACTIVE) {

            // Any failure, including a missing permission, is caught so callers always get a
            // boolean. Only the general Exception case is logged.
            try {
                final Object obj = context.getSystemService(Context.POWER_SERVICE);

                // getSystemService may return null or another type. Both cases fall through to
                // true.
                if (null != obj && obj instanceof PowerManager) {
                    return ((PowerManager) obj).isInteractive();
                }
            } catch (SecurityException se) {
                // just in case we don't have permission
            } catch (Exception e) {
                DebugLog.debug(logTag, e.toString());
            }

            // if something broke, assume interactive
            return true;
        }

        return true;
    }
}
