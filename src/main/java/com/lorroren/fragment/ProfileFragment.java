/*
 * Shows a single profile. Building the view binds the image and text views, shows the activity's
 * progress bar and starts a Volley GET of R.string.url_profile. The reply is read as a JSON array
 * whose first object fills the pictures, name, description, email and contact number, and stores
 * the three social links in fields. Both success and failure end by hiding progress. Clicks on the
 * YouTube, Instagram and Facebook views open the stored link in that app when it is installed,
 * otherwise in any handler for the web URI. Responses are cached with fixed lifetimes from
 * toCacheEntry rather than the server's cache headers.
 */
package com.lorroren.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorroren.R;
import com.lorroren.customview.ImageLoaderHolder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    private NetworkImageView coverPic, profilePic;
    private TextView nameView, descriptionView, facebookView, instagramView, youtubeView, contactView, emailView;
    /**
     * Null until a reply is parsed. After that, optString gives an empty string for any missing
     * key, so the open methods' null checks only cover the time before the reply.
     */
    private String facebookProfile, instagramProfile, youtubeChannel;

    /**
     * Lifetimes come from the clock at parse time, not from Cache-Control or Expires. With now =
     * 1,000,000 ms, softTtl is 1,180,000 and ttl is 87,400,000. In Volley, an entry past softTtl
     * is delivered and then refreshed, and one past ttl is fetched again.
     */
    public static Cache.Entry toCacheEntry(NetworkResponse response) {

        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        // serverDate stays 0 when the Date header is absent.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // Null when absent. Volley sends a stored etag back as If-None-Match when it revalidates.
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

    private boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity matches as a default-category handler. A package set on
        // the intent narrows the query to that app.
        List<ResolveInfo> resolvedActivity = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolvedActivity.size() > 0;
    }

    private void loadProfile() {
        StringRequest request = new StringRequest(Request.Method.GET, activity.getResources().getString(R.string.url_profile), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // The body must be a JSON array. An empty array or a non-object first element
                    // throws here; the catch only logs, the views keep their old content and
                    // progress is still hidden below.
                    JSONArray result = new JSONArray(s);
                    JSONObject object = result.getJSONObject(0);

                    String description, name;
                    String coverPhoto, profilePhoto;
                    String phoneNumber, emailAddress;
                    // optString yields an empty string for missing keys rather than null.
                    coverPhoto = object.optString("cover_pic");
                    profilePhoto = object.optString("profile_pic");
                    facebookProfile = object.optString("facebook_profile");
                    instagramProfile = object.optString("instagram_profile");
                    youtubeChannel = object.optString("youtube_channel");
                    phoneNumber = object.optString("contact_number");
                    emailAddress = object.optString("email");
                    description = object.optString("description");
                    name = object.optString("name");

                    ImageLoader imageLoader = ImageLoaderHolder.getInstance(activity).getImageLoader();

                    coverPic.setImageUrl(coverPhoto, imageLoader);
                    profilePic.setImageUrl(profilePhoto, imageLoader);
                    nameView.setText(name);
                    descriptionView.setText(description);
                    emailView.setText(emailAddress);
                    contactView.setText(phoneNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on both the parsed and the unparsable path.
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error types outside this list leave the message empty, so no toast is shown, but
                // progress is hidden either way.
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
                    // Decodes with the charset named in Content-Type, which Volley's parser
                    // defaults to ISO-8859-1. The catch falls back to the platform default when
                    // Java does not support the named charset.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data);
                }
                // Using this entry instead of a header-based one makes Volley's cache keep the
                // reply for the fixed lifetimes, whatever the server says.
                return Response.success(parsed, toCacheEntry(response));
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        request.setTag(getClass().getSimpleName());
        // One attempt with a 180,000 ms (3 minute) timeout. With zero retries, the backoff
        // multiplier of 1 is never applied.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
        // Each load creates a fresh request queue, with its own cache and worker threads.
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * Tries the YouTube app first, and if no such activity exists the same URI is offered to any
     * handler. youtubeChannel must hold a full URI; until a response has set it, nothing opens.
     */
    private void openYoutubeChannel() {
        if (youtubeChannel == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse(youtubeChannel));
            a(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(youtubeChannel));
            a(intent);
        }
    }

    private void openInstagram() {
        if (instagramProfile == null) {
            return;
        }
        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramProfile);

        Intent profilePageIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Restricting the intent to the app's package lets canHandleIntent report whether the app
        // is installed, instead of catching ActivityNotFoundException as the YouTube path does.
        profilePageIntent.setPackage("com.instagram.android");

        if (canHandleIntent(activity, profilePageIntent)) {
            a(profilePageIntent);
        } else {
            // Same URI without a package, so any browser or other handler can take it.
            a(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + instagramProfile)));
        }
    }

    private void openFacebook(String url) {
        if (url == null) {
            return;
        }
        Intent intent;
        try {
            // getPackageInfo throws when the app is not installed, which sends control to the
            // catch; any other exception takes the same route.
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            String facebookUrl = "https://www.facebook.com/" + url;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + facebookUrl));
        } catch (Exception e) {
            String facebookUrl = "https://facebook.com/" + url;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(facebookUrl));
        }

        a(intent);
    }

    public int getLayoutResId() {
        return R.layout.profile_layout;
    }

    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutResId(), container, false);

        // Fields are bound before loadProfile starts because the response callback writes into
        // them. The three social views only get click listeners, and their text is not set from
        // the reply.
        coverPic = v.findViewById(R.id.cover_pic);
        profilePic = v.findViewById(R.id.profile_pic);
        nameView = v.findViewById(R.id.name);
        descriptionView = v.findViewById(R.id.description);

        facebookView = v.findViewById(R.id.facebook_page);
        instagramView = v.findViewById(R.id.instagram_page);
        youtubeView = v.findViewById(R.id.youtube_channel);
        contactView = v.findViewById(R.id.contact);
        emailView = v.findViewById(R.id.email);

        youtubeView.setOnClickListener(this);
        instagramView.setOnClickListener(this);
        facebookView.setOnClickListener(this);

        // Progress is shown before the request, and both callbacks hide it again.
        showProgress();
        loadProfile();
        return v;
    }

    @Override
    public int getMenuResId() {
        // Zero tells BaseFragment's menu code to inflate nothing.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three fall through with no action.
        switch (v.getId()) {
            case R.id.youtube_channel:
                openYoutubeChannel();
                break;
            case R.id.instagram_page:
                openInstagram();
                break;
            case R.id.facebook_page:
                openFacebook(facebookProfile);
                break;
        }
    }
}
