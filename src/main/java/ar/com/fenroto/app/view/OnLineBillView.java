/*
 * An online-bill entry whose click action depends on the account's state: signing up, cancelling,
 * or an error notice. Presenter callbacks and EventBus events both lead to `onLineBillAdhere` and
 * `onLineBillNotAdhere`, which replace the single click listener. An adhere event installs the
 * cancel action, a not-adhere event installs the sign-up action, and the error callback installs
 * an alert dialog. Until one of these arrives, the view has no click listener. `init` registers
 * the view with the default EventBus, and the window attach and detach hooks keep that
 * registration matched to the view's lifetime.
 */
package ar.com.fenroto.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.activities.AdhereOnLineBillActivity;
import ar.com.fenroto.app.activities.UnsuscribeOnLineBillActivity;
import ar.com.fenroto.app.utils.PlanCategoryUtils;

import com.dynatrace.android.callback.Callback;
import ar.com.fenroto.R;
import com.micuenta.core.mvp.event.OnLineBillAdhereEvent;
import com.micuenta.core.mvp.event.OnLineBillNotAdhereEvent;
import com.micuenta.core.mvp.presenter.OnLineBillPresenter;
import com.micuenta.core.mvp.view.OnLineBillContract;

import de.greenrobot.event.EventBus;

public class OnLineBillView extends LinearLayout implements OnLineBillContract{

    public OnLineBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OnLineBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnLineBillView(Context context) {
        super(context);
        init();
    }

    private void init() {
        PlanCategoryUtils planCategoryUtils = MiCuentaApp.getInstance().getAppComponent().getPlanCategoryUtils();
        // The instance is registered with the default EventBus here and unregistered when it is
        // detached from its window, registering again if it is attached once more.
        OnLineBillPresenter presenter = MiCuentaApp.getInstance().getAppComponent().getOnLineBillPresenter();

        // Receives the adhere / not adhere events handled by the onEvent methods
        EventBus.getDefault().register(this);

        int layout = R.layout.view_online_bill;
        int layoutId = planCategoryUtils.getLayoutId(layout);
        // The layout is inflated before `attachView`, so callbacks from the presenter find the
        // children in place.
        inflate(getContext(), layoutId, this);
        presenter.attachView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `init` has already registered the view before its first attach. Registering the same
        // subscriber twice makes EventBus throw, so the view registers again only after a detach
        // has removed it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding a reference to a view that has left
        // the window and from delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public void onErrorOnLineBill() {
        // In the error state the view stays clickable but only explains the failure, instead of
        // starting a sign-up or cancel flow.
        this.setOnClickListener(errorOnLineBillRequest);
    }

    @Override
    public void onLineBillAdhere() {
        this.setOnClickListener(quitOnLineBillRequest);
    }

    @Override
    public void onLineBillNotAdhere() {
        this.setOnClickListener(adhereOnLineBillRequest);
    }

    private OnClickListener adhereOnLineBillRequest = new OnClickListener() {
        @Override
        public void onClick (final View v){
            Callback.onClick_ENTER(v);
            try {
                // The flags reuse an existing `AdhereOnLineBillActivity` in the task instead of
                // opening a new copy.
                Intent intent = new Intent(getActivity(), AdhereOnLineBillActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    private OnClickListener quitOnLineBillRequest = new OnClickListener() {
        @Override
        public void onClick (final View v){
            Callback.onClick_ENTER(v);
            try {
                // This mirrors the sign-up listener but opens the cancellation screen, with the
                // same reuse flags.
                Intent intent = new Intent(getActivity(), UnsuscribeOnLineBillActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    private OnClickListener errorOnLineBillRequest = new OnClickListener() {
        @Override
        public void onClick (final View v) {
            Callback.onClick_ENTER(v);
            try {
                // The title, message and button label all come from string resources on the host
                // activity, and the dialog is shown as soon as it is built.
                AlertDialogHandler.createSimpleAlertDialog(getActivity(),
                        getActivity().getString(R.string.online_bill_error_title),
                        getActivity().getString(R.string.online_bill_error_message),
                        getActivity().getString(R.string.dialog_button), errorListener).show();
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    /**
     * The only button just closes the dialog, leaving the view in the error state for the next
     * click.
     */
    private DialogInterface.OnClickListener errorListener =
            (dialog, which) -> dialog.dismiss();

    /**
     * EventBus finds handlers named `onEvent` by reflection and chooses among them by parameter
     * type, so renaming these methods would stop delivery.
     */
    public void onEvent(OnLineBillAdhereEvent event) {
        onLineBillAdhere();
    }

    public void onEvent(OnLineBillNotAdhereEvent event) {
        onLineBillNotAdhere();
    }
}
