// Volley's AuthFailureError under its compiled short name.
package com.android.volley;

public class a extends u {

    public a(Throwable cause) {
        super(cause);
    }
}
