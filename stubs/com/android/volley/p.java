// Volley's Response and its listeners under their compiled short names.
package com.android.volley;

public class p<T> {
    public final T result;
    public final com.android.volley.b.a entry;

    private p(T result, com.android.volley.b.a entry) {
        this.result = result;
        this.entry = entry;
    }

    public static <T> p<T> a(T result, com.android.volley.b.a entry) {
        return new p<T>(result, entry);
    }

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(u error);
    }
}
