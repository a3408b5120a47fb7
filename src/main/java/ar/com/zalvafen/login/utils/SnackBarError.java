/*
 * Custom LinearLayout that shows an error title and description from a fixed layout inflated into
 * itself. Each constructor inflates that layout, then checkAttributes reads the title and
 * description from the XML attributes, falling back to default string resources, and init copies
 * them into the two text views. The order matters, since init finds its views inside the inflated
 * layout. onAnimationEnd hides the bar whenever an animation on it finishes.
 */
package ar.com.zalvafen.login.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

public class SnackBarError extends LinearLayout {

    String title;

    String description;

    public SnackBarError(Context context) {
        super(context);
        // attachToRoot true makes this view the parent of the inflated content, which lets init
        // find titleText and descriptionText.
        LayoutInflater.from(context).inflate(AppResources.layout.snack_bar_error_layout, this, true);
        // attrs is null here, so no defaults are applied and both fields stay null; setText(null)
        // leaves both texts empty.
        checkAttributes(context, null);
        init(title, description);
    }

    public SnackBarError(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(AppResources.layout.snack_bar_error_layout, this, true);
        checkAttributes(context, attrs);
        init(title, description);
    }

    public SnackBarError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(AppResources.layout.snack_bar_error_layout, this, true);
        checkAttributes(context, attrs);
        init(title, description);
    }

    public SnackBarError(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(AppResources.layout.snack_bar_error_layout, this, true);
        checkAttributes(context, attrs);
        init(title, description);
    }

    /** Hides the bar once the fade-out that the screens start on it has run. */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // INVISIBLE keeps the bar's layout space, and whoever shows it again must set it back to
        // VISIBLE.
        setVisibility(INVISIBLE);
    }

    private void checkAttributes(final Context context, final AttributeSet attrs) {

        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    AppResources.styleable.SnackBarError,
                    0,
                    0
            );

            try {
                this.title = a.getString(
                        AppResources.styleable.SnackBarError_snackBarErrorTitle
                );

                this.description = a.getString(
                        AppResources.styleable.SnackBarError_snackBarErrorDescription
                );

            } finally {
                // Recycling in finally returns the TypedArray even if a read throws; it must not
                // be used after this.
                a.recycle();
            }

            // getString gives null for an attribute absent from the XML, and the default resource
            // text replaces it.
            if (this.title == null) {
                this.title = this.getResources().getString(AppResources.string.snackbar_error_title);
            }

            if (this.description == null) {
                this.description = this.getResources().getString(AppResources.string.snackbar_error_description);
            }
        }
    }

    /**
     * The parameters shadow the fields; every constructor passes the fields in.
     */
    private void init(final String title, final String description) {

        final TextView titleTextView = this.findViewById(AppResources.ViewIds.titleText);
        final TextView descriptionTextView = this.findViewById(AppResources.ViewIds.descriptionText);

        titleTextView.setText(title);
        descriptionTextView.setText(description);

    }
}
