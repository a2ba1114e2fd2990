// Stand-in for the obfuscated toast-styling library's helper (not served by any registry): its
// error toast, as a plain Android toast.
package b.a.a;

import android.content.Context;
import android.widget.Toast;

public class b_2 {

    /**
     * Error toast with the given message and duration; withIcon has no plain-toast counterpart.
     */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
