// Takes the place of Volley's NetworkImageView: an ImageView that a(url, loader) fills through
// Volley's image loader.
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

public class NetworkImageView extends ImageView {

    private ImageLoader.ImageContainer container;

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String url, h imageLoader) {
        if (container != null) {
            container.cancelRequest();
        }
        container = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
