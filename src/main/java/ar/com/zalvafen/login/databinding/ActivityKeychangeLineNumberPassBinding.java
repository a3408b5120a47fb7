/*
 * Turns the inflated activity_keychange_line_number_pass layout into a holder of typed references
 * to its views. inflate builds the view tree and hands it to bind, which looks up each required
 * child by id in a fixed order and casts it to its expected widget type. Only when every lookup
 * succeeds does bind pass them all to the private constructor. The first missing id stops the
 * chain and raises a NullPointerException naming that id, so a returned holder never has a null
 * field. The root FrameLayout is not looked up but reused, filling both rootView and
 * keychangePassFrame.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.utils.SnackBarError;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once by the constructor, so a binding reflects only the tree it was
 * bound to; a new tree needs a new call to bind.
 */
public final class ActivityKeychangeLineNumberPassBinding {
    /**
     * This is the very view passed to bind, cast to FrameLayout, and it is exposed only through
     * getRoot.
     */
    private final FrameLayout rootView;
    /**
     * Declared as a plain View, so widget-specific methods need a cast by the caller.
     */
    public final View brandMainLine;
    /**
     * This is a Material text input field; like every field here it is non-null once bind returns.
     */
    public final TextInputEditText editTextPassword;
    /**
     * This is a distinct view from editTextPassword, and bind fails with the missing-view error if
     * the layout lacks either one.
     */
    public final TextInputEditText editTextRepeatPassword;
    /**
     * bind casts the found view to the project SnackBarError type, so a layout that gives this id
     * to another widget type fails with ClassCastException instead of the missing-view message.
     */
    public final SnackBarError errorSnackPass;
    /**
     * These three error labels are plain TextViews looked up one after another in bind. Their
     * order here, in the constructor and in the final new call must match, because swapping two of
     * them still compiles.
     */
    public final TextView keychangeLinePassLabelError;
    public final TextView keychangeNumberPassConditionsLabelError;
    public final TextView keychangeNumberPassMatchLabelError;
    /**
     * This is not a separate lookup: bind passes the same root FrameLayout here and to rootView,
     * so both fields point to one object.
     */
    public final FrameLayout keychangePassFrame;
    public final TextView labelUserField;
    public final ImageView loginLibMainScreenHeader;
    /**
     * These containers are typed by their concrete class, so changing a container's class in the
     * layout means changing both the field type and the matching cast in bind.
     */
    public final LinearLayout mainLinear;
    public final RelativeLayout mainRelative;
    public final ScrollView mainScroll;
    public final TextView mainTitle;
    /**
     * Like brandMainLine, this is a plain View, and bind only checks that a view with this id
     * exists.
     */
    public final View overlay;
    /**
     * bind looks these up as one block: the four passDefinitionImage views first, then the
     * passDefinitionLabel container, then the four passDefinitionLabel texts.
     */
    public final ImageView passDefinitionImageConsecutive;
    public final ImageView passDefinitionImageLenght;
    public final ImageView passDefinitionImagePin;
    public final ImageView passDefinitionImageRepeat;
    public final LinearLayout passDefinitionLabel;
    public final TextView passDefinitionLabelConsecutiveNumb;
    public final TextView passDefinitionLabelDefaultPin;
    public final TextView passDefinitionLabelLenght;
    public final TextView passDefinitionLabelRepeatedNumb;
    public final TextView passwordLabelError;
    /**
     * This is typed as a RelativeLayout, so only container methods are available on it without a
     * further cast.
     */
    public final RelativeLayout relativeProgressBar;
    /**
     * The cast in bind also accepts any subclass of Button declared in the layout, as with every
     * other cast there.
     */
    public final Button savePassButton;
    /**
     * bind looks up both Material wrappers last, and if a layout lacks both, the error reports
     * textPasswordLayout, the earlier of the two.
     */
    public final TextInputLayout textPasswordLayout;
    public final TextInputLayout textRepeatPasswordLayout;

    /**
     * The constructor is private, so instances only come from bind or the inflate overloads that
     * call it. It copies each argument to its field without checks, relying on bind having already
     * rejected nulls. Its thirty parameters, several of the same type, are matched by position
     * only.
     */
    private ActivityKeychangeLineNumberPassBinding(FrameLayout rootView, View brandMainLine, TextInputEditText editTextPassword, TextInputEditText editTextRepeatPassword, SnackBarError errorSnackPass, TextView keychangeLinePassLabelError, TextView keychangeNumberPassConditionsLabelError, TextView keychangeNumberPassMatchLabelError, FrameLayout keychangePassFrame, TextView labelUserField, ImageView loginLibMainScreenHeader, LinearLayout mainLinear, RelativeLayout mainRelative, ScrollView mainScroll, TextView mainTitle, View overlay, ImageView passDefinitionImageConsecutive, ImageView passDefinitionImageLenght, ImageView passDefinitionImagePin, ImageView passDefinitionImageRepeat, LinearLayout passDefinitionLabel, TextView passDefinitionLabelConsecutiveNumb, TextView passDefinitionLabelDefaultPin, TextView passDefinitionLabelLenght, TextView passDefinitionLabelRepeatedNumb, TextView passwordLabelError, RelativeLayout relativeProgressBar, Button savePassButton, TextInputLayout textPasswordLayout, TextInputLayout textRepeatPasswordLayout) {
        this.rootView = rootView;
        this.brandMainLine = brandMainLine;
        this.editTextPassword = editTextPassword;
        this.editTextRepeatPassword = editTextRepeatPassword;
        this.errorSnackPass = errorSnackPass;
        this.keychangeLinePassLabelError = keychangeLinePassLabelError;
        this.keychangeNumberPassConditionsLabelError = keychangeNumberPassConditionsLabelError;
        this.keychangeNumberPassMatchLabelError = keychangeNumberPassMatchLabelError;
        this.keychangePassFrame = keychangePassFrame;
        this.labelUserField = labelUserField;
        this.loginLibMainScreenHeader = loginLibMainScreenHeader;
        this.mainLinear = mainLinear;
        this.mainRelative = mainRelative;
        this.mainScroll = mainScroll;
        this.mainTitle = mainTitle;
        this.overlay = overlay;
        this.passDefinitionImageConsecutive = passDefinitionImageConsecutive;
        this.passDefinitionImageLenght = passDefinitionImageLenght;
        this.passDefinitionImagePin = passDefinitionImagePin;
        this.passDefinitionImageRepeat = passDefinitionImageRepeat;
        this.passDefinitionLabel = passDefinitionLabel;
        this.passDefinitionLabelConsecutiveNumb = passDefinitionLabelConsecutiveNumb;
        this.passDefinitionLabelDefaultPin = passDefinitionLabelDefaultPin;
        this.passDefinitionLabelLenght = passDefinitionLabelLenght;
        this.passDefinitionLabelRepeatedNumb = passDefinitionLabelRepeatedNumb;
        this.passwordLabelError = passwordLabelError;
        this.relativeProgressBar = relativeProgressBar;
        this.savePassButton = savePassButton;
        this.textPasswordLayout = textPasswordLayout;
        this.textRepeatPasswordLayout = textRepeatPasswordLayout;
    }

    /**
     * Returns the FrameLayout given to bind, the same object as keychangePassFrame.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root to
     * a container itself.
     */
    public static ActivityKeychangeLineNumberPassBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * LayoutInflater is always told false, so it returns the inflated layout root rather than
     * viewGroup, which serves only for layout params. With attachToParent true, viewGroup must be
     * non-null, because addView is called on it directly.
     */
    public static ActivityKeychangeLineNumberPassBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(AppResources.layout.activity_keychange_line_number_pass, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already in the parent even if bind then
            // throws for a missing child.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any view tree whose root is a FrameLayout and that contains the 28 required ids.
     * Example: if the tree lacks mainScroll, the lookups up to mainRelative succeed, i is set to
     * mainScroll's id and the lookup returns null. Every enclosing if then falls through, and the
     * throw reports mainScroll.
     */
    public static ActivityKeychangeLineNumberPassBinding bind(View view) {
        // i always holds the id being looked up, so the error names the missing view
        int i = AppResources.ViewIds.brand_main_line;
        // A null result from ViewFinder counts as a missing view; brandMainLine stays a plain
        // View, so no cast can fail here.
        View brandMainLine = ViewFinder.findChildViewById(view, i);
        if (brandMainLine != null) {
            i = AppResources.ViewIds.editTextPassword;
            // The cast comes before the null check. Casting null is legal in Java, so an absent
            // view still reaches the if, while a view of the wrong class throws ClassCastException
            // on this line.
            TextInputEditText editTextPassword = (TextInputEditText) ViewFinder.findChildViewById(view, i);
            if (editTextPassword != null) {
                i = AppResources.ViewIds.editTextRepeatPassword;
                TextInputEditText editTextRepeatPassword = (TextInputEditText) ViewFinder.findChildViewById(view, i);
                if (editTextRepeatPassword != null) {
                    i = AppResources.ViewIds.errorSnackPass;
                    SnackBarError snackBarError = (SnackBarError) ViewFinder.findChildViewById(view, i);
                    if (snackBarError != null) {
                        i = AppResources.ViewIds.keychangeLinePassLabelError;
                        TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
                        if (textView != null) {
                            i = AppResources.ViewIds.keychangeNumberPassConditionsLabelError;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = AppResources.ViewIds.keychangeNumberPassMatchLabelError;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(view, i);
                                if (textView3 != null) {
                                    // The root is cast here, after three lookups, so a root that
                                    // is not a FrameLayout throws ClassCastException only once
                                    // those three views were found; if one of them is missing, the
                                    // missing-view error comes first.
                                    FrameLayout frameLayout = (FrameLayout) view;
                                    i = AppResources.ViewIds.labelUserField;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(view, i);
                                    if (textView4 != null) {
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
                                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(view, i);
                                                        if (textView5 != null) {
                                                            i = AppResources.ViewIds.overlay;
                                                            View overlay = ViewFinder.findChildViewById(view, i);
                                                            if (overlay != null) {
                                                                i = AppResources.ViewIds.passDefinitionImageConsecutive;
                                                                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                if (imageView2 != null) {
                                                                    i = AppResources.ViewIds.passDefinitionImageLenght;
                                                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                    if (imageView3 != null) {
                                                                        i = AppResources.ViewIds.passDefinitionImagePin;
                                                                        ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                        if (imageView4 != null) {
                                                                            i = AppResources.ViewIds.passDefinitionImageRepeat;
                                                                            ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(view, i);
                                                                            if (imageView5 != null) {
                                                                                i = AppResources.ViewIds.passDefinitionLabel;
                                                                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                                                                if (linearLayout2 != null) {
                                                                                    i = AppResources.ViewIds.passDefinitionLabelConsecutiveNumb;
                                                                                    TextView textView6 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                    if (textView6 != null) {
                                                                                        i = AppResources.ViewIds.passDefinitionLabelDefaultPin;
                                                                                        TextView textView7 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                        if (textView7 != null) {
                                                                                            i = AppResources.ViewIds.passDefinitionLabelLenght;
                                                                                            TextView textView8 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                            if (textView8 != null) {
                                                                                                i = AppResources.ViewIds.passDefinitionLabelRepeatedNumb;
                                                                                                TextView textView9 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                if (textView9 != null) {
                                                                                                    i = AppResources.ViewIds.passwordLabelError;
                                                                                                    TextView textView10 = (TextView) ViewFinder.findChildViewById(view, i);
                                                                                                    if (textView10 != null) {
                                                                                                        i = AppResources.ViewIds.relativeProgressBar;
                                                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(view, i);
                                                                                                        if (relativeLayout2 != null) {
                                                                                                            i = AppResources.ViewIds.savePassButton;
                                                                                                            Button button = (Button) ViewFinder.findChildViewById(view, i);
                                                                                                            if (button != null) {
                                                                                                                i = AppResources.ViewIds.textPasswordLayout;
                                                                                                                TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(view, i);
                                                                                                                if (textInputLayout != null) {
                                                                                                                    i = AppResources.ViewIds.textRepeatPasswordLayout;
                                                                                                                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewFinder.findChildViewById(view, i);
                                                                                                                    if (textInputLayout2 != null) {
                                                                                                                        // frameLayout is passed twice, as rootView and as
                                                                                                                        // keychangePassFrame, and every argument must follow
                                                                                                                        // the constructor's parameter order.
                                                                                                                        return new ActivityKeychangeLineNumberPassBinding(frameLayout, brandMainLine, editTextPassword, editTextRepeatPassword, snackBarError, textView, textView2, textView3, frameLayout, textView4, imageView, linearLayout, relativeLayout, scrollView, textView5, overlay, imageView2, imageView3, imageView4, imageView5, linearLayout2, textView6, textView7, textView8, textView9, textView10, relativeLayout2, button, textInputLayout, textInputLayout2);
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
        // This line is reached only after a lookup returned null, with i still holding that id.
        // getResourceName turns the id into its package:type/entry name, for example ending in
        // id/overlay when the overlay view is absent.
        String resourceName = view.getResources().getResourceName(i);
        // The NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
