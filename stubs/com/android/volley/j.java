// Volley's NetworkResponse under its compiled short name: b the body, c the headers.
package com.android.volley;

import java.util.Map;

public class j {
    public final byte[] b;
    public final Map<String, String> c;

    public j(NetworkResponse response) {
        b = response.data;
        c = response.headers;
    }
}
