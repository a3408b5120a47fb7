/*
 * Gives typed access to the sixteen child views of the activity_census_confirm layout under a
 * ScrollView root. These are text views such as totalLines, homeAlias and totalDiscountAmount,
 * four linear layouts including the discount and prepaid-benefit blocks, a terms checkbox and
 * link, and confirm and cancel buttons. inflate creates the tree and passes it to bind. bind
 * resolves each child by ID, rejects the tree if any lookup returned null, and only then builds
 * the instance through the private constructor. Because of that check, all public fields are
 * non-null on any instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_census_confirm.
 */
public final class ActivityCensusConfirmBinding {
    /**
     * Private so the root is read only via getRoot; it is the argument given to bind after the
     * ScrollView cast.
     */
    private final ScrollView rootView;
    public final android.widget.LinearLayout censusConfirmContainer;
    public final android.widget.TextView totalLines;
    public final android.widget.TextView homeAlias;
    public final android.widget.TextView homeAddress;
    public final android.widget.TextView discountDescription;
    public final android.widget.LinearLayout backgroundDiscount;
    public final android.widget.TextView totalDiscountAmount;
    public final android.widget.TextView benefitText;
    public final android.widget.LinearLayout backgroundPrepaidBenefit;
    public final android.widget.TextView prepaidBenefitAmount;
    public final android.widget.TextView prepaidBenefitDescription;
    public final android.widget.LinearLayout censusBenefitsTermAndConditionsGroup;
    public final android.widget.CheckBox termsCheck;
    public final android.widget.TextView termsLink;
    public final android.widget.Button confirmButton;
    public final android.widget.Button cancelButton;

    /**
     * Parameters are assigned by position: nine share the TextView type, four are LinearLayout and
     * two are Button. The argument order in bind must match this list exactly, because a swap
     * still compiles and silently wires the wrong widget to a field.
     */
    private ActivityCensusConfirmBinding(ScrollView rootView, android.widget.LinearLayout censusConfirmContainer, android.widget.TextView totalLines, android.widget.TextView homeAlias, android.widget.TextView homeAddress, android.widget.TextView discountDescription, android.widget.LinearLayout backgroundDiscount, android.widget.TextView totalDiscountAmount, android.widget.TextView benefitText, android.widget.LinearLayout backgroundPrepaidBenefit, android.widget.TextView prepaidBenefitAmount, android.widget.TextView prepaidBenefitDescription, android.widget.LinearLayout censusBenefitsTermAndConditionsGroup, android.widget.CheckBox termsCheck, android.widget.TextView termsLink, android.widget.Button confirmButton, android.widget.Button cancelButton) {
        this.rootView = rootView;
        this.censusConfirmContainer = censusConfirmContainer;
        this.totalLines = totalLines;
        this.homeAlias = homeAlias;
        this.homeAddress = homeAddress;
        this.discountDescription = discountDescription;
        this.backgroundDiscount = backgroundDiscount;
        this.totalDiscountAmount = totalDiscountAmount;
        this.benefitText = benefitText;
        this.backgroundPrepaidBenefit = backgroundPrepaidBenefit;
        this.prepaidBenefitAmount = prepaidBenefitAmount;
        this.prepaidBenefitDescription = prepaidBenefitDescription;
        this.censusBenefitsTermAndConditionsGroup = censusBenefitsTermAndConditionsGroup;
        this.termsCheck = termsCheck;
        this.termsLink = termsLink;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Accepts an already inflated tree. All sixteen lookups run first, then one combined null
     * test, then the ScrollView cast in the return. A wrong root type therefore raises
     * ClassCastException only when every child was found.
     */
    public static ActivityCensusConfirmBinding bind(View rootView) {
        android.widget.LinearLayout censusConfirmContainer = rootView.findViewById(R.id.censusConfirmContainer);
        android.widget.TextView totalLines = rootView.findViewById(R.id.totalLines);
        android.widget.TextView homeAlias = rootView.findViewById(R.id.homeAlias);
        android.widget.TextView homeAddress = rootView.findViewById(R.id.homeAddress);
        android.widget.TextView discountDescription = rootView.findViewById(R.id.discountDescription);
        android.widget.LinearLayout backgroundDiscount = rootView.findViewById(R.id.backgroundDiscount);
        android.widget.TextView totalDiscountAmount = rootView.findViewById(R.id.totalDiscountAmount);
        android.widget.TextView benefitText = rootView.findViewById(R.id.benefitText);
        android.widget.LinearLayout backgroundPrepaidBenefit = rootView.findViewById(R.id.backgroundPrepaidBenefit);
        android.widget.TextView prepaidBenefitAmount = rootView.findViewById(R.id.prepaidBenefitAmount);
        android.widget.TextView prepaidBenefitDescription = rootView.findViewById(R.id.prepaidBenefitDescription);
        android.widget.LinearLayout censusBenefitsTermAndConditionsGroup = rootView.findViewById(R.id.censusBenefitsTermAndConditionsGroup);
        android.widget.CheckBox termsCheck = rootView.findViewById(R.id.termsCheck);
        android.widget.TextView termsLink = rootView.findViewById(R.id.termsLink);
        android.widget.Button confirmButton = rootView.findViewById(R.id.confirmButton);
        android.widget.Button cancelButton = rootView.findViewById(R.id.cancelButton);
        // A single condition covers all sixteen fields, and the exception names the layout but not
        // the missing ID. Adding a view means extending both this test and the constructor call
        // below.
        if (censusConfirmContainer == null || totalLines == null || homeAlias == null || homeAddress == null || discountDescription == null || backgroundDiscount == null || totalDiscountAmount == null || benefitText == null || backgroundPrepaidBenefit == null || prepaidBenefitAmount == null || prepaidBenefitDescription == null || censusBenefitsTermAndConditionsGroup == null || termsCheck == null || termsLink == null || confirmButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in activity_census_confirm");
        }
        return new ActivityCensusConfirmBinding((ScrollView) rootView, censusConfirmContainer, totalLines, homeAlias, homeAddress, discountDescription, backgroundDiscount, totalDiscountAmount, benefitText, backgroundPrepaidBenefit, prepaidBenefitAmount, prepaidBenefitDescription, censusBenefitsTermAndConditionsGroup, termsCheck, termsLink, confirmButton, cancelButton);
    }

    public static ActivityCensusConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params derived from the
        // parent. addView then attaches it only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_census_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        // The inflated root, not parent, goes to bind, so getRoot returns this screen's ScrollView
        // even when it was attached to a parent.
        return bind(root);
    }
}
