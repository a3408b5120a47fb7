/*
 * A Volley HurlStack that opens every HttpURLConnection through an OkUrlFactory built on one
 * OkHttpClient, so Volley's HTTP traffic goes through OkHttp.
 */
package com.personal.bandar.app.service;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class OkHttpStack extends HurlStack {
    private final OkUrlFactory mFactory;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    private OkHttpStack(OkHttpClient client) {
        // A null client fails here with the given message instead of failing later inside the
        // factory.
        mFactory = new OkUrlFactory(Objects.requireNonNull(client, "Client must not be null."));
    }

    @Override
    public HttpURLConnection createConnection(URL url) {
        return mFactory.open(url);
    }
}
