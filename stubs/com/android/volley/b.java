// Volley's Cache under its compiled short name; its entry a reaches Volley's cache field by field.
package com.android.volley;

import java.util.Map;

public interface b {

    class a {
        public byte[] a;
        public String b;
        public long c;
        public long e;
        public long f;
        public Map<String, String> g;

        /** Volley's entry: a data, b etag, c server date, e ttl, f soft ttl, g headers. */
        public Cache.Entry toEntry() {
            Cache.Entry entry = new Cache.Entry();
            entry.data = a;
            entry.etag = b;
            entry.serverDate = c;
            entry.ttl = e;
            entry.softTtl = f;
            entry.responseHeaders = g;
            return entry;
        }
    }
}
