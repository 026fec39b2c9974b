// Volley's TimeoutError under its compiled short name.
package com.android.volley;

public class t extends u {

    public t(Throwable cause) {
        super(cause);
    }
}
