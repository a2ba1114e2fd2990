// Stand-in for the Pushwoosh SDK's internal class com.pushwoosh.a.i (not served by any registry):
// an owner of one request that keeps its last result.
package com.pushwoosh.a;

import com.pushwoosh.function.Result;

final class i {

    Result result;

    static void access$2400(i owner, Result result) {
        owner.result = result;
    }
}
