// Volley's NoConnectionError under its compiled short name.
package com.android.volley;

public class k extends i {

    public k(Throwable cause) {
        super(cause);
    }
}
