/*
 * Binds a dialog layout whose root is a CardView holding a close button, a title and a
 * description. inflate inflates it detached, optionally adds it to a parent and calls bind. bind
 * checks three ids in order and either returns a binding with every field set or throws, naming
 * the missing view.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ar.com.zalvafen.login.AppResources;

public final class LayoutUserNameInfoDailogBinding {
    private final CardView rootView;
    public final ImageButton btnClose;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private LayoutUserNameInfoDailogBinding(CardView rootView, ImageButton btnClose, TextView tvDescription, TextView tvTitle) {
        super();
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    public static LayoutUserNameInfoDailogBinding bind(View rootView) {
        // id follows each lookup, so if btnClose is found but tvDescription is not, the exception
        // names tvDescription.
        int id = AppResources.ViewIds.btnClose;
        ImageButton btnClose = (ImageButton) ViewFinder.find(rootView, id);
        if (btnClose != null) {
            id = AppResources.ViewIds.tvDescription;
            TextView tvDescription = (TextView) ViewFinder.find(rootView, id);
            if (tvDescription != null) {
                id = AppResources.ViewIds.tvTitle;
                TextView tvTitle = (TextView) ViewFinder.find(rootView, id);
                if (tvTitle != null) {
                    // The root is cast to CardView only after all three children are found; any
                    // other root type throws ClassCastException here.
                    LayoutUserNameInfoDailogBinding rootLayout = new LayoutUserNameInfoDailogBinding(((CardView) rootView), btnClose, tvDescription, tvTitle);

                    return rootLayout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public View getRoot() {
        return this.getRootLayout();
    }

    public CardView getRootLayout() {
        return this.rootView;
    }

    public static LayoutUserNameInfoDailogBinding inflate(LayoutInflater inflater) {
        return LayoutUserNameInfoDailogBinding.inflate(inflater, null, false);
    }

    /**
     * addView runs only when attachToParent is true, and then it needs a non-null parent. bind
     * works on the inflated root either way.
     */
    public static LayoutUserNameInfoDailogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.layout_user_name_info_dailog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutUserNameInfoDailogBinding.bind(root);
    }
}
