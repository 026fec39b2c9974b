// Volley's ImageLoader under its compiled short name.
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;

public class h extends ImageLoader {

    public h(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }
}
