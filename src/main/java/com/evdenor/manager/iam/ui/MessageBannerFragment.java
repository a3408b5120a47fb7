/*
 * Builds the banner inside the dialog that DialogFragment creates. It holds a WebView with the
 * message content and a close button on top. The window is then resized to full width and the
 * manager's banner height, pinned to the top or bottom, with no dimming behind it. The message is
 * read from the arguments twice: once to build the view, and again in onDestroy to report the
 * close to the callback.
 */
package com.evdenor.manager.iam.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import evdenor.InAppManager;
import evdenor.PioUtils;
import inapp.InAppDisplayType;
import inapp.InAppMessage2;

/**
 * Shows a banner in-app message (the "messageAction" argument) at the top or the bottom of the
 * screen, with a close button; the callback learns when it is closed.
 */
public class MessageBannerFragment extends DialogFragment {

    /** Told when the banner is closed. */
    public interface Callback {
        /**
         * Receives the message's event type, or null when the arguments hold no message.
         */
        void onBannerClosed(String messageId);
    }

    /**
     * A plain field that is not kept in the arguments, so a fragment the system recreates has no
     * callback until setCallback is called again.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A missing message is tolerated: the page stays blank and the header defaults below
        // apply.
        InAppMessage2 message = requireArguments().getParcelable("messageAction");
        InAppManager inAppManager = InAppManager.getInstance(requireContext().getApplicationContext());

        RelativeLayout root = new RelativeLayout(requireContext());
        WebView webView = new WebView(requireContext());
        root.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (message != null && message.getHtml() != null) {
            webView.loadDataWithBaseURL(null, message.getHtml(), "text/html", "UTF-8", null);
        } else if (message != null && message.getUrl() != null) {
            webView.loadUrl(message.getUrl().toString());
        }
        // Without a message, the button is made as for a header banner, which matches the top
        // gravity chosen below.
        Button close = inAppManager.createBannerButton(requireActivity(),
                message != null ? message.getDisplayType() : InAppDisplayType.BANNER_HEADER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        root.addView(close);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            // Only a footer banner goes to the bottom. Header banners and a missing message go to
            // the top.
            boolean footer = message != null && message.getDisplayType() == InAppDisplayType.BANNER_FOOTER;
            window.setGravity(footer ? Gravity.BOTTOM : Gravity.TOP);
            // The manager gives the height in dp, which is converted to pixels because setLayout
            // takes pixels.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    PioUtils.dpToPx(requireContext(), inAppManager.getBannerHeight()));
            // Clearing the dim flag keeps the screen behind the banner at full brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires on every destroy of the fragment, not only after the close button. getArguments is
        // null-checked here, unlike the requireArguments call in onCreateDialog.
        if (callback != null) {
            InAppMessage2 message = getArguments() != null ? getArguments().getParcelable("messageAction") : null;
            callback.onBannerClosed(message != null ? message.getEventType() : null);
        }
    }
}
