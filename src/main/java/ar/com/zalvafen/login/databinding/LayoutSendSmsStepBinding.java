/*
 * Binds the layout that collects a mobile number: the number input, a title, two user labels, two
 * error containers, an error text field and view, and a triangle image. inflate inflates the
 * layout detached, optionally adds it to a parent and calls bind on the root. bind checks nine ids
 * in a fixed order and takes the root itself as mainLinear. It throws, naming the first view it
 * cannot find.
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

public final class LayoutSendSmsStepBinding {
    public final EditText errorText;
    public final TextView errorTextView;
    public final TextView labelUserAction;
    public final TextView labelUserField;
    public final LinearLayout linearErrorUserRegistry;
    public final LinearLayout linearErrorValidationSms;
    /**
     * Not found by id: bind sets it to the root cast to LinearLayout, so it is the same object
     * that getRootLayout returns.
     */
    public final LinearLayout mainLinear;
    public final TextView mainTitle;
    public final EditText mobileNumberUserEditText;
    private final LinearLayout rootView;
    public final ImageView triangle0;

    private LayoutSendSmsStepBinding(LinearLayout rootView, EditText errorText, TextView errorTextView, TextView labelUserAction, TextView labelUserField, LinearLayout linearErrorUserRegistry, LinearLayout linearErrorValidationSms, LinearLayout mainLinear, TextView mainTitle, EditText mobileNumberUserEditText, ImageView triangle0) {
        super();
        this.rootView = rootView;
        this.errorText = errorText;
        this.errorTextView = errorTextView;
        this.labelUserAction = labelUserAction;
        this.labelUserField = labelUserField;
        this.linearErrorUserRegistry = linearErrorUserRegistry;
        this.linearErrorValidationSms = linearErrorValidationSms;
        this.mainLinear = mainLinear;
        this.mainTitle = mainTitle;
        this.mobileNumberUserEditText = mobileNumberUserEditText;
        this.triangle0 = triangle0;
    }

    public static LayoutSendSmsStepBinding bind(View rootView) {
        // id is reassigned before each lookup, so when control reaches the throw it names the view
        // whose lookup failed. For example, if the first five views are found and
        // linearErrorValidationSms is absent, the message names linearErrorValidationSms.
        int id = AppResources.ViewIds.errorText;
        EditText errorText = (EditText) ViewFinder.find(rootView, id);
        if (errorText != null) {
            id = AppResources.ViewIds.errorTextView;
            TextView errorTextView = (TextView) ViewFinder.find(rootView, id);
            if (errorTextView != null) {
                id = AppResources.ViewIds.labelUserAction;
                TextView labelUserAction = (TextView) ViewFinder.find(rootView, id);
                if (labelUserAction != null) {
                    id = AppResources.ViewIds.labelUserField;
                    TextView labelUserField = (TextView) ViewFinder.find(rootView, id);
                    if (labelUserField != null) {
                        id = AppResources.ViewIds.linearErrorUserRegistry;
                        LinearLayout linearErrorUserRegistry = (LinearLayout) ViewFinder.find(rootView, id);
                        if (linearErrorUserRegistry != null) {
                            id = AppResources.ViewIds.linearErrorValidationSms;
                            LinearLayout linearErrorValidationSms = (LinearLayout) ViewFinder.find(rootView, id);
                            if (linearErrorValidationSms != null) {
                                // The cast comes between the sixth and seventh lookups and leaves
                                // id unchanged. A root that is not a LinearLayout fails here with
                                // ClassCastException.
                                LinearLayout mainLinear = (LinearLayout) rootView;
                                id = AppResources.ViewIds.mainTitle;
                                TextView mainTitle = (TextView) ViewFinder.find(rootView, id);
                                if (mainTitle != null) {
                                    id = AppResources.ViewIds.mobileNumberUserEditText;
                                    EditText mobileNumberUserEditText = (EditText) ViewFinder.find(rootView, id);
                                    if (mobileNumberUserEditText != null) {
                                        id = AppResources.ViewIds.triangle0;
                                        ImageView triangle0 = (ImageView) ViewFinder.find(rootView, id);
                                        if (triangle0 != null) {
                                            // mainLinear fills both the private root and the
                                            // public mainLinear field.
                                            LayoutSendSmsStepBinding rootLayout = new LayoutSendSmsStepBinding(mainLinear, errorText, errorTextView, labelUserAction, labelUserField, linearErrorUserRegistry, linearErrorValidationSms, mainLinear, mainTitle, mobileNumberUserEditText, triangle0);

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
        // Reached only from a null lookup; the resource name makes the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public View getRoot() {
        return this.getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    public static LayoutSendSmsStepBinding inflate(LayoutInflater inflater) {
        return LayoutSendSmsStepBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it. The
     * one-argument overload passes null and false, so the root is returned unattached.
     */
    public static LayoutSendSmsStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.layout_send_sms_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutSendSmsStepBinding.bind(root);
    }
}
