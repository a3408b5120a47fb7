/*
 * Final screen of the adhere flow: it shows where alerts will be sent, and on accept it posts
 * OnLineBillAdhereEvent and closes the activity. The two alarm channels arrive as fragment
 * arguments. Their combination decides whether the email box, the SMS box or both are shown,
 * filled with the email and line number from the repository.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.event.OnLineBillAdhereEvent;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.ConfirmSuccessAdhereFragmentListener;
import ar.com.fenroto.data.Repository;

import com.dynatrace.android.callback.Callback;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import roboguice.inject.InjectView;

/**
 * Vista del fragment de confirmación de Success para Adhere On Line Bill.
 */
public class ConfirmSuccessAdhereFragment extends AdhereOnLineBillFragment implements
        ConfirmSuccessAdhereFragmentListener, AdhereFragmentListener {

    @InjectView(R.id.confirm_success_adhere_on_line_fragment_button)
    private Button acceptButton;

    @InjectView(R.id.confirm_success_adhere_on_line_fragment_set_alarm_email_info)
    private TextView emailInfo;

    @InjectView(R.id.confirm_success_adhere_on_line_fragment_set_alarm_email_content)
    private LinearLayout emailContainer;

    /**
     * Main view
     */
    private FrameLayout mainView;

    @InjectView(R.id.confirm_success_adhere_on_line_fragment_set_alarm_sms_info)
    private TextView smsInfo;

    @InjectView(R.id.confirm_success_adhere_on_line_fragment_set_alarm_sms_content)
    private LinearLayout smsContainer;

    @Inject
    private PlanCategoryUtils planCategoryUtils;

    @Inject
    private Repository repo;

    /**
     * The adhere event is posted before finishing, so it goes out even when the activity is
     * already null.
     */
    View.OnClickListener acceptButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            EventBus.getDefault().post(new OnLineBillAdhereEvent());
            Activity activity = ConfirmSuccessAdhereFragment.this.getActivity();
            if (activity != null) {
                activity.finish();
            }
            Callback.onClick_EXIT();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mainView = (FrameLayout) inflater.inflate(
                this.planCategoryUtils.getLayoutId(R.layout.confirm_success_adhere_on_line_bill_fragment), null);
        return this.mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set, or getString fails on a null bundle. Only EMAIL, SMS and the
        // empty string are matched below.
        String expirationAlarm = bundle.getString("expirationAlarm");
        String availabilityAlarm = bundle.getString("availabilityAlarm");

        // With && binding tighter than ||, the pairs map as follows. EMAIL/EMAIL, EMAIL/empty and
        // empty/EMAIL show only email, and the same pairs with SMS show only SMS. EMAIL/SMS and
        // SMS/EMAIL show both boxes. Any other pair, such as both empty or a null, runs no branch
        // and leaves the layout's own visibility.
        if ("EMAIL".equals(expirationAlarm) && "EMAIL".equals(availabilityAlarm)) {
            viewEmailContainer();
        }
        if ("EMAIL".equals(expirationAlarm) && "".equals(availabilityAlarm) || "".equals(expirationAlarm)
                && "EMAIL".equals(availabilityAlarm)) {
            viewEmailContainer();
        }
        if ("SMS".equals(expirationAlarm) && "SMS".equals(availabilityAlarm)) {
            viewSmsContainer();
        }
        if ("SMS".equals(expirationAlarm) && "".equals(availabilityAlarm) || "".equals(expirationAlarm)
                && "SMS".equals(availabilityAlarm)) {
            viewSmsContainer();
        }
        if ("EMAIL".equals(expirationAlarm) && "SMS".equals(availabilityAlarm) || "SMS".equals(expirationAlarm)
                && "EMAIL".equals(availabilityAlarm)) {
            this.emailContainer.setVisibility(View.VISIBLE);
            this.smsContainer.setVisibility(View.VISIBLE);
            this.smsInfo.setText(this.repo.getLineNumber());
            this.emailInfo.setText(this.repo.getUserEmail());
        }

        this.acceptButton.setOnClickListener(this.acceptButtonListener);
    }

    /**
     * Shows only the SMS box, with the repository's line number as its text.
     */
    private void viewSmsContainer() {
        this.emailContainer.setVisibility(View.GONE);
        this.smsContainer.setVisibility(View.VISIBLE);
        this.smsInfo.setText(this.repo.getLineNumber());
    }

    /**
     * Shows only the email box, with the repository's email as its text.
     */
    private void viewEmailContainer() {
        this.emailContainer.setVisibility(View.VISIBLE);
        this.smsContainer.setVisibility(View.GONE);
        this.emailInfo.setText(this.repo.getUserEmail());
    }

    @Override
    public String getFragmentTitle() {
        return MiCuentaApp.getAppContext().getString(R.string.confirm_success_adhere_title);
    }

    @Override
    public Fragment getNext() {
        // No next screen, so nextFragment finishes the activity.
        return null;
    }

    @Override
    public Fragment getPrevious() {
        // Because of this post, backing out through previousFragment also reports the adhesion,
        // and the activity is then finished since null is returned. Every call to getPrevious
        // posts the event.
        EventBus.getDefault().post(new OnLineBillAdhereEvent());
        return null;
    }

    @Override
    public String getFragmentGAName() {
        return null;
    }

}
