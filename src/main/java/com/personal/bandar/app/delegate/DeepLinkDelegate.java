/*
 * Single callback that receives a JSON response for deep-link handling.
 */
package com.personal.bandar.app.delegate;

import org.json.JSONObject;

public interface DeepLinkDelegate {
    void finishedResponseWithJson(JSONObject response);
}
