// Volley's ServerError under its compiled short name.
package com.android.volley;

public class s extends u {

    public s(Throwable cause) {
        super(cause);
    }
}
