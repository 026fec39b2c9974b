/*
 * Lists videos fetched with a Volley GET of R.string.url. Building the view shows progress and
 * starts the request. The reply is parsed by VideoListParser into VideoItems, which a new
 * VideoAdapter displays in the RecyclerView. A search box passes its lowercased text to the
 * adapter's filter once the adapter exists. Tapping a video opens YouTubePlayerActivity with the
 * chosen id and the whole list under the Video_Id and videos extras, which that activity reads to
 * start playback and build its playlist.
 */
package com.lorroren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ai;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorroren.R;
import com.lorroren.adapter.VideoAdapter;
import com.lorroren.activity.YouTubePlayerActivity;
import com.lorroren.model.VideoItem;
import com.lorroren.model.VideoListParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoListFragment extends BaseFragment implements VideoAdapter.VideoClickListener {

    /**
     * Created in the response callback, so it is null until the first successful load and replaced
     * by each later one.
     */
    private VideoAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Fixed lifetimes from the local clock: a reply parsed at now = 5,000 ms gets softTtl 185,000
     * and ttl 86,405,000. Volley therefore serves it from cache without refreshing for 3 minutes,
     * and with a background refresh up to 24 hours.
     */
    public static Cache.Entry toCacheEntry(NetworkResponse response) {

        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // The ETag is stored for revalidation; the Date header, when present, only fills
        // serverDate.
        serverEtag = headers.get("ETag");

        final long softExpire = 180000; // 3 minutes
        final long cacheExpired = 86400000; // 24 hours
        final long softTtl = now + softExpire;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softTtl;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    private void loadVideos() {
        StringRequest request = new StringRequest(Request.Method.GET, activity.getResources().getString(R.string.url), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                VideoListParser parser = new VideoListParser();
                // parseJson logs and swallows invalid JSON, leaving getVideos null, and the
                // adapter is then handed null instead of a list.
                parser.parseJson(json);
                final ArrayList<VideoItem> videos = parser.getVideos();

                // A new adapter and layout manager are set on every reply. Assigning the field is
                // what lets the search box start filtering.
                adapter = new VideoAdapter(activity);
                adapter.setVideoClickListener(VideoListFragment.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new ai());
                recyclerView.setAdapter(adapter);
                adapter.setVideos(videos);
                adapter.c();
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types outside this list leave the message empty and show no toast;
                // progress is hidden in every case.
                String message = "";
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // Uses the Content-Type charset, falling back to the platform default when
                    // Java cannot decode the named one.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                // Attaching this entry makes caching follow the fixed lifetimes rather than the
                // server's headers.
                return Response.success(parsed, toCacheEntry(response));
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        request.setTag(getClass().getSimpleName());
        // A single attempt with a 180,000 ms timeout and no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
        // Each load builds a new request queue, with its own cache and worker threads.
        Volley.newRequestQueue(activity).add(request);
    }


    public int getLayoutResId() {
        return R.layout.video_layout;
    }

    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);

        recyclerView = v.findViewById(R.id.recycler_view);
        EditText search = v.findViewById(R.id.et_search);

        // Progress is shown before the request starts, and both callbacks hide it again.
        showProgress();
        loadVideos();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing uses the device's default locale, so the filter receives the text in
                // that form.
                String text = s.toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once the video list has loaded
                if (adapter != null) {
                    adapter.filter(text);
                }
            }
        });
        return v;
    }

    @Override
    public int getMenuResId() {
        // Zero means BaseFragment adds no menu items.
        return 0;
    }

    @Override
    public void onVideoClick(String id, String title, ArrayList<VideoItem> videos) {
        Intent intent = new Intent(activity, YouTubePlayerActivity.class);
        // These keys match the ones YouTubePlayerActivity reads. The whole list is sent, and that
        // activity drops the chosen id from its playlist.
        intent.putExtra("Video_Id", id);
        intent.putParcelableArrayListExtra("videos", videos);
        a(intent);
    }
}
