// Volley's Volley helper under its compiled short name: a(Context) gives a started request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class l {

    private final RequestQueue queue;

    private l(RequestQueue queue) {
        this.queue = queue;
    }

    public static l a(Context context) {
        return new l(Volley.newRequestQueue(context));
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}
