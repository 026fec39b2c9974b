// Volley's NetworkError under its compiled short name.
package com.android.volley;

public class i extends u {

    public i(Throwable cause) {
        super(cause);
    }
}
