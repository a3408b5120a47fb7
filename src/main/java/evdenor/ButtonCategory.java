/*
 * Groups action buttons under a category name and converts the group to and from JSON, with the
 * name under "orcl_category" and the buttons as an array under "orcl_btns". Each array element
 * goes through ActionButton2.parse, and each button's toJson output is re-parsed into the array,
 * so both classes share one wire format. Buttons are kept in a CopyOnWriteArrayList, so iterating
 * getButtons while another thread adds does not throw.
 */
package evdenor;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonCategory {
    public String category;
    public List<ActionButton2> buttons;

    /**
     * Starts with an empty list so addButton can append at once.
     */
    public ButtonCategory() {
        buttons = new CopyOnWriteArrayList<>();
    }

    /**
     * All-or-nothing: null is returned for empty or invalid input, an empty category, a missing or
     * empty button array, or any element that ActionButton2.parse rejects. Non-object elements are
     * skipped silently, so [{"id":"a"},5] yields one button, while [{"id":"a"},{}] yields null
     * because {} has no id.
     */
    public static ButtonCategory parse(String jsonStr) {
        EvdenorLog.verbose("PIONC gO flatString: " + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            EvdenorLog.verbose("PIOINC gO flatString null");
            return null;
        }
        ButtonCategory buttonCategory = new ButtonCategory();
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            String category = PioUtils.getJsonString(jObject, "orcl_category");
            if (!TextUtils.isEmpty(category)) {
                buttonCategory.setCategory(category);
            } else {
                EvdenorLog.verbose("PIOINC gO category is empty");
                return null;
            }

            JSONArray array = jObject.optJSONArray("orcl_btns");
            if (array != null && array.length() > 0) {
                JSONObject jsonObject;
                ActionButton2 button;
                for (int i = 0; i < array.length(); i++) {
                    jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        button = ActionButton2.parse(jsonObject.toString());
                        if (button != null) {
                            buttonCategory.addButton(button);
                        } else {
                            EvdenorLog.verbose("PIOINC gO button is null at " + i);
                            return null;
                        }
                    }
                }
            } else {
                EvdenorLog.verbose("PIOINC gO buttons array is empty");
                return null;
            }

        } catch (JSONException e) {
            EvdenorLog.verbose("PIOINC gO " + e.getMessage());
            return null;
        }
        return buttonCategory;
    }

    /**
     * Null buttons are dropped, so the list never gains a null entry through here.
     */
    public void addButton(ActionButton2 button) {
        if (button != null) {
            this.buttons.add(button);
        }
    }

    public String getCategory() {
        return category;
    }

    public List<ActionButton2> getButtons() {
        return buttons;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns null unless there is a category and at least one button. A JSONException raised
     * while re-parsing a button's own JSON also ends in null rather than a partial array.
     */
    public String toJson() {
        JSONObject jObject = new JSONObject();
        if (!TextUtils.isEmpty(this.category) && this.buttons != null && !this.buttons.isEmpty()) {
            try {
                jObject.put("orcl_category", category);
                JSONArray jArray = new JSONArray();
                for (ActionButton2 button : this.buttons) {
                    JSONObject buttonJObject = new JSONObject(button.toJson());
                    jArray.put(buttonJObject);
                }
                jObject.put("orcl_btns", jArray);
            } catch (JSONException e) {
                EvdenorLog.verbose("PIOINC gF " + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
        EvdenorLog.verbose("PIOINC gF flatString: " + jObject);
        return jObject.toString();
    }
}
