// Stand-in for the Pushwoosh SDK's internal class com.pushwoosh.a.x (not served by any registry):
// an owner of named requests that keeps the last result of each.
package com.pushwoosh.a;

import com.pushwoosh.function.Result;

import java.util.HashMap;
import java.util.Map;

final class x {
    final Map<String, Result> results = new HashMap<>();
}
