// Stand-in for the ForgeRock auth SDK (not served by the registry): one step of an auth journey and its callbacks.
package org.forgerock.android.auth;

import android.content.Context;

import org.forgerock.android.auth.callback.Callback;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Node implements java.io.Serializable {
    final String authId;
    final String stage;
    final String tree;
    private final List<Callback> callbacks;

    Node(String tree, String authId, String stage, List<Callback> callbacks) {
        this.tree = tree;
        this.authId = authId;
        this.stage = stage;
        this.callbacks = callbacks;
    }

    public List<Callback> getCallbacks() {
        return callbacks;
    }

    /** The first callback of the given type, or null. */
    public <T extends Callback> T getCallback(Class<T> type) {
        for (Callback c : callbacks) {
            if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    public String getStage() {
        return stage;
    }

    /** Sends the filled callbacks to the server: the listener gets the next step or, at the end, the session. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void next(Context context, NodeListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("authId", authId);
            if (stage != null) body.put("stage", stage);
            JSONArray array = new JSONArray();
            for (Callback c : callbacks) array.put(c.toJson());
            body.put("callbacks", array);
        } catch (org.json.JSONException e) {
            listener.onException(e);
            return;
        }
        Journey.step(tree, body, listener);
    }
}
