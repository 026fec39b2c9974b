// Volley's HttpHeaderParser under its compiled short name.
package com.android.volley.toolbox;

import java.util.Map;

public class e {

    public static long a(String date) {
        return HttpHeaderParser.parseDateAsEpoch(date);
    }

    public static String a(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }
}
