/*
 * A layout that offers online-bill sign-up and is shown only while the presenter reports that the
 * account has not signed up. Each of the three constructors runs `init`, which inflates a layout
 * chosen through `PlanCategoryUtils` and then attaches this view to the presenter. The presenter's
 * callbacks hide the view for the error, start and already-signed-up states. The not-signed-up
 * state makes the view visible and sets a click listener on it that opens
 * `AdhereOnLineBillActivity`.
 */
package ar.com.fenroto.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.activities.AdhereOnLineBillActivity;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import com.dynatrace.android.callback.Callback;
import ar.com.fenroto.R;
import com.micuenta.core.mvp.presenter.OnLineBillAdherePresenter;
import com.micuenta.core.mvp.view.OnLineBillAdhereContract;

public class OnLineBillAdhereView extends LinearLayout implements OnLineBillAdhereContract{

    public OnLineBillAdhereView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OnLineBillAdhereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnLineBillAdhereView(Context context) {
        super(context);
        init();
    }

    private void init() {
        PlanCategoryUtils planCategoryUtils = MiCuentaApp.getInstance().getAppComponent().getPlanCategoryUtils();
        OnLineBillAdherePresenter presenter = MiCuentaApp.getInstance().getAppComponent().getOnLineBillAdherePresenter();
        int layout = R.layout.view_online_bill_adhere;
        // The plain layout resource is passed through `getLayoutId`, which may return another
        // layout depending on the plan category.
        int layoutId = planCategoryUtils.getLayoutId(layout);
        inflate(getContext(), layoutId, this);
        // Attaching comes after inflation, so the children already exist when the presenter starts
        // calling back.
        presenter.attachView(this);
    }

    public Activity getActivity() {
        // The cast requires the view's context to be an `Activity`; any other context type throws
        // `ClassCastException` here.
        return (Activity) getContext();
    }

    @Override
    public void onErrorOnLineBill() {
        setVisibility(GONE);
    }

    @Override
    public void onLineBillAdhere() {
        setVisibility(GONE);
    }

    @Override
    public void onLineBillNotAdhere() {
        setVisibility(VISIBLE);
        this.setOnClickListener(adhereOnLineBillRequest);
    }

    @Override
    public void onStartOnLineBill() {
        setVisibility(GONE);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * `init` and the presenter callbacks run.
     */
    private OnClickListener adhereOnLineBillRequest = new OnClickListener() {
        @Override
        public void onClick (final View v){
            Callback.onClick_ENTER(v);
            try {
                Intent intent = new Intent(getActivity(), AdhereOnLineBillActivity.class);
                // `CLEAR_TOP` with `SINGLE_TOP` reuses an existing `AdhereOnLineBillActivity` in
                // the task and clears the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            } finally {
                // This sits in `finally` so the exit paired with `onClick_ENTER` is recorded even
                // if starting the activity throws.
                Callback.onClick_EXIT();
            }
        }
    };
}
