/*
 * Shows the friend numbers held in a FriendNumbersTarjetaAbono: a fixed-number panel with an
 * expiry line and add, edit, delete, renew and pack buttons, plus cards that list SMS numbers,
 * voice numbers and a separate fixed voice number. The injected presenter drives the screen
 * through the TarjetaAbonoFijoView callbacks. onResume and pull-to-refresh ask it to load, and it
 * answers with showAbono, updateAbono, showFixedNumber or one of the error methods, which switch
 * layouts on and off and rebuild the cards. The fields abono, number and position keep the last
 * data pushed in, and the click listeners read them later. Deletion goes through an EventBus: the
 * confirm dialog posts a ConfirmDeleteEvent, and onEvent hands it back to the presenter.
 */
package ar.com.fenroto.app.activities.friendnumbers;

import com.dynatrace.android.callback.Callback;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.fenroto.app.utils.DateUtils;
import ar.com.fenroto.app.utils.PlanCategoryUtils;
import ar.com.fenroto.app.utils.StringUtils;
import ar.com.fenroto.app.view.AlertDialogHandler;
import ar.com.fenroto.app.view.FriendNumbersListTarjetaAbonoFijoView;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;

import com.component.pulltorefresh.PullToRefreshBase;
import com.component.pulltorefresh.PullToRefreshScrollView;
import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivityConcrete;

import mobile.app.base.features.events.ConfirmDeleteEvent;
import mobile.app.base.features.presenters.ListTarjetaAbonoFijoContract;
import mobile.app.base.features.views.TarjetaAbonoFijoView;

import java.util.Calendar;

import javax.inject.Inject;

public class FriendsNumbersTarjetaAbonoFijoActivity extends BandarActivityConcrete implements TarjetaAbonoFijoView {

    @Inject
    public ListTarjetaAbonoFijoContract presenter;

    @Inject
    public PlanCategoryUtils planCategoryUtils;

    /**
     * Last abono pushed by showAbono or updateAbono. renderCards, showEmptyNumber,
     * showActiveNumber and the delete dialog all dereference it, so it must be set before
     * showFixedNumber runs.
     */
    public FriendNumbersTarjetaAbono abono;

    public LinearLayout mainContainer;

    public LinearLayout cardsContainer;

    public RelativeLayout secondaryLayout;

    public RelativeLayout stateLayout;

    public ImageView headerImage;

    public PullToRefreshScrollView pullToRefresh;

    public RelativeLayout progressLayout;

    public ImageView addButton;

    public ImageView deleteButton;

    public ImageView editButton;

    public ImageView renewButton;

    public ImageView packButton;

    public TextView emptyText;

    public RelativeLayout noNumbersLayout;

    public RelativeLayout numbersLayout;

    public TextView expiryText;

    public RelativeLayout editLayout;

    public TextView numberText;

    public View loadingView;

    public View emptyView;

    /**
     * Fixed number looked up by showEmptyNumber or showActiveNumber, or -1 when there is none. The
     * edit and delete listeners send this value on.
     */
    public Long number;

    /**
     * Slot index from presenter.getFixedNumberPosition. It is sent with the edit intent and with
     * the delete confirmation.
     */
    public int position;

    /**
     * The pos argument of showAbono or updateAbono, passed on only to oneRowCard.createOnlyOneRow.
     */
    public int abonoIndex;

    /**
     * The three card views are built once in onCreate and reused by every render and error pass.
     */
    public FriendNumbersListTarjetaAbonoFijoView smsCard;

    public FriendNumbersListTarjetaAbonoFijoView voiceCard;

    public FriendNumbersListTarjetaAbonoFijoView oneRowCard;

    /**
     * Copied from the showCancelButton argument. When true, renderCards moves the fixed voice
     * number out of voiceCard into oneRowCard.
     */
    public boolean hasVoiceRow = false;

    /**
     * Listeners are held in fields so bindClickListeners attaches the same instances each time it
     * runs.
     */
    public View.OnClickListener addClickListener = new AddNumberClickListener();

    public class AddNumberClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The Callback enter/exit pair brackets the handler, and finally makes the exit call
            // run even if startActivity or the dialog throws.
            Callback.onClick_ENTER(v);
            try {
                // Only a presenter that allows changes opens the editor; otherwise the
                // operation-not-allowed dialog is shown.
                if (presenter.canModifyNumbers()) {
                    Intent intent = new Intent(FriendsNumbersTarjetaAbonoFijoActivity.this, FriendNumbersEditTarjetaAbonoActivity.class);
                    // action 0 marks an add, while the edit listener sends 1; both send type 2 for
                    // the editor activity to read.
                    intent.putExtra("action", 0);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    showInfoMessageDialog();
                }

            } finally {
                Callback.onClick_EXIT();
            }

        }
    }

    public View.OnClickListener deleteClickListener = new DeleteNumberClickListener();

    public class DeleteNumberClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                if (presenter.canModifyNumbers()) {
                    // Uses the number and position last stored by showEmptyNumber or
                    // showActiveNumber, and the same type 2 as the editor intents.
                    showDeleteConfirmDialog(number, 2, position);
                } else {
                    showInfoMessageDialog();
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public View.OnClickListener packDetailClickListener = new PackDetailClickListener();

    public class PackDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                // The pack and renew buttons both use this listener, so both open the same page.
                onLaunchContainer("https://portal.telco.example/v1/apps/miCuenta/pages/packDetail?packcode=OPNAM");
            } finally {
                Callback.onClick_EXIT();
            }

        }
    }

    public View.OnClickListener editClickListener = new EditNumberClickListener();

    public class EditNumberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                if (presenter.canModifyNumbers()) {
                    Intent intent = new Intent(FriendsNumbersTarjetaAbonoFijoActivity.this, FriendNumbersEditTarjetaAbonoActivity.class);
                    // Unlike the add path, the edit intent also carries the current number and its
                    // position.
                    intent.putExtra("number", number);
                    intent.putExtra("action", 1);
                    intent.putExtra("type", 2);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    showInfoMessageDialog();
                }

            } finally {
                Callback.onClick_EXIT();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // Registration here lets onEvent receive the ConfirmDeleteEvent posted by the delete
        // dialog; onDestroy undoes it.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // The action bar stays hidden while the custom title view is built, and is shown again
        // once it is set.
        getSupportActionBar().hide();

        // The layout id goes through planCategoryUtils.getLayoutId, so every id looked up below
        // must exist in whatever layout it returns.
        setContentView(planCategoryUtils.getLayoutId(R.layout.friends_numbers_tarjeta_abono_fijo));

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View view = LayoutInflater.from(this).inflate(R.layout.view_custom_actionbar_title, null);
        final TextView titleTextView = (TextView) view.findViewById(R.id.custom_ab_title);
        final ImageView iconImageView = (ImageView) view.findViewById(R.id.custom_ab_icon);

        LinearLayout backButton = (LinearLayout) view.findViewById(R.id.custom_ab_button);

        iconImageView.setImageResource(R.drawable.actionBarIcon);
        titleTextView.setText(getString(R.string.screenTitle));

        backButton.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                finish();
            } finally {
                Callback.onClick_EXIT();
            }
        });
        getSupportActionBar().setCustomView(view);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Only the black category gets its own action bar colour; all others keep the theme
        // colour.
        if (planCategoryUtils.isBlack()) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blackActionBar)));
        }

        getSupportActionBar().show();

        mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        cardsContainer = (LinearLayout) findViewById(R.id.cardsContainer);
        secondaryLayout = (RelativeLayout) findViewById(R.id.secondaryLayout);
        stateLayout = (RelativeLayout) findViewById(R.id.stateLayout);
        noNumbersLayout = (RelativeLayout) findViewById(R.id.noNumbersLayout);
        numbersLayout = (RelativeLayout) findViewById(R.id.numbersLayout);
        editLayout = (RelativeLayout) findViewById(R.id.editLayout);
        headerImage = (ImageView) findViewById(R.id.headerImage);
        pullToRefresh = (PullToRefreshScrollView) findViewById(R.id.pullToRefresh);
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);

        packButton = (ImageView) findViewById(R.id.packButton);
        deleteButton = (ImageView) findViewById(R.id.deleteButton);
        editButton = (ImageView) findViewById(R.id.editButton);
        addButton = (ImageView) findViewById(R.id.addButton);
        renewButton = (ImageView) findViewById(R.id.renewButton);

        emptyText = (TextView) findViewById(R.id.emptyText);
        expiryText = (TextView) findViewById(R.id.expiryText);
        numberText = (TextView) findViewById(R.id.numberText);

        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);

        // Attached after every view field is assigned; the first load is requested in onResume,
        // which runs after onCreate.
        this.presenter.attachView(this);

        this.smsCard = new FriendNumbersListTarjetaAbonoFijoView(this);
        this.voiceCard = new FriendNumbersListTarjetaAbonoFijoView(this);
        this.oneRowCard = new FriendNumbersListTarjetaAbonoFijoView(this);

        // A user pull reloads with argument 1, while onResume uses 0.
        pullToRefresh.setOnRefreshListener(refreshView -> onRefresh(refreshView));
        pullToRefresh.setOnPullEventListener((refreshView, state, mode) -> onPullEvent(refreshView, state, mode));
    }

    private void onRefresh(PullToRefreshBase refreshView) {
        this.presenter.loadFriendNumbers(1);
    }

    private void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
        // loadingView is hidden once a pull starts and shown again on RESET; other states leave it
        // as it is.
        if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
            loadingView.setVisibility(View.GONE);
        } else if (state.equals(PullToRefreshBase.State.RESET)) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        // Unregistering stops the bus from holding this destroyed activity and delivering events
        // to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(ConfirmDeleteEvent event) {
        // The event also carries a position, but only number and type reach the presenter.
        presenter.deleteNumber(event.getNumber(), event.getType());
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        // Pending presenter requests are cancelled on every pause; onResume then reloads, so each
        // return to the screen fetches again.
        this.presenter.cancelRequests();
        super.onPause();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        this.presenter.loadFriendNumbers(0);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void showLoading() {
        this.showLoadingState();
    }

    @Override
    public void showTitle(FriendNumbersTarjetaAbono abono) {
        setTitle(abono.getTypeName());
    }

    @Override
    public void showFixedNumber(boolean hasEmptyNumber, String expiryDate) {
        // The success path shows all panels and sets pull mode to DISABLED; the error methods
        // switch it back to PULL_FROM_START so the user can retry.
        mainContainer.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        renewButton.setVisibility(View.GONE);
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        loadingView.setVisibility(View.GONE);

        // A true flag shows the numbers layout and the expiry line; false shows the no-numbers
        // layout and sets no expiry text.
        if (hasEmptyNumber) {
            this.showActiveNumber();
            this.showExpiryDate(expiryDate);
        } else {
            this.showEmptyNumber();
        }

        // Listeners are bound only here, so the buttons do nothing until the first showFixedNumber
        // call.
        bindClickListeners();
    }

    @Override
    public void updateAbono(FriendNumbersTarjetaAbono abono, boolean showCancelButton, int pos) {
        this.abono = abono;
        this.abonoIndex = pos;
        this.hasVoiceRow = showCancelButton;
        this.renderCards();
    }

    @Override
    public void showAbono(FriendNumbersTarjetaAbono abono, boolean showCancelButton, int pos) {
        this.abono = abono;
        this.abonoIndex = pos;
        this.hasVoiceRow = showCancelButton;
        this.renderCards();

        mainContainer.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showFixedNumberError() {
        mainContainer.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        pullToRefresh.onRefreshComplete();
        // On error, pull-to-refresh is enabled and loadingView is visible, so a pull triggers
        // onRefresh.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingView.setVisibility(View.VISIBLE);
        showErrorState();
    }

    @Override
    public void showAllErrors() {
        // Combines the fixed-panel error state with the error versions of all three cards.
        mainContainer.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingView.setVisibility(View.VISIBLE);
        this.showErrorState();
        this.showErrorCards();
    }

    @Override
    public void showCardsError() {
        // Also hides secondaryLayout, as showAbono does, and leaves the fixed-number panel
        // untouched.
        mainContainer.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingView.setVisibility(View.VISIBLE);
        this.showErrorCards();
    }

    @Override
    public void showScreenError() {
        this.showStateLayout();
    }

    @Override
    public void showRequestError(int code) {
        // The spinner is hidden first. Code 1 shows the not-available dialog, and any other value,
        // including 0 or negatives, shows the unavailable one.
        this.progressLayout.setVisibility(View.GONE);
        if (code == 1) {
            this.showNotAvailableDialog();
        } else {
            this.showUnavailableDialog();
        }
    }

    @Override
    public void showInfo() {
        showInfoDialog();
    }

    public final void showEmptyNumber() {
        noNumbersLayout.setVisibility(View.VISIBLE);
        numbersLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        // packButton is enabled only on this path; showActiveNumber leaves its state unchanged.
        packButton.setEnabled(true);
        number = presenter.getFixedNumber(abono.getNumbers());
        position = presenter.getFixedNumberPosition(abono.getNumbers());
        // -1 marks a missing fixed number. For example, a lookup result of 12345 is shown in
        // numberText with the edit layout; -1 shows the add button instead.
        if (number != -1L) {
            numberText.setText(String.valueOf(number));
            editLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    public final void showActiveNumber() {
        noNumbersLayout.setVisibility(View.GONE);
        numbersLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // Same lookup as showEmptyNumber, so both panels refresh the number and position read by
        // the edit and delete listeners.
        number = presenter.getFixedNumber(abono.getNumbers());
        position = presenter.getFixedNumberPosition(abono.getNumbers());
        if (number != -1L) {
            numberText.setText(String.valueOf(number));
            editLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    public final void showExpiryDate(String dateFromServer) {
        // The server string is turned into epoch millis and wrapped in a Calendar for the
        // presenter checks. isExpired is tested first, so an expired date never reaches the
        // about-to-expire branch. Only that first branch shows renewButton, which showFixedNumber
        // hides beforehand.
        long expiredDate = DateUtils.getTimeFromString(dateFromServer);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(expiredDate);
        if (presenter.isExpired(cal)) {
            expiryText.setText(presenter.getExpiryText(expiredDate));
            expiryText.setTextColor(getResources().getColor(R.color.expiryWarning));
            renewButton.setVisibility(View.VISIBLE);
        } else if (presenter.isAboutToExpire(cal)) {
            expiryText.setText(presenter.getExpiryText(expiredDate));
            expiryText.setTextColor(getResources().getColor(R.color.expiryWarning));
        } else {
            // A date that is neither expired nor close to it keeps the default colour, and the
            // formatted server date is appended after the presenter's text.
            expiryText.setText(String.format("%s %s", presenter.getExpiryText(expiredDate), DateUtils.getDateServerFormatString(dateFromServer)));
        }
    }

    public final void showLoadingState() {
        // The progress overlay shows inside the main container, and the screen-level state layout
        // is hidden.
        mainContainer.setVisibility(View.VISIBLE);
        stateLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.VISIBLE);
    }

    public final void showStateLayout() {
        // Screen-level failure: the whole main container and header are hidden, and only
        // stateLayout shows.
        mainContainer.setVisibility(View.GONE);
        stateLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        addButton.setOnClickListener(addClickListener);
        editButton.setOnClickListener(editClickListener);
        packButton.setOnClickListener(packDetailClickListener);
        renewButton.setOnClickListener(packDetailClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
    }

    public final void renderCards() {

        // Cleared first because the same three card instances are added again on each render;
        // adding a view that still has a parent throws IllegalStateException.
        cardsContainer.removeAllViews();
        // The SMS card gets rows only when its max is above 0; otherwise it is set gone but still
        // added below.
        if (abono.getStatus().getSmsNumbers().getMaxNumbers() > 0) {
            smsCard.createRows(presenter.getNumbersByType("SMS"), getResources().getString(R.string.smsCardTitle), abono.getStatus().getSmsNumbers().getActivatedNumbers(), abono.getStatus().getSmsNumbers().getMaxNumbers(), 0, abono.getStatus().getTransactions().getDeletionPrice());
        } else {
            smsCard.setGoneCard();
        }

        // The fixed voice number gets its own card next to the voice and SMS cards
        if (hasVoiceRow) {
            // The voice and fixed cards are filled before being added, in the order voice, SMS,
            // fixed.
            renderVoiceCardAfterDeletion();
            cardsContainer.addView(voiceCard);
            cardsContainer.addView(smsCard);
            cardsContainer.addView(oneRowCard);
        } else {
            // Without a split row the voice card uses the full max. When that max is 0, voiceCard
            // is not added and only the SMS card goes in.
            if (abono.getStatus().getVoiceNumbers().getMaxNumbers() > 0) {
                voiceCard.createRows(presenter.getNumbersByType("VOICE"), getResources().getString(R.string.voiceCardTitle), abono.getStatus().getVoiceNumbers().getActivatedNumbers(), abono.getStatus().getVoiceNumbers().getMaxNumbers(), 1, abono.getStatus().getTransactions().getDeletionPrice());
                cardsContainer.addView(voiceCard);
                cardsContainer.addView(smsCard);
            } else {
                voiceCard.setGoneCard();
                cardsContainer.addView(smsCard);
            }
        }
    }

    public final void renderVoiceCardAfterDeletion() {

        // When a fixed voice number exists, the activated count is lowered on the abono object
        // itself, so the voice card's count leaves that number out.
        if (presenter.getFixedVoiceNumber(abono.getNumbers()) != -1L) {
            abono.getStatus().getVoiceNumbers().setActivatedNumbers(abono.getStatus().getVoiceNumbers().getActivatedNumbers() - 1);
        }
        // One slot is kept back for the fixed number. A max of 4 gives the voice card 3 slots; a
        // max of 1 gives 0, so the voice card is gone and only the fixed card shows it.
        if (abono.getStatus().getVoiceNumbers().getMaxNumbers() - 1 > 0) {
            voiceCard.createRows(presenter.getNumbersByTypeWithoutFixed("VOICE"), getResources().getString(R.string.voiceCardTitle), abono.getStatus().getVoiceNumbers().getActivatedNumbers(), abono.getStatus().getVoiceNumbers().getMaxNumbers() - 1, 1, abono.getStatus().getTransactions().getDeletionPrice());
        } else {
            voiceCard.setGoneCard();
        }

        // The one-row card is always built, with type 3, even when getFixedVoiceNumber returns -1.
        oneRowCard.createOnlyOneRow(presenter.getFixedVoiceNumber(abono.getNumbers()), getResources().getString(R.string.fixedNumberCardTitle), 3, abono.getStatus().getTransactions().getDeletionPrice(), abonoIndex);

    }

    public final void showErrorState() {
        // The fixed-panel error view hides both number layouts and the add and edit controls, and
        // shows the empty text and emptyView.
        noNumbersLayout.setVisibility(View.GONE);
        numbersLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void showErrorCards() {
        // In error, all three cards are always added, whatever hasVoiceRow holds.
        cardsContainer.removeAllViews();

        smsCard.setErrorView(getResources().getString(R.string.smsCardTitle));
        voiceCard.setErrorView(getResources().getString(R.string.voiceCardTitle));
        oneRowCard.setErrorView(getResources().getString(R.string.fixedNumberCardTitle));

        cardsContainer.addView(voiceCard);
        cardsContainer.addView(smsCard);
        cardsContainer.addView(oneRowCard);
    }

    public void showNotAvailableDialog() {
        // The empty click handler only lets the dialog close. The message is centred after show()
        // because AlertDialog creates its message TextView only when shown.
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(getActivity(), null, getResources().getString(R.string.notAvailableMessage), getResources().getString(R.string.acceptButton),
                (dialog1, which) -> {
                });
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    public void showUnavailableDialog() {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(getActivity(), null, getResources().getString(R.string.unavailableMessage), getResources().getString(R.string.acceptButton),
                (dialog1, which) -> {
                });
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    public void showInfoDialog() {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(getActivity(), null, getResources().getString(R.string.infoMessage), getResources().getString(R.string.acceptButton),
                (dialog1, which) -> {
                });
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    public void showInfoMessageDialog() {
        // Shown by the add, edit and delete listeners when presenter.canModifyNumbers() returns
        // false.
        showMessageDialog(getResources().getString(R.string.operationNotAllowedMessage));
    }

    public void showMessageDialog(String message) {
        AlertDialog dialog = AlertDialogHandler.createSimpleAlertDialog(getActivity(), null, message, getResources().getString(R.string.acceptButton), (dialog1, which) -> {
        });
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    public void showDeleteConfirmDialog(Long number, int type, int position) {
        // The message joins the start text, the formatted deletion price and the end text. Accept
        // posts a ConfirmDeleteEvent to the bus instead of calling the presenter directly, and
        // onEvent picks it up. Cancel only closes the dialog.
        AlertDialog dialog = AlertDialogHandler.createAlertDialogWith2Buttons(getActivity(), null, getResources().getString(R.string.deleteConfirmStart) + StringUtils.getStringNumber(abono.getStatus().getTransactions().getDeletionPrice()) + " " + getResources().getString(R.string.deleteConfirmEnd), getResources().getString(R.string.acceptButton), (dialog1, which) -> de.greenrobot.event.EventBus.getDefault().post(new ConfirmDeleteEvent(number, type, position)), getResources().getString(R.string.cancelButton), (dialog1, which) -> {
        });
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

}
