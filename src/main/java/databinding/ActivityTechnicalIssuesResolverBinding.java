/*
 * Wraps the technical issues resolver screen: title, subtitle and description texts, a
 * RecyclerView of issues, a Wi-Fi card with its button and a ComposeView, all under a LinearLayout
 * root. inflate creates the tree and bind turns it into this object by id lookups. The lookups are
 * passed straight to the constructor without checks, so a failed lookup surfaces later as a null
 * field at the call site, not as an exception here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_technical_issues_resolver.
 */
public final class ActivityTechnicalIssuesResolverBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final RecyclerView technicalIssuesList;
    public final LinearLayout myWifiCardView;
    public final Button myWifiButton;
    public final ComposeView technicalIssueLordeTo;

    private ActivityTechnicalIssuesResolverBinding(LinearLayout rootView, TextView titleText, TextView subtitleText, TextView descriptionText, RecyclerView technicalIssuesList, LinearLayout myWifiCardView, Button myWifiButton, ComposeView technicalIssueLordeTo) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.technicalIssuesList = technicalIssuesList;
        this.myWifiCardView = myWifiCardView;
        this.myWifiButton = myWifiButton;
        this.technicalIssueLordeTo = technicalIssueLordeTo;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each findViewById result is passed through as returned. A layout lacking, say,
     * technicalIssuesList produces a binding whose technicalIssuesList is null, and the first use
     * throws.
     */
    public static ActivityTechnicalIssuesResolverBinding bind(View rootView) {
        return new ActivityTechnicalIssuesResolverBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.descriptionText),
                rootView.findViewById(R.id.technicalIssuesList),
                rootView.findViewById(R.id.myWifiCardView),
                rootView.findViewById(R.id.myWifiButton),
                rootView.findViewById(R.id.technicalIssueLordeTo));
    }

    public static ActivityTechnicalIssuesResolverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent lends only layout params during inflation. Attachment is a separate addView
        // call so that bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_technical_issues_resolver, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
