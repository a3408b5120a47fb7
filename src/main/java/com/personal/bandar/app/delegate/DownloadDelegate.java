/*
 * Single callback that receives the JSON response of a download.
 */
package com.personal.bandar.app.delegate;

import org.json.JSONObject;

public interface DownloadDelegate {
    void finishResponseWithJson(JSONObject response);
}
