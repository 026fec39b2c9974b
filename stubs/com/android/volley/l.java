// Volley's ParseError under its compiled short name.
package com.android.volley;

public class l extends u {

    public l(Throwable cause) {
        super(cause);
    }
}
