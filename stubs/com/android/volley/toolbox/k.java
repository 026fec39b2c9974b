// Volley's StringRequest under its compiled short name: a Volley request whose parse step is a(j)
// and whose parameters come from o(); errors reach p.a as their short-name match.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.d;
import com.android.volley.j;
import com.android.volley.p;
import com.android.volley.u;

import java.util.Map;

public abstract class k extends Request<String> {

    private final p.b<String> listener;

    public k(int method, String url, p.b<String> listener, final p.a errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(u.from(error));
            }
        });
        this.listener = listener;
    }

    protected abstract p<String> a(j response);

    protected abstract Map<String, String> o();

    public Request<?> a(Object tag) {
        return setTag(tag);
    }

    public Request<?> a(d retryPolicy) {
        return setRetryPolicy(retryPolicy);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        p<String> parsed = a(new j(response));
        return Response.success(parsed.result, parsed.entry.toEntry());
    }

    @Override
    protected Map<String, String> getParams() {
        return o();
    }

    @Override
    protected void deliverResponse(String response) {
        listener.a(response);
    }
}
