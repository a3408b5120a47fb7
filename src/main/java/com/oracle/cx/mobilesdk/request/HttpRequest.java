/*
 * The constructor rejects a null, empty or malformed URL with ORAInvalidRequestException.
 * Everything else is set afterwards through setters; the defaults are GET, no body, no gzip and
 * response type 0. The extra data is copied onto the response as its event type by RequestTask.
 */
package com.oracle.cx.mobilesdk.request;

import com.oracle.cx.mobilesdk.exceptions.ORAInvalidRequestException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request of the SDKs: URL, method (1 = GET, 2 = POST), headers, body and the caller's
 * extra data, which comes back with the response.
 */
public class HttpRequest {

    private final String url;
    /**
     * 1 means GET, so a request is a GET until setRequestMethod changes it.
     */
    private int requestType = 1;
    private int responseType;
    private String body;
    private String extraData;
    private boolean gzipEnabled;
    private final Map<String, String> headers = new HashMap<>();

    public HttpRequest(String url) {
        if (url == null || url.isEmpty()) {
            throw new ORAInvalidRequestException("Request url missing");
        }
        try {
            // Only checks the form; the parsed URL is discarded, and "example.com" without a
            // scheme throws here.
            new URL(url);
        } catch (MalformedURLException e) {
            throw new ORAInvalidRequestException("Invalid request url: " + url);
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestMethod(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setPayload(String payload) {
        this.body = payload;
    }

    public String getBody() {
        return body;
    }

    public void addHeader(String name, String value) {
        // A header name set again replaces the earlier value; names are matched case-sensitively.
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made by the caller change this request.
        return headers;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setGzipEnabled(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }
}
