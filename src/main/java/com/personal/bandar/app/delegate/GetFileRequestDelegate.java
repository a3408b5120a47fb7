/*
 * Listener for a file fetch: start, failure with the Volley error, and two success forms that give
 * the bytes and MIME type with or without an input stream.
 */
package com.personal.bandar.app.delegate;

import com.android.volley.VolleyError;

import java.io.InputStream;

public interface GetFileRequestDelegate {

    void onGetFileRequestStart();
    void onGetFileRequestFinishOk(InputStream fileInputStream, byte[] fileBytes, String mimeType);
    void onGetFileRequestFinishOk(byte[] fileBytes, String mimeType);
    void onGetFileRequestFinishFail(VolleyError volleyError);

}
