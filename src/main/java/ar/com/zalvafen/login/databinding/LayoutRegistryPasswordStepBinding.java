/*
 * Binds a password entry layout to typed fields. It holds two password inputs with their
 * TextInputLayout wrappers, several error labels, four validation labels, a user field label, a
 * title and a container of definition labels. The inflate overloads inflate the layout detached,
 * optionally add it to a parent and hand the root to bind. bind checks fourteen ids one by one and
 * casts the root to LinearLayout, using it both as the root and as mainLinear. A missing view ends
 * in an exception that names it.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutRegistryPasswordStepBinding {
    public final TextInputEditText editTextPassword;
    public final TextInputEditText editTextRepeatPassword;
    public final TextView keychangePassLabelError;
    public final TextView keychangePassMatchLabelError;
    public final TextView labelPassValidationConsecutive;
    public final TextView labelPassValidationLastNumber;
    public final TextView labelPassValidationLength;
    public final TextView labelPassValidationRepeat;
    public final TextView labelUserField;
    /**
     * Not looked up by id: bind sets it to the root cast to LinearLayout, so it is the same object
     * that getRootLayout returns.
     */
    public final LinearLayout mainLinear;
    public final TextView mainTitle;
    public final LinearLayout passDefinitionLabel;
    public final TextView passwordLabelError;
    /**
     * Private root, exposed through getRoot and getRootLayout; bind sets it to the same
     * LinearLayout as mainLinear.
     */
    private final LinearLayout rootView;
    public final TextInputLayout textPasswordLayout;
    public final TextInputLayout textRepeatPasswordLayout;

    /**
     * Private, so bind is the only way to build one, and bind never builds one with a null field.
     * The root comes first, followed by the views in field order.
     */
    private LayoutRegistryPasswordStepBinding(LinearLayout rootView, TextInputEditText editTextPassword, TextInputEditText editTextRepeatPassword, TextView keychangePassLabelError, TextView keychangePassMatchLabelError, TextView labelPassValidationConsecutive, TextView labelPassValidationLastNumber, TextView labelPassValidationLength, TextView labelPassValidationRepeat, TextView labelUserField, LinearLayout mainLinear, TextView mainTitle, LinearLayout passDefinitionLabel, TextView passwordLabelError, TextInputLayout textPasswordLayout, TextInputLayout textRepeatPasswordLayout) {
        super();
        this.rootView = rootView;
        this.editTextPassword = editTextPassword;
        this.editTextRepeatPassword = editTextRepeatPassword;
        this.keychangePassLabelError = keychangePassLabelError;
        this.keychangePassMatchLabelError = keychangePassMatchLabelError;
        this.labelPassValidationConsecutive = labelPassValidationConsecutive;
        this.labelPassValidationLastNumber = labelPassValidationLastNumber;
        this.labelPassValidationLength = labelPassValidationLength;
        this.labelPassValidationRepeat = labelPassValidationRepeat;
        this.labelUserField = labelUserField;
        this.mainLinear = mainLinear;
        this.mainTitle = mainTitle;
        this.passDefinitionLabel = passDefinitionLabel;
        this.passwordLabelError = passwordLabelError;
        this.textPasswordLayout = textPasswordLayout;
        this.textRepeatPasswordLayout = textRepeatPasswordLayout;
    }

    public static LayoutRegistryPasswordStepBinding bind(View rootView) {
        // id always carries the id being checked, so a failed lookup falls through the nesting to
        // the throw with that id. For example, with the first eight views present and
        // labelUserField absent, the message names labelUserField.
        int id = AppResources.ViewIds.editTextPassword;
        TextInputEditText editTextPassword = (TextInputEditText) ViewFinder.find(rootView, id);
        if (editTextPassword != null) {
            id = AppResources.ViewIds.editTextRepeatPassword;
            TextInputEditText editTextRepeatPassword = (TextInputEditText) ViewFinder.find(rootView, id);
            if (editTextRepeatPassword != null) {
                id = AppResources.ViewIds.keychangePassLabelError;
                TextView keychangePassLabelError = (TextView) ViewFinder.find(rootView, id);
                if (keychangePassLabelError != null) {
                    id = AppResources.ViewIds.keychangePassMatchLabelError;
                    TextView keychangePassMatchLabelError = (TextView) ViewFinder.find(rootView, id);
                    if (keychangePassMatchLabelError != null) {
                        id = AppResources.ViewIds.labelPassValidationConsecutive;
                        TextView labelPassValidationConsecutive = (TextView) ViewFinder.find(rootView, id);
                        if (labelPassValidationConsecutive != null) {
                            id = AppResources.ViewIds.labelPassValidationLastNumber;
                            TextView labelPassValidationLastNumber = (TextView) ViewFinder.find(rootView, id);
                            if (labelPassValidationLastNumber != null) {
                                id = AppResources.ViewIds.labelPassValidationLength;
                                TextView labelPassValidationLength = (TextView) ViewFinder.find(rootView, id);
                                if (labelPassValidationLength != null) {
                                    id = AppResources.ViewIds.labelPassValidationRepeat;
                                    TextView labelPassValidationRepeat = (TextView) ViewFinder.find(rootView, id);
                                    if (labelPassValidationRepeat != null) {
                                        id = AppResources.ViewIds.labelUserField;
                                        TextView labelUserField = (TextView) ViewFinder.find(rootView, id);
                                        if (labelUserField != null) {
                                            // The cast happens after nine lookups succeed and does
                                            // not change id. A root that is not a LinearLayout
                                            // throws ClassCastException here rather than the
                                            // missing-view exception.
                                            LinearLayout mainLinear = (LinearLayout) rootView;
                                            id = AppResources.ViewIds.mainTitle;
                                            TextView mainTitle = (TextView) ViewFinder.find(rootView, id);
                                            if (mainTitle != null) {
                                                id = AppResources.ViewIds.passDefinitionLabel;
                                                LinearLayout passDefinitionLabel = (LinearLayout) ViewFinder.find(rootView, id);
                                                if (passDefinitionLabel != null) {
                                                    id = AppResources.ViewIds.passwordLabelError;
                                                    TextView passwordLabelError = (TextView) ViewFinder.find(rootView, id);
                                                    if (passwordLabelError != null) {
                                                        id = AppResources.ViewIds.textPasswordLayout;
                                                        TextInputLayout textPasswordLayout = (TextInputLayout) ViewFinder.find(rootView, id);
                                                        if (textPasswordLayout != null) {
                                                            id = AppResources.ViewIds.textRepeatPasswordLayout;
                                                            TextInputLayout textRepeatPasswordLayout = (TextInputLayout) ViewFinder.find(rootView, id);
                                                            if (textRepeatPasswordLayout != null) {
                                                                // mainLinear is passed twice, once as the private
                                                                // root and once as the public mainLinear field.
                                                                LayoutRegistryPasswordStepBinding rootLayout = new LayoutRegistryPasswordStepBinding(mainLinear, editTextPassword, editTextRepeatPassword, keychangePassLabelError, keychangePassMatchLabelError, labelPassValidationConsecutive, labelPassValidationLastNumber, labelPassValidationLength, labelPassValidationRepeat, labelUserField, mainLinear, mainTitle, passDefinitionLabel, passwordLabelError, textPasswordLayout, textRepeatPasswordLayout);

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
                }
            }
        }
        // Thrown only after a failed lookup; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root widened to View, while getRootLayout keeps the LinearLayout type.
     */
    public View getRoot() {
        return this.getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place the returned root
     * itself.
     */
    public static LayoutRegistryPasswordStepBinding inflate(LayoutInflater inflater) {
        return LayoutRegistryPasswordStepBinding.inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate with attachment off, so it supplies layout parameters
     * without receiving the view. addView attaches the root only when attachToParent is true,
     * which requires a non-null parent. bind runs on the inflated root either way.
     */
    public static LayoutRegistryPasswordStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.layout_registry_password_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutRegistryPasswordStepBinding.bind(root);
    }
}
