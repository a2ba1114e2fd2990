/*
 * String map of request parameters that can be merged with another one and turned into a URL query
 * string, with optional truncation of each value before encoding.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.HashMap;
import java.util.Locale;

public class ParamMap extends HashMap<String, String> {
    private static final String TAG = DebugLog.makeTag(ParamMap.class);
    /**
     * Global cap on value length, used by toQueryString only for keys without an entry in
     * valueLengths; 0 means no cap.
     */
    int valueLimit = 0;
    public final HashMap<String, Integer> valueLengths = new HashMap<String, Integer>();

    /**
     * Stores nothing when StringUtil.isNotEmpty rejects the value, so any existing entry for the
     * key is kept. Lowercasing uses Locale.US so the result does not depend on the device locale.
     */
    public final ParamMap putValue(String key, String sourceValue, boolean isLowerCase) {
        if (isLowerCase && StringUtil.isNotEmpty(sourceValue)) {
            put(key, sourceValue.toLowerCase(Locale.US));
        } else if (StringUtil.isNotEmpty(sourceValue)) {
            put(key, sourceValue);
        }
        return this;
    }

    /**
     * Copies the other map's per-key length limits along with its values; the values go through
     * putValue, so empty ones do not overwrite entries here.
     */
    final ParamMap mergeFrom(ParamMap otherMap) {
        if (otherMap instanceof ParamMap) {
            ParamMap newMap = (ParamMap) otherMap;
            for (String key : otherMap.keySet()) {
                Integer lengthLimit = newMap.valueLengths.get(key);
                if (lengthLimit != null) {
                    String value = otherMap.get(key);
                    valueLengths.put(key, lengthLimit);
                    putValue(key, value, false);
                    continue;
                }
                putValue(key, otherMap.get(key), false);
            }
        } else {
            putAll(otherMap);
        }
        return this;
    }

    final String toQueryString() throws InterruptedException  {
        StringBuilder result = new StringBuilder();
        for (String key : keySet()) {
            String value = get(key);
            // Empty values produce no key at all; pair order follows HashMap iteration.
            if (value == null || value.isEmpty()) { continue; }
            if (result.length() > 0) result.append("&");
            result.append(key);
            // Per-key length limit takes precedence over the global limit
            Integer vl = valueLengths.get(key);
            // Truncation happens before encoding, so limits count raw characters. With a limit of
            // 3, abcdef is sent as abc; with no per-key limit and valueLimit 4, it becomes abcd.
            if (vl != null && value.length() > vl) {
                value = value.substring(0, vl);
            }
            if (vl == null && valueLimit != 0 && value.length() > valueLimit) {
                value = value.substring(0, valueLimit);
            }
            result.append("=").append(StringUtil.encode(value));
        }
        return result.toString();
    }
}
