/*
 * Shows a screen where the user picks, for two alarms, how each should notify, and submits them
 * through SettingAlarmsAdhereFragmentModel. When the activity is created, the model is built with
 * this fragment as both of its listeners and asked for the next expiration date and the current
 * alarms; its callbacks switch the progress, main and error views. onFinishSetAlarm keeps the two
 * alarms and fills the view, and the save button turns spinner positions into type strings and
 * passes both alarms to model.submit. The submit callbacks either show an error or call
 * createAdhereToOnLineBill, which ends in nextFragment or an alert. Between onActivityCreated and
 * onDestroyView the fragment is registered on the EventBus, so an edited email rebuilds the view.
 */
package ar.com.fenroto.app.fragment.adhereonlinebill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.activities.bandar.FOLEditMailActivity;
import ar.com.fenroto.app.event.EditEmailSuccessEvent;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.view.CustomTextView;
import ar.com.fenroto.app.viewlistener.AdhereFragmentListener;
import ar.com.fenroto.app.viewlistener.NextExpirationDateListener;
import ar.com.fenroto.app.viewlistener.SettingAlarmsAdhereFragmentListener;
import ar.com.fenroto.app.viewmodel.SettingAlarmsAdhereFragmentModel;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;

import com.dynatrace.android.callback.Callback;
import com.google.inject.Inject;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;

import de.greenrobot.event.EventBus;

import roboguice.inject.InjectView;

public class SettingAlarmsAdhereFragment extends
        AdhereOnLineBillFragment implements SettingAlarmsAdhereFragmentListener,
        AdhereFragmentListener, NextExpirationDateListener {

    /**
     * Suffix added to a spinner option label to mark that option as disabled; isEnabled looks for
     * it and setItem strips it before showing the text.
     */
    private static final String SPINNER_OPTION_STATE_FALSE = ":False";
    private RelativeLayout fragmentView;
    private SettingAlarmsAdhereFragmentModel model;

    @InjectView(R.id.set_alarm_view_email_container_textvalue_and_image)
    private View editEmail;
    @InjectView(R.id.set_alarm_view_email_content)
    private TextView emailContent;
    @InjectView(R.id.set_alarm_view_number_content)
    private TextView numberContent;
    @InjectView(R.id.set_alarm_option_one_spinner)
    private Spinner spinnerOne;
    @InjectView(R.id.set_alarm_option_two_spinner)
    private Spinner spinnerTwo;
    @InjectView(R.id.set_alarm_view_message_one)
    private TextView messageOne;
    @InjectView(R.id.set_alarm_view_message_two)
    private TextView messageTwo;
    @InjectView(R.id.set_alarm_save_button)
    private Button saveButton;
    @InjectView(R.id.set_alarm_activity_main_container)
    private LinearLayout mainView;
    @InjectView(R.id.set_alarm_detail_activity_progress_bar)
    private RelativeLayout progress;    
    @InjectView(R.id.set_alarm_submit_activity_progress)
    private RelativeLayout submitProgress;
    @InjectView(R.id.set_alarm_option_container_one)
    private LinearLayout setAlarmOptionOneContainer;
    @InjectView(R.id.set_alarm_option_container_two)
    private LinearLayout setAlarmOptionTwoContainer;    
    @InjectView(R.id.set_alarm_submit_error_view)
    private TextView submitErrorMessage;
    @InjectView(R.id.set_alarm_submit_error_view_container)
    private LinearLayout submitErrorContainer;
    @InjectView(R.id.set_alarm_dif_date)
    private TextView nextExpirationDate;

    /**
     * Built in onFinishSetAlarm and null before it; SaveAlarmListener overwrites its type before
     * submitting, and getNext reads that type.
     */
    private Alarm expirationAlarm;
    private Alarm availabilityAlarm;
    /**
     * Only ever set to true, by checkAnyAlarmPreviouslySet when both alarms are INACTIVE;
     * onErrorNotChangeSubmitAlarm uses it to choose between an error and continuing.
     */
    private boolean alarmsNotSetPreviuosly = false;

    @Inject
    private PlanCategoryUtils planCategoryUtils;
    @Inject
    private Repository repo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The resource id goes through planCategoryUtils.getLayoutId, and the id it returns is the
        // one inflated, with no parent.
        fragmentView = (RelativeLayout) inflater
                .inflate(
                        planCategoryUtils.getLayoutId(R.layout.settings_alarms_adhere_on_line_bill_fragment),
                        null);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The fragment is passed twice, once for each listener interface the model calls back on,
        // and injection runs before any request so the model's injected members are in place.
        model = new SettingAlarmsAdhereFragmentModel(this, this);
        RoboguiceUtils.inject(model);

        // Paired with unregister in onDestroyView; without it onEvent(EditEmailSuccessEvent) would
        // not be delivered.
        EventBus.getDefault().register(this);
        
        // Two independent requests: the first reports through the NextExpirationDate callbacks,
        // the second through onStartSetAlarm, onFinishSetAlarm or onErrorSetAlarm.
        model.getNextExpirationDate();
        model.getData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStartSetAlarm() {
        mainView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorSetAlarm() {
        // Only the progress is hidden, so the main view stays GONE after a load failure.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onStartSubmitAlarm() {
        submitProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishSetAlarm(Alarm financingBill, Alarm availability, boolean isEmailAvailable) {
        progress.setVisibility(View.GONE);
        mainView.setVisibility(View.VISIBLE);

        // The fragment keeps Alarm instances built from the received ones, while the received
        // objects themselves go to the model's get-alarm listener.
        expirationAlarm = new Alarm(financingBill);
        availabilityAlarm = new Alarm(availability);
        model.getGetAlarmListener().setAvailabilityAlarm(availability);
        model.getGetAlarmListener().setExpirationAlarm(financingBill);

        setView();

        
        // The text depends on model.isEmailServiceAvailable: if the service answers, the user
        // simply has no mail; otherwise the mail service itself is reported as unavailable.
        if (!isEmailAvailable) {
            submitErrorContainer.setVisibility(View.VISIBLE);
            submitErrorMessage.setVisibility(View.VISIBLE);
            if (model.isEmailServiceAvailable()) {                
                submitErrorMessage.setText(getResources().getString(R.string.setting_alarms_adhere_no_mail_available));
            } else {                
                submitErrorMessage.setText(getResources().getString(R.string.setting_alarms_adhere_no_mail_service_available));
            }
        }
        
        // Must run after setView, because it overrides the spinner selections that setView has
        // just made.
        checkAnyAlarmPreviouslySet();
    }

    /**
     * When both alarms are INACTIVE, both spinners go back to position 0, which SaveAlarmListener
     * maps to "SMS"; both alarm fields must already be set.
     */
    private void checkAnyAlarmPreviouslySet() {
        if (expirationAlarm.getStatus().equals("INACTIVE") && availabilityAlarm.getStatus().equals("INACTIVE")) {
            alarmsNotSetPreviuosly = true;
            spinnerTwo.setSelection(0);
            spinnerOne.setSelection(0);
        }
    }
    
    /**
     * Used by setLineNumber when the model has no number: it writes the line number to the screen
     * and to the repository, ignores a NullPointerException from a missing user or line, and
     * ignores errors.
     */
    private ListenerUserInterface currentLineListener = new ListenerUserInterface() {

        @Override
        public void onComplete(User user) {
            try {
                SettingAlarmsAdhereFragment.this.numberContent.setText(user.getLineUser().getLineNumber());
                SettingAlarmsAdhereFragment.this.repo.setLineNumber(user.getLineUser().getLineNumber());
            } catch(NullPointerException e) {}
        }

        @Override
        public void onError(LoginMobileException exception) {
        }

    };

    @Override
    public void onFinishSubmitAlarm() {
        // Submitting worked, so the flow moves on to creating the online bill; submitProgress
        // stays visible until onFinishedCreateOnLineBill or onErrorCreateOnLineBill hides it.
        model.createAdhereToOnLineBill();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onErrorSubmitAlarm() {
        submitProgress.setVisibility(View.GONE);
        submitErrorContainer.setVisibility(View.VISIBLE);
        submitErrorMessage.setVisibility(View.VISIBLE);
        submitErrorMessage.setText(getResources().getString(R.string.setting_alarms_adhere_error_one_alarm));
        // The failure is not tied to one alarm, so both option rows get the row_error background.
        setAlarmOptionTwoContainer.setBackgroundColor(R.color.row_error);
        setAlarmOptionOneContainer.setBackgroundColor(R.color.row_error);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onErrorOneSubmitAlarm(boolean expirationError, boolean availabilityError) {
        submitProgress.setVisibility(View.GONE);
        submitErrorContainer.setVisibility(View.VISIBLE);
        submitErrorMessage.setVisibility(View.VISIBLE);
        submitErrorMessage.setText(getResources().getString(R.string.setting_alarms_adhere_error_one_alarm));
        
        // Expiration is chosen with spinnerTwo inside container two and availability with
        // spinnerOne inside container one, so each flag marks its own row.
        if (expirationError) {            
            setAlarmOptionTwoContainer.setBackgroundColor(R.color.row_error);
        }
        if (availabilityError) {            
            setAlarmOptionOneContainer.setBackgroundColor(R.color.row_error);
        }
    }

    /**
     * Rebuilds the listeners, texts, email, line number and spinners each time; it is called from
     * onFinishSetAlarm and onEvent, and model.isEmail picks which pair of model selections is
     * applied.
     */
    private void setView() {
        editEmail.setOnClickListener(editEmailListener);
        messageOne.setText(R.string.set_alarm_message_one);
        messageTwo.setText(R.string.set_alarm_message_two);
        setEmailValue();
        setLineNumber();
        initializeSpinners();
        if (!model.isEmail()) {
            spinnerTwo.setSelection(model.getExpirationAlarmSetNotEmail());
            spinnerOne.setSelection(model.getAvailabilityAlarmSetNotEmail());
        } else {
            spinnerTwo.setSelection(model.getExpirationAlarmSet());
            spinnerOne.setSelection(model.getAvailabilityAlarmSet());
        }
        
        // A new SaveAlarmListener replaces the previous one on every rebuild, so only one is ever
        // attached.
        saveButton.setOnClickListener(new SaveAlarmListener());
    }

    private void setLineNumber() {
        // String.valueOf on a null number gives "null", which is shown until the lookup returns;
        // the first clause of the check is what starts that lookup.
        String aux = String.valueOf(model.getNumber());
        numberContent.setText(aux);
        if (model.getNumber() == null || (aux) == null || aux.equals("")) {
            // The user data is fetched asynchronously through LoginMobile, using the configuration
            // held by BandarApplication, and delivered to currentLineListener.
            LoginMobileImpl
                    .get(getActivity(),
                            BandarApplication.get().getConfig()
                                    .getLoginMobileConfiguration())
                            .getData(getActivity(), currentLineListener);
        }
    }

    private void initializeSpinners() {

        // optionState holds only the enabled flags and options holds the labels; if the email is
        // "" or "-", entry 1 (EMAIL in getTypeByIndex) gets the suffix, so isEnabled(1) returns
        // false.
        final String[] optionState = getActivity().getResources()
                .getStringArray(R.array.set_alarm_spinner_options);

        if ("".equals(model.getEmail()) || "-".equals(model.getEmail())) {
            optionState[1] += SPINNER_OPTION_STATE_FALSE;
        }

        final String[] options = getActivity().getResources()
                .getStringArray(R.array.set_alarm_spinner_options);
        // A single adapter is shared by both spinners; returning false from areAllItemsEnabled
        // makes the list ask isEnabled for each position.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                getActivity(),
                android.R.layout.simple_spinner_item, options) {

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return !optionState[position].contains(SPINNER_OPTION_STATE_FALSE);
            }

            @Override
            public View getDropDownView(int position, View convertView,
                    ViewGroup parent) {
                // A recycled row is reused, so patched_spinner_row is inflated only when no view
                // is passed in.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.patched_spinner_row,
                            null);
                }
                setItem(position, options.length, convertView);
                return convertView;
            }

            // Because rows are recycled, the background, divider, colour and font are all reset on
            // every call; the divider is hidden only for a disabled item at position 0.
            private void setItem(int position, int count, View convertView) {
                CustomTextView tv = (CustomTextView) convertView
                        .findViewById(R.id.patched_spinner_row_text);
                View divider = convertView
                        .findViewById(R.id.patched_spinner_row_divider_top);
                tv.setText(options[position]
                        .replace(SPINNER_OPTION_STATE_FALSE, ""));

                boolean disabled = !isEnabled(position);

                tv.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.sppiner_drawable));
                divider.setVisibility(View.VISIBLE);
                if (disabled) {
                    if (position == 0) {
                        divider.setVisibility(View.GONE);
                    }
                    tv.setTextColor(getResources().getColor(
                            R.color.grey_light_text_personal));
                    tv.setFont("Roboto-Light.ttf");
                } else {
                    tv.setTextColor(getResources().getColor(
                            R.color.grey_dark_text_personal));
                    tv.setFont("Roboto-Regular.ttf");
                }
            }
        };
        spinnerOne.setAdapter(adapter);
        spinnerTwo.setAdapter(adapter);

    }

    /**
     * A null email shows the error text, an empty one shows the default text, and any other value
     * is shown as it is; any exception from model.getEmail falls back to the error text.
     */
    private void setEmailValue() {
        try {
            String email = model.getEmail();

            if (email == null) {
                emailContent
                        .setText(getString(R.string.confirm_data_adhere_fragment_email_error));
            } else if ("".equals(email)) {
                emailContent
                        .setText(getString(R.string.adhere_set_text_email_default));
            } else {
                emailContent.setText(email);
            }
        } catch (Exception e) {
            emailContent
                    .setText(getString(R.string.confirm_data_adhere_fragment_email_error));
            Log.e("SettingAlarmsAdhereFragment", "User mail is null");
        }
    }

    /**
     * Opens the email editor; on success EditEmailSuccessEvent comes back through onEvent, and
     * Callback.onClick_ENTER/EXIT wrap the click for Dynatrace.
     */
    private View.OnClickListener editEmailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            startActivity(new Intent(getActivity(), FOLEditMailActivity.class));
            Callback.onClick_EXIT();
        }
    };

    @Override
    public String getFragmentTitle() {
        return MiCuentaApp.getAppContext().getString(R.string.setting_alarms_adhere_fragment_title);
    }

    @Override
    public Fragment getNext() {
        // Marks the model cancelled before leaving, and passes the types chosen by
        // SaveAlarmListener to ConfirmSuccessAdhereFragment as arguments.
        model.setCancelled(true);
        Bundle args = new Bundle();
        args.putString("expirationAlarm", expirationAlarm.getType());
        args.putString("availabilityAlarm", availabilityAlarm.getType());
        ConfirmSuccessAdhereFragment f = new ConfirmSuccessAdhereFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Fragment getPrevious() {
        // Going back also cancels the model, the same as going forward.
        model.setCancelled(true);
        return new ConfirmDataAdhereFragment();
    }

    /**
     * spinnerTwo sets the expiration alarm and spinnerOne the availability alarm; both go to
     * model.submit together.
     */
    private class SaveAlarmListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            expirationAlarm.setType(getTypeByIndex(spinnerTwo
                    .getSelectedItemPosition()));
            availabilityAlarm.setType(getTypeByIndex(spinnerOne
                    .getSelectedItemPosition()));
            model.submit(expirationAlarm, availabilityAlarm);
            Callback.onClick_EXIT();
        }

        /**
         * Position 0 gives "SMS", 1 gives "EMAIL" and 2 gives ""; any other value, such as the -1
         * Spinner reports when nothing is selected, gives null.
         */
        private String getTypeByIndex(int i) {
            switch (i) {
            case 0:
                return "SMS";
            case 1:
                return "EMAIL";
            case 2:
                return "";
            default:
                return null;
            }
        }
    }

    @Override
    public void onFinishedCreateOnLineBill() {
        submitProgress.setVisibility(View.GONE);
        // The adhesion was created, so the progress is hidden and the flow advances.
        nextFragment();
    }

    @Override
    public void onErrorCreateOnLineBill() {
        submitProgress.setVisibility(View.GONE);

        // The alert has an empty title and only dismisses, so the user stays on this screen and
        // can save again.
        AlertDialogHandler.createSimpleAlertDialog(
                getActivity(),
                "",
                getResources().getString(
                        R.string.on_line_bill_view_error_message),
                        getString(R.string.ok),
                        errorDialogClickListener).show();

    }

    @Override
    public String getFragmentGAName() {
        // Screen name reported to analytics for this step.
        return "ConfigAlarmasFOL";
    }

    @Override
    public void onErrorNotChangeSubmitAlarm() {
        // The model found nothing changed: if no alarm was set before, the user is asked to set
        // one; otherwise the existing setup is kept and the adhesion is created anyway.
        if (alarmsNotSetPreviuosly) {
            submitProgress.setVisibility(View.GONE);
            submitErrorContainer.setVisibility(View.VISIBLE);
            submitErrorMessage.setVisibility(View.VISIBLE);            
            submitErrorMessage.setText(getResources().getString(R.string.setting_alarms_adhere_error_no_alarm_set));
        } else {
            submitProgress.setVisibility(View.VISIBLE);
            model.createAdhereToOnLineBill();
        }
    }

    DialogInterface.OnClickListener errorDialogClickListener = (dialog, which) -> {
        dialog.dismiss();
    };

    @Override
    public void onFinishSetAlarm(Alarm financingBill, Alarm availability) {
        // The two-argument form required by the interface; this screen uses the three-argument
        // form and only logs here.
        Log.i("SettingAlarmsAdhereFragment", "Unused method");
    }

    @Override
    public void onErrorDeleteAllAlarm() {
        // Shows the error text used when deleting all alarms fails, keeping the current
        // selections.
        submitProgress.setVisibility(View.GONE);
        submitErrorContainer.setVisibility(View.VISIBLE);
        submitErrorMessage.setVisibility(View.VISIBLE);
        submitErrorMessage.setText(getResources().getString(
                R.string.adhere_set_alarm_submit_delete_all_alarm_error));
    }

    /**
     * Delivered by the EventBus after FOLEditMailActivity succeeds. The view is rebuilt so the email
     * option can be re-enabled.
     */
    public void onEvent(EditEmailSuccessEvent event) {
        // The error banner is hidden first; setView then reads the new email, so
        // initializeSpinners decides again whether EMAIL is enabled, and the selection reset runs
        // again.
        submitErrorContainer.setVisibility(View.GONE);
        setView();
        checkAnyAlarmPreviouslySet();
    }

    @Override
    public void onStartNextExpirationDate() {
        // The expiration date request uses the same submitProgress overlay as submitting.
        submitProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishNextExpirationDate(String date) {
        submitProgress.setVisibility(View.GONE);
        nextExpirationDate.setVisibility(View.VISIBLE);
        // The date is added after a space to whatever text the label already holds from the
        // layout.
        nextExpirationDate.setText(nextExpirationDate.getText() + " " + date);
    }

    @Override
    public void onErrorNextExpirationDate() {
        submitProgress.setVisibility(View.GONE);
        nextExpirationDate.setVisibility(View.VISIBLE);
        // On failure the fixed text "No disponible" is added to the label the same way.
        nextExpirationDate.setText(nextExpirationDate.getText() + " No disponible");
    }

}
