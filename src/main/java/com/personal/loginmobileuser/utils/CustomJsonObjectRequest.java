/*
 * Overrides only the response parsing of a Volley JSON request; sending the body and delivering
 * results to the listeners stay with the parent.
 */
package com.personal.loginmobileuser.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request whose success may come with an empty body (the SMS endpoints answer 200/204
 * without content): an empty body is delivered as an empty JSONObject.
 */
public class CustomJsonObjectRequest extends JsonObjectRequest {

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from the Content-Type header, or UTF-8 when
            // none is given; a null body counts as empty.
            String json = response.data == null ? "" : new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // A whitespace-only body also becomes an empty object; malformed text throws and is
            // returned as a ParseError to the error listener.
            JSONObject result = json.trim().isEmpty() ? new JSONObject() : new JSONObject(json);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
