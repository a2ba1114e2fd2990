/*
 * Callback holding one i instance, built by the static a method. process passes that instance and
 * each Result to i.access$2400.
 */
package com.pushwoosh.a;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

final class j implements Callback {

    private final i a;

    private j(i owner) {
        this.a = owner;
    }

    public static Callback a(i owner) {
        return new j(owner);
    }

    @Override
    public void process(Result result) {
        i.access$2400(a, result);
    }
}
