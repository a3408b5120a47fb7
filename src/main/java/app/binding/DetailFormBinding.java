/*
 * Binds a detail form of six separator views and six label/value text pairs (name, address, phone,
 * email, status, date) to final fields. There is no inflate method, so callers pass an already
 * inflated root to bind. bind resolves the eighteen children one at a time in field order, with
 * each lookup nested inside the success branch of the previous one. The first null result unwinds
 * through the else branches, which copy that lookup's id into id, and the method throws a
 * NullPointerException carrying that id's resource name. A root that is not a ConstraintLayout
 * fails with ClassCastException only after every child is found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;
import app.res.IdRes;

public final class DetailFormBinding {
    public final ConstraintLayout rootView;

    /**
     * Separators are held as plain View with no cast, so any view type carrying these ids is
     * accepted.
     */
    public final View separator1;
    public final View separator2;
    public final View separator3;
    public final View separator4;
    public final View separator5;
    public final View separator6;
    /**
     * The text fields are cast to TextView, so an id placed on a different widget type fails with
     * ClassCastException at its lookup, not with the missing-view message.
     */
    public final TextView nameLabel;
    public final TextView nameValue;
    public final TextView addressLabel;
    public final TextView addressValue;
    public final TextView phoneLabel;
    public final TextView phoneValue;
    public final TextView emailLabel;
    public final TextView emailValue;
    public final TextView statusLabel;
    public final TextView statusValue;
    public final TextView dateLabel;
    public final TextView dateValue;

    public DetailFormBinding(
            ConstraintLayout rootView,
            View separator1,
            View separator2,
            View separator3,
            View separator4,
            View separator5,
            View separator6,
            TextView nameLabel,
            TextView nameValue,
            TextView addressLabel,
            TextView addressValue,
            TextView phoneLabel,
            TextView phoneValue,
            TextView emailLabel,
            TextView emailValue,
            TextView statusLabel,
            TextView statusValue,
            TextView dateLabel,
            TextView dateValue
    ) {
        this.rootView = rootView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.nameLabel = nameLabel;
        this.nameValue = nameValue;
        this.addressLabel = addressLabel;
        this.addressValue = addressValue;
        this.phoneLabel = phoneLabel;
        this.phoneValue = phoneValue;
        this.emailLabel = emailLabel;
        this.emailValue = emailValue;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
    }

    /**
     * Lookups run separator1 to separator6, then the name, address, phone, email, status and date
     * pairs, label before value in each pair. Only the first missing view is reported, because
     * later lookups never run after a null.
     */
    public static DetailFormBinding bind(View rootView) {
        // id starts as the first id tried. If separator1 is missing, the outer if is skipped and
        // this value reaches the error message unchanged.
        int id = IdRes.separator1;
        // The separator lookups skip the cast that the text views below need, since their fields
        // are typed as View.
        View separator1 = ViewFinder.findChildView(rootView, id);
        if (separator1 != null) {
            int id2 = IdRes.separator2;
            View separator2 = ViewFinder.findChildView(rootView, id2);
            if (separator2 != null) {
                int id3 = IdRes.separator3;
                View separator3 = ViewFinder.findChildView(rootView, id3);
                if (separator3 != null) {
                    int id4 = IdRes.separator4;
                    View separator4 = ViewFinder.findChildView(rootView, id4);
                    if (separator4 != null) {
                        int id5 = IdRes.separator5;
                        View separator5 = ViewFinder.findChildView(rootView, id5);
                        if (separator5 != null) {
                            int id6 = IdRes.separator6;
                            View separator6 = ViewFinder.findChildView(rootView, id6);
                            if (separator6 != null) {
                                // The text views are looked up only after all six separators
                                // resolve. Each nesting level adds one more required view, so
                                // every one of these ids must stay present in the layout for bind
                                // to succeed.
                                int id7 = IdRes.nameLabel;
                                // Each pair is looked up label first, so when a row lacks both its
                                // views the error names the label id.
                                TextView nameLabel = (TextView) ViewFinder.findChildView(rootView, id7);
                                if (nameLabel != null) {
                                    int id8 = IdRes.nameValue;
                                    TextView nameValue = (TextView) ViewFinder.findChildView(rootView, id8);
                                    if (nameValue != null) {
                                        int id9 = IdRes.addressLabel;
                                        TextView addressLabel = (TextView) ViewFinder.findChildView(rootView, id9);
                                        if (addressLabel != null) {
                                            int id10 = IdRes.addressValue;
                                            TextView addressValue = (TextView) ViewFinder.findChildView(rootView, id10);
                                            if (addressValue != null) {
                                                int id11 = IdRes.phoneLabel;
                                                TextView phoneLabel = (TextView) ViewFinder.findChildView(rootView, id11);
                                                if (phoneLabel != null) {
                                                    int id12 = IdRes.phoneValue;
                                                    TextView phoneValue = (TextView) ViewFinder.findChildView(rootView, id12);
                                                    if (phoneValue != null) {
                                                        int id13 = IdRes.emailLabel;
                                                        TextView emailLabel = (TextView) ViewFinder.findChildView(rootView, id13);
                                                        if (emailLabel != null) {
                                                            int id14 = IdRes.emailValue;
                                                            TextView emailValue = (TextView) ViewFinder.findChildView(rootView, id14);
                                                            if (emailValue != null) {
                                                                int id15 = IdRes.statusLabel;
                                                                TextView statusLabel = (TextView) ViewFinder.findChildView(rootView, id15);
                                                                if (statusLabel != null) {
                                                                    int id16 = IdRes.statusValue;
                                                                    TextView statusValue = (TextView) ViewFinder.findChildView(rootView, id16);
                                                                    if (statusValue != null) {
                                                                        int id17 = IdRes.dateLabel;
                                                                        TextView dateLabel = (TextView) ViewFinder.findChildView(rootView, id17);
                                                                        if (dateLabel != null) {
                                                                            int id18 = IdRes.dateValue;
                                                                            TextView dateValue = (TextView) ViewFinder.findChildView(rootView, id18);
                                                                            if (dateValue != null) {
                                                                                // This is reached only when all eighteen lookups
                                                                                // returned non-null. The cast to ConstraintLayout is
                                                                                // the last check made.
                                                                                return new DetailFormBinding(
                                                                                        (ConstraintLayout) rootView,
                                                                                        separator1,
                                                                                        separator2,
                                                                                        separator3,
                                                                                        separator4,
                                                                                        separator5,
                                                                                        separator6,
                                                                                        nameLabel,
                                                                                        nameValue,
                                                                                        addressLabel,
                                                                                        addressValue,
                                                                                        phoneLabel,
                                                                                        phoneValue,
                                                                                        emailLabel,
                                                                                        emailValue,
                                                                                        statusLabel,
                                                                                        statusValue,
                                                                                        dateLabel,
                                                                                        dateValue
                                                                                );
                                                                            }
                                                                            // dateValue is the last lookup. When it alone is
                                                                            // missing, this assignment sets id to its id before
                                                                            // the shared error path.
                                                                            id = id18;
                                                                        } else {
                                                                            // When dateLabel is missing, dateValue was never
                                                                            // looked up, so its id never reaches the message.
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        // When statusValue is missing, neither date lookup
                                                                        // runs and id becomes the statusValue id.
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    // When statusLabel is missing, the status and date
                                                                    // values below it are never fetched.
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                // Example: if emailValue is missing, control falls
                                                                // out of the if at emailValue's level and id becomes
                                                                // id14. The else branches for deeper ids never run
                                                                // because those lookups were never tried.
                                                                id = id14;
                                                            }
                                                        } else {
                                                            // When emailLabel is missing, id becomes the
                                                            // emailLabel id while phone and earlier views were
                                                            // all found.
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    // When phoneLabel is missing, all name and address
                                                    // views have resolved, and the error names
                                                    // phoneLabel.
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            // When addressLabel is missing, the nameLabel and
                                            // nameValue lookups have already succeeded.
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    // When nameLabel is missing, this is the first failure after
                                    // all six separators passed.
                                    id = id7;
                                }
                            } else {
                                // When separator6 is missing, no text view has been looked up yet.
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                // When separator2 is missing, id2 replaces the initial separator1 id. Deeper
                // branches are skipped entirely.
                id = id2;
            }
        }

        // This is the shared exit for every failure path. getResourceName turns the numeric id
        // into its resource name for the message, and itself throws Resources.NotFoundException if
        // the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
