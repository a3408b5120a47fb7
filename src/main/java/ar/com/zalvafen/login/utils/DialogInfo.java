/*
 * Builds and shows a new dialog on each call, with no title bar and cancelable, from a fixed
 * layout. The title comes from a string resource id and the body from another string resource read
 * as HTML; the close button only dismisses the dialog.
 */
package ar.com.zalvafen.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

import java.util.Objects;

public class DialogInfo {

    public static void ShowDialogInfo(final Context context, final int title, final int message) {
        Dialog userInfoDialog = new Dialog(context);
        userInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        userInfoDialog.setCancelable(true);
        userInfoDialog.setContentView(AppResources.layout.layout_user_name_info_dailog);
        Window window = userInfoDialog.getWindow();
        // requireNonNull throws NullPointerException if the dialog has no window; a transparent
        // window background leaves only the layout's own drawing visible.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvTitle = userInfoDialog.findViewById(AppResources.ViewIds.tvTitle);
        TextView tvDescription = userInfoDialog.findViewById(AppResources.ViewIds.tvDescription);
        ImageButton btnClose = userInfoDialog.findViewById(AppResources.ViewIds.btnClose);
        tvTitle.setText(title);
        // title and message are resource ids, not text; the message is resolved through the
        // context and parsed as HTML, so markup in the string resource shows as styling.
        tvDescription.setText(Html.fromHtml(context.getString(message)), TextView.BufferType.SPANNABLE);
        btnClose.setOnClickListener(view -> {
            userInfoDialog.dismiss();
        });
        userInfoDialog.show();
    }
}
