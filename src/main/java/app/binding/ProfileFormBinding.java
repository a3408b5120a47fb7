/*
 * Binds a profile form that combines a ComposeView, a nested binding for an address section, a
 * text box, two labels, a constraint Group and a selection box. inflate builds the layout,
 * optionally adds it to parent, and calls bind. For the address section, bind finds the child view
 * and hands it to RecyclerBinding.bind, so that nested binding runs before the remaining lookups
 * here. Any missing direct child produces a NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ar.com.zalvafen.galnorix.view.customViews.SimpleTextBox;
import ar.com.zalvafen.galnorix.view.customViews.SingleSelectionBox;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class ProfileFormBinding {
    public final ConstraintLayout rootView;

    public final ComposeView composeView;
    /**
     * This field holds a nested binding rather than a view, and the section's views are reached
     * through that object's fields.
     */
    public final RecyclerBinding addressSection;
    public final SimpleTextBox nameBox;
    public final TextView nameLabel;
    public final Group detailsGroup;
    public final TextView detailsLabel;
    public final SingleSelectionBox choiceBox;

    public ProfileFormBinding(
            ConstraintLayout rootView,
            ComposeView composeView,
            RecyclerBinding addressSection,
            SimpleTextBox nameBox,
            TextView nameLabel,
            Group detailsGroup,
            TextView detailsLabel,
            SingleSelectionBox choiceBox
    ) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.addressSection = addressSection;
        this.nameBox = nameBox;
        this.nameLabel = nameLabel;
        this.detailsGroup = detailsGroup;
        this.detailsLabel = detailsLabel;
        this.choiceBox = choiceBox;
    }

    public static ProfileFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach set to false and then calling addView means attachToParent set to
        // true needs a non-null parent.
        View inflated = inflater.inflate(LayoutIdRegistry.profileForm, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    public static ProfileFormBinding bind(View rootView) {
        // Lookups run compose view, address section, name box, name label, details group, details
        // label, choice box. id ends as the id of the first one returning null.
        int id = IdRes.formComposeView;
        ComposeView composeView = (ComposeView) ViewFinder.findChildView(rootView, id);
        if (composeView != null) {
            int recyclerId = IdRes.addressSection;
            View recyclerView = ViewFinder.findChildView(rootView, recyclerId);
            if (recyclerView != null) {
                // Any exception thrown by RecyclerBinding.bind propagates out of this method
                // unchanged, before nameBox is looked up.
                RecyclerBinding recyclerBinding = RecyclerBinding.bind(recyclerView);
                int nameBoxId = IdRes.nameBox;
                SimpleTextBox nameBox = (SimpleTextBox) ViewFinder.findChildView(rootView, nameBoxId);
                if (nameBox != null) {
                    int nameLabelId = IdRes.nameBoxLabel;
                    TextView nameLabel = (TextView) ViewFinder.findChildView(rootView, nameLabelId);
                    if (nameLabel != null) {
                        int groupId = IdRes.detailsGroup;
                        // The Group is found by id like any other child and must be present.
                        Group detailsGroup = (Group) ViewFinder.findChildView(rootView, groupId);
                        if (detailsGroup != null) {
                            int detailsLabelId = IdRes.detailsLabel;
                            TextView detailsLabel = (TextView) ViewFinder.findChildView(rootView, detailsLabelId);
                            if (detailsLabel != null) {
                                int choiceBoxId = IdRes.choiceBox;
                                SingleSelectionBox choiceBox =
                                        (SingleSelectionBox) ViewFinder.findChildView(rootView, choiceBoxId);
                                if (choiceBox != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // direct lookups succeed.
                                    return new ProfileFormBinding(
                                            (ConstraintLayout) rootView,
                                            composeView,
                                            recyclerBinding,
                                            nameBox,
                                            nameLabel,
                                            detailsGroup,
                                            detailsLabel,
                                            choiceBox
                                    );
                                }
                                // When only the choice box is missing, the error names
                                // IdRes.choiceBox.
                                id = choiceBoxId;
                            } else {
                                id = detailsLabelId;
                            }
                        } else {
                            id = groupId;
                        }
                    } else {
                        // When the name label is missing, the nested address binding has already
                        // been built and is discarded with the exception.
                        id = nameLabelId;
                    }
                } else {
                    id = nameBoxId;
                }
            } else {
                // When the address section view is missing, RecyclerBinding.bind is never called.
                id = recyclerId;
            }
        }

        // getResourceName converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
