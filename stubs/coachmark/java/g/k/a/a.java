// Stand-in for the coachmark popup of an unserved library (imported under its shrunk name g.k.a.a): a popup
// window that shows a content view below an anchor view, with the members CoachmarkManager calls only.
package g.k.a;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class a {

    private final Activity activity;
    private View content;
    private View anchor;
    private boolean dismissOnOutsideTouch = true;
    private boolean dismissOnClick;
    private Integer backgroundColor;
    private PopupWindow.OnDismissListener onDismiss;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** The view the popup shows. */
    public a u(View content) {
        this.content = content;
        return this;
    }

    /** Whether a touch outside the popup closes it. */
    public a y(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        return this;
    }

    /** Whether a tap on the popup closes it. */
    public a B(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    /** Called once the popup is closed. */
    public a z(PopupWindow.OnDismissListener onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    /** The view the popup points at. */
    public a w(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public a s(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /** Shows the popup below the anchor (or at the top of the window without one). */
    public void C() {
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(backgroundColor != null ? backgroundColor : 0xFFFFFFFF));
        popup.setOutsideTouchable(dismissOnOutsideTouch);
        popup.setFocusable(dismissOnOutsideTouch);
        if (dismissOnClick) {
            content.setOnClickListener(v -> popup.dismiss());
        }
        popup.setOnDismissListener(onDismiss);
        if (anchor != null) {
            popup.showAsDropDown(anchor);
        } else {
            popup.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.TOP, 0, 0);
        }
    }
}
