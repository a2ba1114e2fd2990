/*
 * Callback that the static factory builds from a name and an x, in that order. process forwards
 * both, with each Result, to d_2.access$2400.
 */
package com.pushwoosh.a;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

final class f_2 implements Callback {

    private final String a;
    private final x b;

    private f_2(String name, x owner) {
        this.a = name;
        this.b = owner;
    }

    public static Callback a(String name, x owner) {
        return new f_2(name, owner);
    }

    @Override
    public void process(Result result) {
        d_2.access$2400(a, b, result);
    }
}
