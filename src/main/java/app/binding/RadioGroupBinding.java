/*
 * Binds a single RadioGroup found by id. inflate inflates the layout into a required parent and
 * binds against that parent, and bind throws a NullPointerException naming the group's resource id
 * if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class RadioGroupBinding {
    public final View root;

    public final RadioGroup optionGroup;

    public RadioGroupBinding(
            View root,
            RadioGroup optionGroup
    ) {
        this.root = root;
        this.optionGroup = optionGroup;
    }

    /**
     * With only one lookup, the failure check is inline rather than at a shared exit.
     */
    public static RadioGroupBinding bind(View root) {
        int id = IdRes.optionGroup;
        RadioGroup optionGroup = (RadioGroup) ViewFinder.findChildView(root, id);
        if (optionGroup == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RadioGroupBinding(root, optionGroup);
    }

    public static RadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches to parent, so root in the result is that parent.
        inflater.inflate(LayoutIdRegistry.radioOptions, parent);
        return bind(parent);
    }
}
