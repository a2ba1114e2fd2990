// Stand-in for the device-profiling SDK's internal StringUtil (not served by any registry).
package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class StringUtil {

    static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
