/*
 * Binds options_screen, whose root is a NestedScrollView holding an icon, two buttons, a title,
 * two LinearLayout containers, four labels and a badge image. inflate inflates
 * LayoutIdRegistry.options_screen and passes the root to bind. bind finds the eleven children by
 * id in declaration order and calls throwMissingId at the first null, which raises a
 * NullPointerException with the id's resource name. getRoot returns the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para o layout options_screen.
 */
public final class OptionsScreenBinding {
    public final NestedScrollView rootView;

    public final ImageView iconImage;
    public final Button primaryButton;
    public final TextView titleText;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final Button secondaryButton;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final ImageView imageBadge;

    /**
     * Copies the eleven references as given, with argument order equal to field order after the
     * root.
     */
    public OptionsScreenBinding(
            NestedScrollView rootView,
            ImageView iconImage, Button primaryButton, TextView titleText,
            LinearLayout leftContainer, LinearLayout rightContainer,
            Button secondaryButton, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour, ImageView imageBadge) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.secondaryButton = secondaryButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.imageBadge = imageBadge;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Each lookup is cast to the field's type, so a view of another type under an id throws
     * ClassCastException before its null check runs.
     */
    public static OptionsScreenBinding bind(View rootView) {
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, IdRes.iconImage);
        // throwMissingId never returns normally, so a null here skips every later lookup.
        if (iconImage == null) throwMissingId(rootView, IdRes.iconImage);

        Button primaryButton = (Button) ViewFinder.findChildViewById(rootView, IdRes.primaryButton);
        if (primaryButton == null) throwMissingId(rootView, IdRes.primaryButton);

        // titleText comes from IdRes.optionsTitleText, and imageBadge below comes from
        // IdRes.optionsBadgeImage.
        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, IdRes.optionsTitleText);
        if (titleText == null) throwMissingId(rootView, IdRes.optionsTitleText);

        // leftContainer and rightContainer must be LinearLayouts; any other container type under
        // these ids fails at the cast.
        LinearLayout leftContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, IdRes.leftContainer);
        if (leftContainer == null) throwMissingId(rootView, IdRes.leftContainer);

        LinearLayout rightContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, IdRes.rightContainer);
        if (rightContainer == null) throwMissingId(rootView, IdRes.rightContainer);

        Button secondaryButton = (Button) ViewFinder.findChildViewById(rootView, IdRes.secondaryButton);
        if (secondaryButton == null) throwMissingId(rootView, IdRes.secondaryButton);

        TextView labelOne = (TextView) ViewFinder.findChildViewById(rootView, IdRes.labelOne);
        if (labelOne == null) throwMissingId(rootView, IdRes.labelOne);

        TextView labelTwo = (TextView) ViewFinder.findChildViewById(rootView, IdRes.labelTwo);
        if (labelTwo == null) throwMissingId(rootView, IdRes.labelTwo);

        TextView labelThree = (TextView) ViewFinder.findChildViewById(rootView, IdRes.labelThree);
        if (labelThree == null) throwMissingId(rootView, IdRes.labelThree);

        // labelFour uses IdRes.summaryText, the same id that CalendarScreenBinding binds to
        // totalPriceText.
        TextView labelFour = (TextView) ViewFinder.findChildViewById(rootView, IdRes.summaryText);
        if (labelFour == null) throwMissingId(rootView, IdRes.summaryText);

        ImageView imageBadge = (ImageView) ViewFinder.findChildViewById(rootView, IdRes.optionsBadgeImage);
        if (imageBadge == null) throwMissingId(rootView, IdRes.optionsBadgeImage);

        // The root must be a NestedScrollView, or this cast throws ClassCastException after all
        // children were found.
        return new OptionsScreenBinding(
                (NestedScrollView) rootView,
                iconImage, primaryButton, titleText,
                leftContainer, rightContainer, secondaryButton,
                labelOne, labelTwo, labelThree, labelFour, imageBadge);
    }

    /**
     * Inflates a detached root with no parent layout params.
     */
    public static OptionsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionsScreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the inflater does not attach the root.
        View root = inflater.inflate(LayoutIdRegistry.options_screen, parent, false);
        // attachToParent true with a null parent throws in addView, and attaching happens before
        // bind can fail.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The name is resolved first, so for an id unknown to the resources the
     * Resources.NotFoundException from getResourceName escapes in place of the
     * NullPointerException.
     */
    private static void throwMissingId(View rootView, int id) {
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
