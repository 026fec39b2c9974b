// Volley's VolleyError under its compiled short name; from() gives the match of the error that
// Volley reports.
package com.android.volley;

public class u extends Exception {

    public u(Throwable cause) {
        super(cause);
    }

    public static u from(VolleyError error) {
        if (error instanceof NoConnectionError) {
            return new k(error);
        } else if (error instanceof NetworkError) {
            return new i(error);
        } else if (error instanceof AuthFailureError) {
            return new a(error);
        } else if (error instanceof ParseError) {
            return new l(error);
        } else if (error instanceof ServerError) {
            return new s(error);
        } else if (error instanceof TimeoutError) {
            return new t(error);
        }
        return new u(error);
    }
}
