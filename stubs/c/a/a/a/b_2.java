// Stand-in for the obfuscated RecyclerView animator library's item animator (not served by any
// registry): the support library's default item animator.
package c.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class b_2 extends DefaultItemAnimator {
}
