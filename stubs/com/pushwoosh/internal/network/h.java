// Stand-in for the Pushwoosh SDK's internal request queue com.pushwoosh.internal.network.h (not
// served by any registry): pending requests, removed by key once sent.
package com.pushwoosh.internal.network;

import java.util.ArrayList;
import java.util.List;

public class h {

    private final List<a_2> pending = new ArrayList<>();

    public synchronized List<a_2> a() {
        return new ArrayList<>(pending);
    }

    public synchronized void a(String key) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (pending.get(i).a().equals(key)) {
                pending.remove(i);
            }
        }
    }
}
