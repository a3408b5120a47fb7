/*
 * Binds the layout for entering a code split over six EditText fields, together with a title, an
 * error container, an error text field and a triangle image. inflate inflates the layout detached,
 * adds it to the parent only on request and calls bind. Unlike LayoutSendSmsStepBinding and
 * LayoutRegistryPasswordStepBinding, bind looks up mainLinear by id rather than reusing the root.
 * It casts the root to LinearLayout only when building the result, after all eleven lookups
 * succeed.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

public final class LayoutSmsCodeStepBinding {
    public final EditText editTextErrorCodeMessage;
    public final LinearLayout linearErrorOTPCode;
    /**
     * Found by id under the root, so it can be a different view from the root that getRootLayout
     * returns.
     */
    public final LinearLayout mainLinear;
    public final TextView mainTitle;
    /**
     * The six code inputs are separate required views; bind throws if any one of them is absent.
     */
    public final EditText passOTPEditText1;
    public final EditText passOTPEditText2;
    public final EditText passOTPEditText3;
    public final EditText passOTPEditText4;
    public final EditText passOTPEditText5;
    public final EditText passOTPEditText6;
    private final LinearLayout rootView;
    public final ImageView triangle0;

    private LayoutSmsCodeStepBinding(LinearLayout rootView, EditText editTextErrorCodeMessage, LinearLayout linearErrorOTPCode, LinearLayout mainLinear, TextView mainTitle, EditText passOTPEditText1, EditText passOTPEditText2, EditText passOTPEditText3, EditText passOTPEditText4, EditText passOTPEditText5, EditText passOTPEditText6, ImageView triangle0) {
        super();
        this.rootView = rootView;
        this.editTextErrorCodeMessage = editTextErrorCodeMessage;
        this.linearErrorOTPCode = linearErrorOTPCode;
        this.mainLinear = mainLinear;
        this.mainTitle = mainTitle;
        this.passOTPEditText1 = passOTPEditText1;
        this.passOTPEditText2 = passOTPEditText2;
        this.passOTPEditText3 = passOTPEditText3;
        this.passOTPEditText4 = passOTPEditText4;
        this.passOTPEditText5 = passOTPEditText5;
        this.passOTPEditText6 = passOTPEditText6;
        this.triangle0 = triangle0;
    }

    public static LayoutSmsCodeStepBinding bind(View rootView) {
        // id always holds the id being checked, so a failed lookup reports that view. For example,
        // with passOTPEditText1 to passOTPEditText4 found and passOTPEditText5 missing, the
        // exception names passOTPEditText5.
        int id = AppResources.ViewIds.editTextErrorCodeMessage;
        EditText editTextErrorCodeMessage = (EditText) ViewFinder.find(rootView, id);
        if (editTextErrorCodeMessage != null) {
            id = AppResources.ViewIds.linearErrorOTPCode;
            LinearLayout linearErrorOTPCode = (LinearLayout) ViewFinder.find(rootView, id);
            if (linearErrorOTPCode != null) {
                id = AppResources.ViewIds.mainLinear;
                LinearLayout mainLinear = (LinearLayout) ViewFinder.find(rootView, id);
                if (mainLinear != null) {
                    id = AppResources.ViewIds.mainTitle;
                    TextView mainTitle = (TextView) ViewFinder.find(rootView, id);
                    if (mainTitle != null) {
                        id = AppResources.ViewIds.passOTPEditText1;
                        EditText passOTPEditText1 = (EditText) ViewFinder.find(rootView, id);
                        if (passOTPEditText1 != null) {
                            id = AppResources.ViewIds.passOTPEditText2;
                            EditText passOTPEditText2 = (EditText) ViewFinder.find(rootView, id);
                            if (passOTPEditText2 != null) {
                                id = AppResources.ViewIds.passOTPEditText3;
                                EditText passOTPEditText3 = (EditText) ViewFinder.find(rootView, id);
                                if (passOTPEditText3 != null) {
                                    id = AppResources.ViewIds.passOTPEditText4;
                                    EditText passOTPEditText4 = (EditText) ViewFinder.find(rootView, id);
                                    if (passOTPEditText4 != null) {
                                        id = AppResources.ViewIds.passOTPEditText5;
                                        EditText passOTPEditText5 = (EditText) ViewFinder.find(rootView, id);
                                        if (passOTPEditText5 != null) {
                                            id = AppResources.ViewIds.passOTPEditText6;
                                            EditText passOTPEditText6 = (EditText) ViewFinder.find(rootView, id);
                                            if (passOTPEditText6 != null) {
                                                id = AppResources.ViewIds.triangle0;
                                                ImageView triangle0 = (ImageView) ViewFinder.find(rootView, id);
                                                if (triangle0 != null) {
                                                    // The root is cast only here, after every lookup has
                                                    // succeeded. A root that is not a LinearLayout
                                                    // therefore throws ClassCastException only once all
                                                    // eleven views exist.
                                                    LayoutSmsCodeStepBinding rootLayout = new LayoutSmsCodeStepBinding(((LinearLayout) rootView), editTextErrorCodeMessage, linearErrorOTPCode, mainLinear, mainTitle, passOTPEditText1, passOTPEditText2, passOTPEditText3, passOTPEditText4, passOTPEditText5, passOTPEditText6, triangle0);

                                                    return rootLayout;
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
        // Reached only from a null lookup; getResourceName gives the message a readable name for
        // the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public View getRoot() {
        return this.getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * No parent and no attachment, so the caller must place the returned root.
     */
    public static LayoutSmsCodeStepBinding inflate(LayoutInflater inflater) {
        return LayoutSmsCodeStepBinding.inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters, but the inflater does not attach to it. addView
     * attaches the root only when attachToParent is true, which needs a non-null parent.
     */
    public static LayoutSmsCodeStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.layout_sms_code_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutSmsCodeStepBinding.bind(root);
    }
}
