/*
 * Binds the inflated activity_keychange_otp layout to a holder with typed references to its
 * buttons, texts, containers and six EditText fields. inflate builds the view tree and delegates
 * to bind, which looks up 18 child ids in a fixed order, casts each found view and constructs the
 * holder only after all of them are present. The first missing id ends the chain with a
 * NullPointerException naming it, so a built holder has no null fields. The root FrameLayout is
 * reused as keychangeOtpFrame instead of being looked up.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.utils.SnackBarError;

/**
 * All fields are final and filled once by the private constructor, so a binding never changes
 * after bind returns.
 */
public final class ActivityKeychangeOtpBinding {
    private final FrameLayout rootView;
    /**
     * This is a plain View, and bind only checks that it is present, so no cast can fail for it.
     */
    public final View brandMainLine;
    /**
     * keychangeOtpButton and keychangeResendButton are both Buttons, so the constructor call in
     * bind must keep them in this order; swapping them would still compile.
     */
    public final Button keychangeOtpButton;
    /**
     * This is the same object as rootView, because bind passes the root FrameLayout into both
     * slots.
     */
    public final FrameLayout keychangeOtpFrame;
    public final Button keychangeResendButton;
    public final TextView labelKeychangeUserAction;
    public final ImageView loginLibMainScreenHeader;
    public final LinearLayout mainLinear;
    public final RelativeLayout mainRelative;
    public final ScrollView mainScroll;
    public final TextView mainTitle;
    public final View overlay;
    /**
     * The six EditTexts are looked up in numeric order, 1 to 6, so if several are missing the
     * error names the lowest-numbered one. They share a type and are passed by position, so their
     * order in the constructor call decides which field gets which view.
     */
    public final EditText passKeychangeEditText1;
    public final EditText passKeychangeEditText2;
    public final EditText passKeychangeEditText3;
    public final EditText passKeychangeEditText4;
    public final EditText passKeychangeEditText5;
    public final EditText passKeychangeEditText6;
    public final RelativeLayout relativeProgressBar;
    /**
     * This view is looked up last, so a layout missing only it still runs all 17 earlier lookups
     * before bind fails.
     */
    public final SnackBarError userSnackBarError;

    /**
     * Private; copies 20 arguments into fields without checks, trusting bind to have rejected
     * nulls.
     */
    private ActivityKeychangeOtpBinding(FrameLayout rootView, View brandMainLine, Button keychangeOtpButton, FrameLayout keychangeOtpFrame, Button keychangeResendButton, TextView labelKeychangeUserAction, ImageView loginLibMainScreenHeader, LinearLayout mainLinear, RelativeLayout mainRelative, ScrollView mainScroll, TextView mainTitle, View overlay, EditText passKeychangeEditText1, EditText passKeychangeEditText2, EditText passKeychangeEditText3, EditText passKeychangeEditText4, EditText passKeychangeEditText5, EditText passKeychangeEditText6, RelativeLayout relativeProgressBar, SnackBarError userSnackBarError) {
        this.rootView = rootView;
        this.brandMainLine = brandMainLine;
        this.keychangeOtpButton = keychangeOtpButton;
        this.keychangeOtpFrame = keychangeOtpFrame;
        this.keychangeResendButton = keychangeResendButton;
        this.labelKeychangeUserAction = labelKeychangeUserAction;
        this.loginLibMainScreenHeader = loginLibMainScreenHeader;
        this.mainLinear = mainLinear;
        this.mainRelative = mainRelative;
        this.mainScroll = mainScroll;
        this.mainTitle = mainTitle;
        this.overlay = overlay;
        this.passKeychangeEditText1 = passKeychangeEditText1;
        this.passKeychangeEditText2 = passKeychangeEditText2;
        this.passKeychangeEditText3 = passKeychangeEditText3;
        this.passKeychangeEditText4 = passKeychangeEditText4;
        this.passKeychangeEditText5 = passKeychangeEditText5;
        this.passKeychangeEditText6 = passKeychangeEditText6;
        this.relativeProgressBar = relativeProgressBar;
        this.userSnackBarError = userSnackBarError;
    }

    /**
     * Returns the root passed to bind, the same object as keychangeOtpFrame.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the caller attaches the returned root itself.
     */
    public static ActivityKeychangeOtpBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView below is called
     * on it.
     */
    public static ActivityKeychangeOtpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(AppResources.layout.activity_keychange_otp, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind runs, so a missing child makes bind throw after the
            // view is already in viewGroup.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Example: with passKeychangeEditText4 absent, the lookups through passKeychangeEditText3
     * succeed and i becomes that id. The null result then skips every remaining nested block, and
     * execution falls to the throw naming passKeychangeEditText4.
     */
    public static ActivityKeychangeOtpBinding bind(View view) {
        // i always holds the id being looked up, so the error names the missing view
        int i = AppResources.ViewIds.brand_main_line;
        View brandMainLine = ViewFinder.findChildViewById(view, i);
        if (brandMainLine != null) {
            i = AppResources.ViewIds.keychangeOtpButton;
            // The cast comes before the null check. Null casts without error, so an absent view
            // reaches the if, while a non-Button view under this id throws ClassCastException
            // here.
            Button button = (Button) ViewFinder.findChildViewById(view, i);
            if (button != null) {
                // The root cast sits after two lookups, so a root that is not a FrameLayout fails
                // here only if brandMainLine and keychangeOtpButton were found.
                FrameLayout frameLayout = (FrameLayout) view;
                i = AppResources.ViewIds.keychangeResendButton;
                Button button2 = (Button) ViewFinder.findChildViewById(view, i);
                if (button2 != null) {
                    i = AppResources.ViewIds.labelKeychangeUserAction;
                    TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
                    if (textView != null) {
                        i = AppResources.ViewIds.loginLibMainScreenHeader;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
                        if (imageView != null) {
                            i = AppResources.ViewIds.mainLinear;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = AppResources.ViewIds.mainRelative;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, i);
                                if (relativeLayout != null) {
                                    i = AppResources.ViewIds.mainScroll;
                                    ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, i);
                                    if (scrollView != null) {
                                        i = AppResources.ViewIds.mainTitle;
                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = AppResources.ViewIds.overlay;
                                            // Like brandMainLine, overlay is kept as a plain View,
                                            // so no cast is applied.
                                            View overlay = ViewFinder.findChildViewById(view, i);
                                            if (overlay != null) {
                                                i = AppResources.ViewIds.passKeychangeEditText1;
                                                EditText editText = (EditText) ViewFinder.findChildViewById(view, i);
                                                if (editText != null) {
                                                    i = AppResources.ViewIds.passKeychangeEditText2;
                                                    EditText editText2 = (EditText) ViewFinder.findChildViewById(view, i);
                                                    if (editText2 != null) {
                                                        i = AppResources.ViewIds.passKeychangeEditText3;
                                                        EditText editText3 = (EditText) ViewFinder.findChildViewById(view, i);
                                                        if (editText3 != null) {
                                                            i = AppResources.ViewIds.passKeychangeEditText4;
                                                            EditText editText4 = (EditText) ViewFinder.findChildViewById(view, i);
                                                            if (editText4 != null) {
                                                                i = AppResources.ViewIds.passKeychangeEditText5;
                                                                EditText editText5 = (EditText) ViewFinder.findChildViewById(view, i);
                                                                if (editText5 != null) {
                                                                    i = AppResources.ViewIds.passKeychangeEditText6;
                                                                    EditText editText6 = (EditText) ViewFinder.findChildViewById(view, i);
                                                                    if (editText6 != null) {
                                                                        i = AppResources.ViewIds.relativeProgressBar;
                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(view, i);
                                                                        if (relativeLayout2 != null) {
                                                                            i = AppResources.ViewIds.userSnackBarError;
                                                                            SnackBarError snackBarError = (SnackBarError) ViewFinder.findChildViewById(view, i);
                                                                            if (snackBarError != null) {
                                                                                // frameLayout fills both rootView and
                                                                                // keychangeOtpFrame, and the arguments must follow
                                                                                // the constructor's parameter order.
                                                                                return new ActivityKeychangeOtpBinding(frameLayout, brandMainLine, button, frameLayout, button2, textView, imageView, linearLayout, relativeLayout, scrollView, textView2, overlay, editText, editText2, editText3, editText4, editText5, editText6, relativeLayout2, snackBarError);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that returned null, and getResourceName resolves it
        // to a readable name for the message.
        String resourceName = view.getResources().getResourceName(i);
        // The exception is unchecked, so callers of inflate and bind are not forced to handle a
        // layout whose views do not match this class.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
