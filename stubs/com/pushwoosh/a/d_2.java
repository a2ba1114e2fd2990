// Stand-in for the Pushwoosh SDK's internal class com.pushwoosh.a.d_2 (not served by any registry):
// hands the result of a named request to its owner.
package com.pushwoosh.a;

import com.pushwoosh.function.Result;

final class d_2 {

    private d_2() {
    }

    static void access$2300(x owner, String name, Result result) {
        owner.results.put(name, result);
    }

    static void access$2400(String name, x owner, Result result) {
        owner.results.put(name, result);
    }
}
