/*
 * Callback that the static factory builds from an x and a name. process forwards both, with each
 * Result, to d_2.access$2300.
 */
package com.pushwoosh.a;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

final class e_2 implements Callback {

    private final x a;
    private final String b;

    private e_2(x owner, String name) {
        this.a = owner;
        this.b = name;
    }

    public static Callback a(x owner, String name) {
        return new e_2(owner, name);
    }

    @Override
    public void process(Result r) {
        d_2.access$2300(a, b, r);
    }
}
