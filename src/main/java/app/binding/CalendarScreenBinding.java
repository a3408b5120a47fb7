/*
 * Binds the calendar_screen layout: a ConstraintLayout root plus fourteen children, among them
 * cancel and continue buttons, a CalendarView, a nested dialog ConstraintLayout, several text
 * views, a plain View used as an anchor and a Guideline. inflate inflates
 * LayoutIdRegistry.calendar_screen, attaches it on request and calls bind. bind resolves every
 * child by id in a fixed order and throws a NullPointerException with the id's resource name at
 * the first one not found; only then does it build the binding. The root is held in calendarRoot,
 * and there is no getRoot accessor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para a tela de calendário.
 */
public final class CalendarScreenBinding {

    public final ConstraintLayout calendarRoot;
    public final Button cancelButton;
    public final ImageView policyImage;
    public final CalendarView calendarView;
    public final ConstraintLayout dialogLayout;
    public final Button continueButton;
    public final TextView startDateText;
    public final View dropdownAnchorView;
    public final TextView officeText;
    public final TextView parkingText;
    public final ImageView titleIcon;
    public final TextView totalPriceText;
    public final TextView priceText;
    public final TextView infoText;
    public final Guideline topGuideline;

    /**
     * Parameter order matches field order, root first; the references are stored without any
     * check.
     */
    public CalendarScreenBinding(
        ConstraintLayout calendarRoot,
        Button           cancelButton,
        ImageView        policyImage,
        CalendarView     calendarView,
        ConstraintLayout dialogLayout,
        Button           continueButton,
        TextView         startDateText,
        View             dropdownAnchorView,
        TextView         officeText,
        TextView         parkingText,
        ImageView        titleIcon,
        TextView         totalPriceText,
        TextView         priceText,
        TextView         infoText,
        Guideline        topGuideline
    ) {
        this.calendarRoot = calendarRoot;
        this.cancelButton = cancelButton;
        this.policyImage = policyImage;
        this.calendarView = calendarView;
        this.dialogLayout = dialogLayout;
        this.continueButton = continueButton;
        this.startDateText = startDateText;
        this.dropdownAnchorView = dropdownAnchorView;
        this.officeText = officeText;
        this.parkingText = parkingText;
        this.titleIcon = titleIcon;
        this.totalPriceText = totalPriceText;
        this.priceText = priceText;
        this.infoText = infoText;
        this.topGuideline = topGuideline;
    }

    /**
     * Lookups follow the constructor's parameter order, cancel button first and guideline last, so
     * with several views missing the message names the earliest in that sequence. Each check
     * builds its message inline rather than through a helper, and getResourceName can still throw
     * Resources.NotFoundException for an unknown id.
     */
    public static CalendarScreenBinding bind(View view) {
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, IdRes.cancelButton);
        if (cancelButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.cancelButton));
        ImageView policyImage = (ImageView) ViewFinder.findChildViewById(view, IdRes.policyImage);
        if (policyImage == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.policyImage));
        CalendarView calendarView = (CalendarView) ViewFinder.findChildViewById(view, IdRes.calendarView);
        if (calendarView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.calendarView));
        // dialogLayout is a ConstraintLayout found inside the root, separate from calendarRoot,
        // which is the root view itself.
        ConstraintLayout dialogLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, IdRes.dialogLayout);
        if (dialogLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.dialogLayout));
        Button continueButton = (Button) ViewFinder.findChildViewById(view, IdRes.continueButton);
        if (continueButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.continueButton));
        TextView startDateText = (TextView) ViewFinder.findChildViewById(view, IdRes.startDateText);
        if (startDateText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.startDateText));
        // The anchor is kept as a plain View with no cast, so any view type under
        // IdRes.dropdownAnchor is accepted; only its absence fails.
        View dropdownAnchorView = ViewFinder.findChildViewById(view, IdRes.dropdownAnchor);
        if (dropdownAnchorView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.dropdownAnchor));
        TextView officeText = (TextView) ViewFinder.findChildViewById(view, IdRes.officeText);
        if (officeText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.officeText));
        TextView parkingText = (TextView) ViewFinder.findChildViewById(view, IdRes.parkingText);
        if (parkingText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.parkingText));
        ImageView titleIcon = (ImageView) ViewFinder.findChildViewById(view, IdRes.titleIcon);
        if (titleIcon == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.titleIcon));
        // The field totalPriceText is filled from IdRes.summaryText, not from an id named after
        // the field; OptionsScreenBinding binds the same id to its labelFour.
        TextView totalPriceText = (TextView) ViewFinder.findChildViewById(view, IdRes.summaryText);
        if (totalPriceText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.summaryText));
        TextView priceText = (TextView) ViewFinder.findChildViewById(view, IdRes.priceText);
        if (priceText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.priceText));
        TextView infoText = (TextView) ViewFinder.findChildViewById(view, IdRes.infoText);
        if (infoText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.infoText));
        // The Guideline must also be present under IdRes.topGuideline, or binding fails just as it
        // does for any other view.
        Guideline topGuideline = (Guideline) ViewFinder.findChildViewById(view, IdRes.topGuideline);
        if (topGuideline == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(IdRes.topGuideline));
        // The root cast runs last, so a root that is not a ConstraintLayout but has all children
        // fails with ClassCastException rather than NullPointerException.
        return new CalendarScreenBinding((ConstraintLayout) view, cancelButton, policyImage, calendarView, dialogLayout,
                                         continueButton, startDateText, dropdownAnchorView, officeText, parkingText,
                                         titleIcon, totalPriceText, priceText, infoText, topGuideline);
    }

    /**
     * The only inflate overload here, so callers always supply a parent argument and the attach
     * flag, with null and false for a detached root.
     */
    public static CalendarScreenBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout params; attaching is done by the
        // next line.
        View v = inf.inflate(LayoutIdRegistry.calendar_screen, parent, false);
        // attachToParent true needs a non-null parent, and the root is attached before bind can
        // throw.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
