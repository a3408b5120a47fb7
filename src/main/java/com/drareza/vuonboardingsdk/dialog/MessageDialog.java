/*
 * A dialog built from a custom layout with a title, a message and up to three buttons. Builder
 * gathers labels, visibility flags and listeners and copies them into a new MessageDialog, whose
 * show() inflates the layout, applies them and opens a non-cancelable AlertDialog. Each button
 * first closes the dialog and then calls its listener, if one is set.
 */
package com.drareza.vuonboardingsdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.vuonboardingsdk.R;

/**
 * The settings are fixed when Builder.build() runs, because there are no setters here. Only the
 * AlertDialog reference changes afterward.
 */
public class MessageDialog {
    private final Activity activity;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private boolean showPositiveButton;
    private boolean showNegativeButton;
    private boolean showNeutralButton;
    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;
    private OnNeutralListener onNeutralListener;
    /**
     * This is assigned only in show(), so dismiss() must come after show() or it dereferences
     * null. Each show() replaces it with a new dialog.
     */
    private AlertDialog dialog;
    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private MessageDialog(Activity activity) {
        this.activity = activity;
    }
    public void dismiss() {
        dialog.dismiss();
    }
    /**
     * Every call inflates a fresh view and a fresh AlertDialog. Showing twice opens two dialogs,
     * and dismiss() reaches only the newest one.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_message, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        LinearLayout layoutButtons = view.findViewById(R.id.layoutButtons);
        Button btnPositive = view.findViewById(R.id.btnPositive);
        Button btnNegative = view.findViewById(R.id.btnNegative);
        Button btnNeutral = view.findViewById(R.id.btnNeutral);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        btnNeutral.setText(neutralText);
        btnPositive.setVisibility(showPositiveButton ? View.VISIBLE : View.GONE);
        btnNegative.setVisibility(showNegativeButton ? View.VISIBLE : View.GONE);
        btnNeutral.setVisibility(showNeutralButton ? View.VISIBLE : View.GONE);
        // With the neutral button shown, the button row switches to vertical, so the buttons stack
        // instead of sharing one line.
        if (btnNeutral.getVisibility() == View.VISIBLE) {
            layoutButtons.setOrientation(LinearLayout.VERTICAL);
        }
        // Dismissing comes before the callback, so a listener that opens another dialog does so
        // after this one is closed. A null listener just closes the dialog.
        btnPositive.setOnClickListener(v -> {
            dismiss();
            if (onPositiveListener != null) {
                onPositiveListener.onClick();
            }
        });
        btnNegative.setOnClickListener(v -> {
            dismiss();
            if (onNegativeListener != null) {
                onNegativeListener.onClick();
            }
        });
        btnNeutral.setOnClickListener(v -> {
            dismiss();
            if (onNeutralListener != null) {
                onNeutralListener.onClick();
            }
        });
        builder.setView(view);
        // Back presses and outside taps are ignored, so only the visible buttons can close it. If
        // all three are hidden, nothing in the dialog closes it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Each button has its own one-method interface, so callers can pass lambdas or method
     * references such as this::resetCapture.
     */
    public interface OnPositiveListener {
        void onClick();
    }
    public interface OnNegativeListener {
        void onClick();
    }
    public interface OnNeutralListener {
        void onClick();
    }
    /**
     * By default the positive ("Ok") and negative ("Cancel") buttons are shown and the neutral
     * ("Close") one is hidden. The title and message default to placeholder text.
     */
    public static class Builder {
        private final Activity activity;
        private String title = "Title";
        private String message = "Message";
        private String positiveText = "Ok";
        private String negativeText = "Cancel";
        private String neutralText = "Close";
        private boolean showPositiveButton = true;
        private boolean showNegativeButton = true;
        private boolean showNeutralButton = false;
        private OnPositiveListener onPositiveListener;
        private OnNegativeListener onNegativeListener;
        private OnNeutralListener onNeutralListener;
        public Builder(Activity activity) {
            this.activity = activity;
        }
        /**
         * This copies the builder's current values into a new dialog. Later setter calls on the
         * same builder do not affect dialogs that were already built, and the builder can build
         * again.
         */
        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.neutralText = neutralText;
            dialog.showPositiveButton = showPositiveButton;
            dialog.showNegativeButton = showNegativeButton;
            dialog.showNeutralButton = showNeutralButton;
            dialog.onPositiveListener = onPositiveListener;
            dialog.onNegativeListener = onNegativeListener;
            dialog.onNeutralListener = onNeutralListener;
            return dialog;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }
        public Builder setNeutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }
        public Builder setShowPositiveButton(boolean showPositiveButton) {
            this.showPositiveButton = showPositiveButton;
            return this;
        }
        public Builder setShowNegativeButton(boolean showNegativeButton) {
            this.showNegativeButton = showNegativeButton;
            return this;
        }
        public Builder setShowNeutralButton(boolean showNeutralButton) {
            this.showNeutralButton = showNeutralButton;
            return this;
        }
        public Builder setOnPositiveListener(OnPositiveListener onPositiveListener) {
            this.onPositiveListener = onPositiveListener;
            return this;
        }
        public Builder setOnNegativeListener(OnNegativeListener onNegativeListener) {
            this.onNegativeListener = onNegativeListener;
            return this;
        }
        public Builder setOnNeutralListener(OnNeutralListener onNeutralListener) {
            this.onNeutralListener = onNeutralListener;
            return this;
        }
    }
}
