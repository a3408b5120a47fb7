/*
 * Holds one button's id, action and label and converts it to and from a flat JSON object string.
 * parse rejects input only when it is empty, unparsable or lacks an id; toJson writes the fields
 * back, and ButtonCategory calls both for each element of its button array.
 */
package evdenor;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionButton2 {
    public String id;
    public String action;
    public String label;

    /**
     * Returns null for an empty string, invalid JSON, or a missing or empty id. A missing action
     * or label is only logged and stored as whatever PioUtils.getJsonString returns, so callers
     * must accept a button whose action is empty.
     */
    public static ActionButton2 parse(String jsonStr) {
        EvdenorLog.verbose("PIONB gO flatString: " + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            EvdenorLog.verbose("PIOINB gO flatString null");
            return null;
        }
        ActionButton2 button = new ActionButton2();
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            String id = PioUtils.getJsonString(jObject, "id");
            if (!TextUtils.isEmpty(id)) {
                button.setId(id);
            } else {
                EvdenorLog.verbose("PIOINB gO id is empty");
                return null;
            }

            String action = PioUtils.getJsonString(jObject, "action");
            if (TextUtils.isEmpty(action)) {
                EvdenorLog.verbose("PIOINB gO action is empty");
            }
            button.setAction(action);
            String label = PioUtils.getJsonString(jObject, "label");
            if (TextUtils.isEmpty(label)) {
                EvdenorLog.verbose("PIOINB gO label is empty");
            }
            button.setLabel(label);
        } catch (JSONException e) {
            EvdenorLog.verbose("PIOINB gO " + e.getMessage());
            return null;
        }
        return button;
    }

    public String getAction() {
        return action;
    }

    /**
     * Mirrors parse: with no id, null is returned. The label key is written only when non-empty,
     * so a button with an empty label comes out with just "id" and "action".
     */
    public String toJson() {
        JSONObject jObject = new JSONObject();
        if (!TextUtils.isEmpty(this.id)) {
            try {
                jObject.put("id", id);
                jObject.put("action", action);
                if (!TextUtils.isEmpty(label)) {
                    jObject.put("label", label);
                }
            } catch (JSONException e) {
                EvdenorLog.verbose("PIOINB gF " + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
        EvdenorLog.verbose("PIOINB gF flatString: " + jObject);
        return jObject.toString();
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
