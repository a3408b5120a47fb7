package ar.com.fenroto.app.viewmodel;

import android.net.Uri;

import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.utils.ContactUtils;
import ar.com.fenroto.app.utils.FriendNumbersUtils;
import ar.com.fenroto.app.utils.StringUtils;
import ar.com.fenroto.app.viewlistener.FriendNumbersEditTarjetaAbonoListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumberTarjetaAbonoPostData;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.List;

/**
 * Drives create and update of tarjeta abono friend numbers and maps server responses to the
 * ERROR_* constants passed to the listener.
 */
public class FriendNumbersEditTarjetaAbonoModel {

    /**
     * Error parsing number cause of it was empty.
     */
    public static final int ERROR_EMPTY = 0;

    /**
     * Error parsing number cause of it was incorrect.
     */
    public static final int ERROR_INCORRECT = 1;

    /**
     * Error parsing number cause of it already exists.
     */
    public static final int ERROR_EXISTENT_NUMBER = 2;

    /**
     * Error adding number cause of it doesn't belong to the operator.
     */
    public static final int ERROR_NO_PERSONAL_NUMBER = 3;

    /**
     * Error adding number cause of there were a server error.
     */
    public static final int ERROR_SERVER = 4;

    /**
     * Error adding number cause of the user does not have credit.
     */
    public static final int ERROR_NO_CREDIT = 5;

    /**
     * Error adding number cause of it does not exists.
     */
    public static final int ERROR_NO_NUMBER = 6;

    /**
     * The listener view.
     */
    private FriendNumbersEditTarjetaAbonoListener listener;

    /**
     * Services Interface.
     */
    @Inject
    private ServicesInterface service;

    /**
     * The Repository.
     */
    @Inject
    private Repository repo;

    /**
     * Contact Utils.
     */
    @Inject
    private ContactUtils contactUtils;

    /**
     * Strings Utils, used to convert doubles to strings.
     */
    @Inject
    private StringUtils stringUtils;

    /**
     * GoogleAnalytics tracker helper.
     */
    @Inject
    private GoogleAnalyticsTrackerHelper analyticsTrackerHelper;

    /**
     * Number Utils.
     */
    @Inject
    private FriendNumbersUtils friendNumbersUtils;

    /**
     * Indicates if the request was cancelled.
     */
    private boolean cancelled = false;

    /**
     * Constructor.
     *
     * @param listener the listener view
     */
    public FriendNumbersEditTarjetaAbonoModel(FriendNumbersEditTarjetaAbonoListener listener) {
        this.listener = listener;
    }

    /**
     * Updates a number.
     *
     * @param number the number to update
     * @param type   the type of the number
     */
    public void updateNumber(Long number, int type) {

        FriendNumberTarjetaAbonoPostData postData = new FriendNumberTarjetaAbonoPostData(number, type);
        service.updateFriendNumbersTarjetaAbono(new ServiceListener<ServerErrorResponse>() {

            @Override
            public void onSessionError() {
                updateNumberOnSessionError();
            }

            @Override
            public void onServerError(ServerErrorInfo serverErrorInfo) {
                updateNumberOnServerError(serverErrorInfo);
            }

            @Override
            public void onRequestStarted() {
                updateNumberOnRequestStarted();
            }

            @Override
            public void onRequestFinished(ServerErrorResponse data) {
                updateNumberOnRequestFinished();
            }

            @Override
            public void onRequestError(ServiceError error) {
                updateNumberOnRequestError();
            }

            @Override
            public void onParseError(ParseError error) {
                updateNumberOnParseError();
            }

            @Override
            public void onConnectionError() {
                updateNumberOnConnectionError();
            }
        }, postData, ServerErrorResponse.class);

    }

    /**
     * Creates a number.
     *
     * @param number the number to update
     * @param type   the type of the number
     */
    public void createNumber(Long number, int type) {

        FriendNumberTarjetaAbonoPostData postData = new FriendNumberTarjetaAbonoPostData(number, type);
        service.createFriendNumbersTarjetaAbono(new ServiceListener<ServerErrorResponse>() {

            @Override
            public void onRequestStarted() {
                createNumberOnRequestStarted();
            }

            @Override
            public void onServerError(ServerErrorInfo errorInfo) {
                createNumberOnServerError(errorInfo);
            }

            @Override
            public void onConnectionError() {
                createNumberOnConnectionError();
            }

            @Override
            public void onSessionError() {
                createNumberOnSessionError();
            }

            @Override
            public void onRequestError(ServiceError error) {
                createNumberOnRequestError();
            }

            @Override
            public void onParseError(ParseError error) {
                createNumberOnParseError();
            }

            @Override
            public void onRequestFinished(ServerErrorResponse data) {
                createNumberOnRequestFinished();
            }

        }, postData, ServerErrorResponse.class);
    }

    /**
     * Gets the numbers from a contact uri.
     *
     * @param contactUri the contact uri
     * @return the list of numbers
     * @throws SecurityException if not permissions granted
     */
    public List<String> getPhoneNumbersFromContact(Uri contactUri) throws SecurityException {

        return contactUtils.getPhoneNumberListFromContact(contactUri);

    }

    /**
     * Gets the name of a contact from her uri.
     *
     * @param contactUri the contact uri.
     * @return the name or null
     */
    public String getContactName(Uri contactUri) {

        return contactUtils.getContactName(contactUri);
    }

    /**
     * break number to get area code.
     *
     * @param number number
     * @return area code
     */
    public String getAreaCode(String number) {

        return friendNumbersUtils.getAreaCode(number);
    }

    /**
     * get number only, without area code.
     *
     * @param number number
     * @return number without area code
     */
    public String getOnlyNumber(String number) {

        return friendNumbersUtils.getNumberOnly(number);

    }

    /**
     * Validates a number.
     *
     * @param number number
     * @return true it is it correct
     */
    public boolean isValidNumber(String number) {

        long validatedNumber = friendNumbersUtils.validateNumber(number);
        return validatedNumber >= 0L;
    }

    /**
     * Parses the number.
     *
     * @param number number to parse
     * @return the parse number
     */
    public long getLongNumber(String number) {

        return friendNumbersUtils.validateNumber(number);
    }

    /**
     * Gets the price of the modification in a String.
     *
     * @return the price in a string
     */
    public String getModificationPriceString() {
        double priceLong;
        String price;
        // Needs tarjeta abono data already stored in the repository; the double is formatted by
        // StringUtils.
        priceLong = repo.getFriendNumbersTarjetaAbono().getStatus().getTransactions().getModificationPrice();
        price = stringUtils.getStringNumber(priceLong);
        return price;
    }

    /**
     * Returns the error constant to send to the listener.
     *
     * @param errorInfo the server error info
     * @return the constant error
     */
    private int getErrorConstant(ServerErrorInfo errorInfo) {

        int constantError = ERROR_SERVER;
        String errorCode;

        if (errorInfo != null) {
            if (errorInfo.getErrorResponse() != null) {
                errorCode = errorInfo.getErrorResponse().getCode();

                if ("7005".equals(errorCode)) {
                    constantError = ERROR_INCORRECT;
                } else if ("7020".equals(errorCode)) {
                    constantError = ERROR_NO_CREDIT;
                } else if ("7021".equals(errorCode)) {
                    constantError = ERROR_NO_PERSONAL_NUMBER;
                }
            }
        }

        return constantError;
    }

    /**
     * success dialog action.
     */
    public void successDialogAction() {
        listener.getActivity().finish();
    }

    /**
     * Validates if the number exists already.
     *
     * @param number number to look for
     * @return 2 if it is a pack voice number, 1 if it is a voice number,
     * 0 if it is an SMS number, -1 otherwise
     */
    public int isNumberAdded(long number) {
        int constantError = -1;
        List<FreeNumberTarjetaAbono> list = repo.getFreeNumbersTarjetaAbono();
        boolean isAdded = false;
        FreeNumberTarjetaAbono freeNumber = null;

        // Stops at the first match so freeNumber keeps the matching entry; entries with a null
        // number are skipped.
        for (int i = 0; i < list.size() && !isAdded; ++i) {
            freeNumber = list.get(i);

            if (freeNumber.getNumber() != null) {
                isAdded = (number == freeNumber.getNumber().longValue());
            }
        }

        if (isAdded) {
            if ("VOICE".equals(freeNumber.getType())) {
                // getIsPackNumber is unboxed here, so it must not be null for voice entries.
                if (freeNumber.getIsPackNumber()) {
                    constantError = ERROR_EXISTENT_NUMBER;
                } else {
                    constantError = ERROR_INCORRECT;
                }
            } else if ("SMS".equals(freeNumber.getType())) {
                constantError = ERROR_EMPTY;
            }
        }

        return constantError;
    }

    /**
     * Gets the number position to create in a specific position.
     *
     * @param type the type
     * @return position int
     */
    public int getCreatePosition(int type) {

        int createPosition;
        // 3: land line, 2: pack
        if (type == 3) {
            createPosition = repo.getPositionPlanFreeNumberLand();
        } else if (type == 2) {
            createPosition = getCreatePositionForPack();
        } else {
            createPosition = repo.getFreeNumberEmptyPosition(getTypeStringForTypeConstant(type));
        }
        return createPosition;
    }

    /**
     * Gets the position to add for a pack number.
     *
     * @return the position
     */
    private int getCreatePositionForPack() {
        return repo.getFreeNumberPackPosition();
    }

    /**
     * Set the cancelled flag on true.
     */
    public void cancellRequest() {
        this.cancelled = true;
    }

    /**
     * On Session Error update number.
     */
    private void updateNumberOnSessionError() {

        // Runs even after cancellation, since the session is no longer usable.
        repo.resetDataAndLaunchDashboard(listener.getActivity());
    }

    /**
     * On Server Error update number.
     */
    private void updateNumberOnServerError(ServerErrorInfo serverErrorInfo) {
        // Plan is built on each call only to read its market for tracking.
        Plan plan = new Plan();

        if (!cancelled) {
            // serverErrorInfo is read without a null check here, while getErrorConstant allows it
            // to be null.
            ServerErrorResponse errorResponse = serverErrorInfo.getErrorResponse();

            if (errorResponse != null) {
                analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), errorResponse.getCode());
            }

            listener.onUpdateNumberError(getErrorConstant(serverErrorInfo));

        }
    }

    /**
     * On Request Started update number.
     */
    private void updateNumberOnRequestStarted() {
        if (!cancelled) {
            listener.onUpdateNumberStarted();
        }
    }

    /**
     * On request Finish update number.
     */
    private void updateNumberOnRequestFinished() {
        Plan plan = new Plan();
        if (!cancelled) {
            analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), "ok");

            listener.onUpdateNumberFinished();
        }
    }

    /**
     * On Request Error update number.
     */
    private void updateNumberOnRequestError() {
        if (!cancelled) {
            listener.onUpdateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Parse Error update number.
     */
    private void updateNumberOnParseError() {
        if (!cancelled) {
            listener.onUpdateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Connection Error update number.
     */
    private void updateNumberOnConnectionError() {
        if (!cancelled) {
            listener.onUpdateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Request Started create number.
     */
    private void createNumberOnRequestStarted() {
        if (!cancelled) {
            listener.onCreateNumberStarted();
        }
    }

    /**
     * On Server Error create number.
     */
    private void createNumberOnServerError(ServerErrorInfo errorInfo) {
        Plan plan = new Plan();
        if (!cancelled) {

            ServerErrorResponse errorResponse = errorInfo.getErrorResponse();

            if (errorResponse != null) {
                analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), errorResponse.getCode());
            }

            listener.onCreateNumberError(getErrorConstant(errorInfo));
        }
    }

    /**
     * On Connection Error create number.
     */
    private void createNumberOnConnectionError() {
        if (!cancelled) {
            listener.onCreateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Session Error create number.
     */
    private void createNumberOnSessionError() {

        repo.resetDataAndLaunchDashboard(listener.getActivity());
    }

    /**
     * On Request Error create number.
     */
    private void createNumberOnRequestError() {
        if (!cancelled) {
            listener.onCreateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Parse Error create number.
     */
    private void createNumberOnParseError() {
        if (!cancelled) {
            listener.onCreateNumberError(ERROR_SERVER);
        }
    }

    /**
     * On Request Finished create number.
     */
    private void createNumberOnRequestFinished() {
        Plan plan = new Plan();
        if (!cancelled) {
            analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), "ok");

            listener.onCreateNumberFinished();

        }
    }

    /**
     * Gets the string for a number type constant.
     *
     * @param type the type constant
     * @return the string for the type, or null
     */
    public String getTypeStringForTypeConstant(int type) {

        String typeString;
        switch (type) {
            case 1:
                typeString = "VOICE";
                break;
            case 0:
                typeString = "SMS";
                break;
            default:
                typeString = null;
        }

        return typeString;
    }
}
