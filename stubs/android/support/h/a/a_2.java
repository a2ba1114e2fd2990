// Stand-in for support-v13's FragmentCompat permission helper under its shrunk name
// android.support.h.a.a_2 (support-v13 is not served by any registry): permission checks for an
// android.app.Fragment.
package android.support.h.a;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class a_2 {

    private a_2() {
    }

    /**
     * Whether the fragment's activity holds the permission; false while the fragment is detached.
     */
    public static boolean a(Fragment fragment, String permission) {
        return fragment.getActivity() != null
                && ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                        == PackageManager.PERMISSION_GRANTED;
    }
}
