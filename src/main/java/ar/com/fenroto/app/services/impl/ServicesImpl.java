/*
 * Implements the app's service interface by turning each call into one HTTP request on the
 * injected ServiceConnection, and the reply reaches the caller's ServiceListener as an instance of
 * the given response class. Read calls send object or array GET requests to fixed ServicesUrls
 * entries. Write calls build a body in one of two ways: a String map for POST, or JSON text from
 * the injected JsonParser for PUT and DELETE. When serialization fails, nothing reaches the
 * connection; the ParseError is caught and handed to the listener's onParseError instead. Both
 * injected fields must be set before any request method runs.
 */
package ar.com.fenroto.app.services.impl;

import ar.com.fenroto.domain.ActivePacks;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.Bill;
import ar.com.fenroto.domain.EmailEditData;
import ar.com.fenroto.domain.FriendNumberTarjetaAbonoPostData;
import ar.com.fenroto.domain.FriendNumbersActivationStatusFactura;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.NextExpirationDate;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.domain.User;
import ar.com.fenroto.exceptions.ParseError;

import ar.com.fenroto.app.services.ServiceConnection;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.services.ServicesUrls;
import ar.com.fenroto.app.utils.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ServicesImpl implements ServicesInterface {

    private    static final String   TAG            = ServicesImpl.class.getSimpleName();
    /**
     * Suffixes passed to maskUrl for update, create and delete addresses; they are appended only
     * when the flag argument is true.
     */
    private    static final String   UPDATE_SUFFIX = "_update";
    private    static final String   CREATE_SUFFIX   = "_create";
    private    static final String   DELETE_SUFFIX   = "_delete";

    /**
     * Field injection happens after the no-arg constructor returns, so connection and jsonParser
     * stay null until the injector fills them; any request method called earlier would throw
     * NullPointerException.
     */
    @Inject
    public ServiceConnection connection;

    @Inject
    public JsonParser jsonParser;

    @Inject
    public ServicesImpl() {
    }

    /**
     * Returns URL with SUFFIX appended when IS_POST is true, otherwise URL unchanged; for example,
     * base "u" with "_create" and a true flag gives "u_create". Every call in this class passes
     * false, so requests go to the plain ServicesUrls address. IS_POST is a boxed Boolean, so a
     * null flag would throw on unboxing.
     */
    private String maskUrl(final String URL, final String SUFFIX, final Boolean IS_POST) {
        final String MASKED_URL;

        if(IS_POST) {
            MASKED_URL = URL.concat(SUFFIX);

        } else {
            MASKED_URL = URL;
        }

        return MASKED_URL;
    }

    /**
     * Same choice as maskUrl, but the false branch appends the query string "?extended=true". It
     * therefore only fits a URL that has no query part yet.
     */
    private String maskUrlExtended(final String URL, final String SUFFIX, final Boolean IS_POST) {
        final String MASKED_URL;

        if(IS_POST) {
            MASKED_URL = URL.concat(SUFFIX);

        } else{
            MASKED_URL = URL + "?extended=true";
        }

        return MASKED_URL;
    }

//region Implementation
    @Override
    public void cancellAllRequests() {
        // Delegates straight to the connection; this class keeps no request state of its own to
        // clear.
        connection.cancellAllRequests();
    }

    @Override
    public void getActivePacks(final ServiceListener<ActivePacks> CALL_BACK, final Class<ActivePacks> responseClass) {
        final String URL = ServicesUrls.ACTIVE_PACKS;

        // Object GET: the reply is parsed into one responseClass instance and passed to CALL_BACK.
        // The other single-object getters below follow the same pattern with a different
        // ServicesUrls entry.
        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getAddress(final ServiceListener<Address> CALL_BACK, final Class<Address> responseClass) {
        final String URL = ServicesUrls.ADDRESS;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getBillAvailabilityNotification(final ServiceListener<Alarm> CALL_BACK, final Class<Alarm> responseClass) {
        final String URL = ServicesUrls.BILL_AVAILABILITY_NOTIFICATION;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getBillExpirationNotification(final ServiceListener<Alarm> CALL_BACK, final Class<Alarm> responseClass) {
        final String URL = ServicesUrls.BILL_EXPIRATION_NOTIFICATION;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    public void getBills(final ServiceListener<List<Bill>> CALL_BACK, final Class<Bill> responseClass) {
        final String URL = ServicesUrls.BILLS;

        // Array GET: responseClass names the element type, and the listener receives a List of
        // Bill.
        connection.makeArrayGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getFriendNumbersFactura(final ServiceListener<FriendNumbersFactura> CALL_BACK,
                                        final Class<FriendNumbersFactura> responseClass) {
        final String URL = ServicesUrls.FRIEND_NUMBERS;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    public void getFriendNumbersStatusFactura(final ServiceListener<List<FriendNumbersActivationStatusFactura>> callBack,
                                              final Class<FriendNumbersActivationStatusFactura> responseClass) {
        final String URL = ServicesUrls.FRIEND_NUMBERS_STATUS;

        // Same array GET as getBills, here returning the list of activation statuses.
        connection.makeArrayGetRequest(URL, callBack, responseClass, false);
    }

    @Override
    public void getFriendNumbersTarjetaAbono(ServiceListener<FriendNumbersTarjetaAbono> callBack, Class<FriendNumbersTarjetaAbono> responseClass) {
        final String URL;

        // With a false flag the suffix is ignored, so the URL becomes FRIEND_NUMBERS followed by
        // "?extended=true".
        URL = maskUrlExtended(ServicesUrls.FRIEND_NUMBERS, "_tarjeta_abono", false);

        connection.makeObjectGetRequest(URL, callBack, responseClass, false);
    }

    @Override
    public void getNextExpirationDate(final ServiceListener<NextExpirationDate> CALL_BACK,
                                      final Class<NextExpirationDate> responseClass) {
        final String URL = ServicesUrls.NEXT_EXPIRATION_DATE;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getOnlineBill(final ServiceListener<OnLineBill> CALL_BACK, final Class<OnLineBill> responseClass) {
        final String URL = ServicesUrls.ONLINE_BILL;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void getUser(final ServiceListener<User> CALL_BACK, final Class<User> responseClass) {
        final String URL = ServicesUrls.USER;

        connection.makeObjectGetRequest(URL, CALL_BACK, responseClass, false);
    }

    @Override
    public void saveEmail(final ServiceListener<ServerErrorResponse> CALL_BACK, final EmailEditData EMAIL_EDIT_DATA,
                          final Class<ServerErrorResponse> responseClass) {
        final String URL;

        // The flag is false, so the PUT targets the same USER address that getUser reads.
        URL = maskUrl(ServicesUrls.USER, UPDATE_SUFFIX, false);

        try {
            // RESPONSE holds the JSON request body. If toJson throws ParseError, no request is
            // sent and the listener is told through onParseError.
            final String RESPONSE = jsonParser.toJson(EMAIL_EDIT_DATA);

            connection.makeObjectPutRequest(URL, CALL_BACK, RESPONSE, responseClass, false);

        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    @Override
    public void sendFriendNumbersFactura(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                         final FriendNumbersFactura FACTURA, final Class<ServerErrorResponse> responseClass) {
        final String URL = maskUrl(ServicesUrls.FRIEND_NUMBERS, "_put", false);

        try {
            // The whole FriendNumbersFactura object is serialized as the PUT body, and it goes to
            // the same address getFriendNumbersFactura reads.
            final String RESPONSE = jsonParser.toJson(FACTURA);

            connection.makeObjectPutRequest(URL, CALL_BACK, RESPONSE, responseClass, false);

        } catch (ParseError parseError) {
            // Unlike the other catch blocks, this one gives the listener a new ParseError built
            // from the message text only, not the caught instance.
            CALL_BACK.onParseError(new ParseError(parseError.getMessage()));
        }
    }

    public void activeFriendNumbersFactura(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                           final String FRIEND_NUMBER,
                                           final Class<ServerErrorResponse> responseClass) {
        // The path segment is appended before maskUrl; for example, number "1234" gives
        // FRIEND_NUMBERS_STATUS + "/1234". A null number is concatenated as the text "null".
        final String URL  = maskUrl(ServicesUrls.FRIEND_NUMBERS_STATUS.concat("/"  + FRIEND_NUMBER),
                                                                      "_post", false);
        // The POST is sent with an empty parameter map; the number travels only in the path.
        final Map<String, String> DATA = new HashMap<>();

        connection.makeObjectPostRequest(URL, CALL_BACK, DATA, responseClass, false);
    }

    public void createBillAvailabilityNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                   final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        final String              URL    = ServicesUrls.BILL_AVAILABILITY_NOTIFICATION;
        final Map<String, String> PARAMS = new HashMap<>();

        // Only the alarm type is sent, as a String map parameter. A null ALARM throws
        // NullPointerException here, before any request is made.
        PARAMS.put("type", ALARM.getType());

        connection.makeObjectPostRequest(maskUrl(URL, CREATE_SUFFIX, false),
                                         CALL_BACK, PARAMS, responseClass, false);
    }

    public void updateBillAvailabilityNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                   final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        final String              URL    = ServicesUrls.BILL_AVAILABILITY_NOTIFICATION;
        final Map<String, String> PARAMS = new HashMap<>();

        PARAMS.put("type",   ALARM.getType());

        try {
            // Update sends the same single type entry, but serialized to JSON as a PUT body
            // instead of passed as a map.
            final String RESPONSE = jsonParser.toJson(PARAMS);

            connection.makeObjectPutRequest(maskUrl(URL, UPDATE_SUFFIX, false),
                                            CALL_BACK, RESPONSE, responseClass, false);

        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    public void deleteBillAvailabilityNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                   final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        final String URL = ServicesUrls.BILL_AVAILABILITY_NOTIFICATION;

        try {
            // Delete serializes the whole Alarm, not just its type, and sends it as the DELETE
            // body.
            final String RESPONSE = jsonParser.toJson(ALARM);

            connection.makeObjectDeleteRequest(maskUrl(URL, DELETE_SUFFIX, false),
                                               CALL_BACK, RESPONSE, responseClass, false);

        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    @Override
    public void createFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> CALL_BACK, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass) {
        final String   URL    = ServicesUrls.FRIEND_NUMBERS;
        final Map<String, String> PARAMS = new HashMap<>();

        // With the false flag, "_abonotarjeta_create" is dropped and the POST goes to the plain
        // FRIEND_NUMBERS address.
        final String callBackUrl = maskUrl(URL, "_abonotarjeta_create", Boolean.FALSE);

        // String.valueOf turns both fields into text for the POST map; for example, position 2
        // becomes "2".
        PARAMS.put("number",   String.valueOf(data.getNumber()));
        PARAMS.put("position", String.valueOf(data.getPosition()));


        connection.makeObjectPostRequest(callBackUrl,
                CALL_BACK, PARAMS, responseClass, false);
    }

    @Override
    public void updateFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> CALL_BACK, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass) {
        final String   URL    = ServicesUrls.FRIEND_NUMBERS;

        try {
            // The URL is built inside the try block, but maskUrl itself cannot throw ParseError;
            // only toJson on the next line can.
            final String callBackUrl = maskUrl(URL, "_abonotarjeta_update", Boolean.FALSE);
            final String RESPONSE = jsonParser.toJson(data);

            connection.makeObjectPutRequest(callBackUrl,
                                        CALL_BACK, RESPONSE, responseClass, false);
        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }

    }

    @Override
    public void deleteFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> CALL_BACK, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass) {
        final String   URL    = ServicesUrls.FRIEND_NUMBERS;

        try {
            final String callBackUrl = maskUrl(URL, "_abonotarjeta_delete", Boolean.FALSE);
            // Update and delete send the whole post data object as JSON, while create sends only
            // number and position.
            final String RESPONSE = jsonParser.toJson(data);

            connection.makeObjectDeleteRequest(callBackUrl,
                    CALL_BACK, RESPONSE, responseClass, false);
        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    public void createBillExpirationNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                 final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        // Expiration alarms mirror the availability-alarm create, update and delete methods above,
        // differing only in the base URL.
        final String              URL    = ServicesUrls.BILL_EXPIRATION_NOTIFICATION;
        final Map<String, String> PARAMS = new HashMap<>();

        PARAMS.put("type", ALARM.getType());

        connection.makeObjectPostRequest(maskUrl(URL, CREATE_SUFFIX, false),
                                         CALL_BACK, PARAMS, responseClass, false);
    }

    public void updateBillExpirationNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                 final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        final String              URL    = ServicesUrls.BILL_EXPIRATION_NOTIFICATION;
        final Map<String, String> PARAMS = new HashMap<>();

        PARAMS.put("type", ALARM.getType());

        try {
            // As with availability alarms, the PUT body holds only the type entry, serialized from
            // the map.
            final String RESPONSE = jsonParser.toJson(PARAMS);

            connection.makeObjectPutRequest(maskUrl(URL, UPDATE_SUFFIX, false),
                                            CALL_BACK, RESPONSE, responseClass,false);

        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    public void deleteBillExpirationNotification(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                                 final Alarm ALARM, final Class<ServerErrorResponse> responseClass) {
        final String URL = ServicesUrls.BILL_EXPIRATION_NOTIFICATION;

        try {
            // The DELETE body carries the full serialized Alarm; a ParseError is routed to the
            // listener and no request goes out.
            final String RESPONSE = jsonParser.toJson(ALARM);

            connection.makeObjectDeleteRequest(maskUrl(URL, DELETE_SUFFIX, false),
                                               CALL_BACK, RESPONSE, responseClass, false);

        } catch (ParseError parseError) {
            CALL_BACK.onParseError(parseError);
        }
    }

    public void createOnLineBill(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                 final Class<ServerErrorResponse> responseClass) {
        final String URL = ServicesUrls.ONLINE_BILL;

        // Passes null instead of a parameter map, so the POST carries no parameters.
        connection.makeObjectPostRequest(maskUrl(URL, CREATE_SUFFIX, false),
                                         CALL_BACK, null, responseClass, false);
    }

    @Override
    public void deleteOnLineBill(final ServiceListener<ServerErrorResponse> CALL_BACK,
                                 final Class<ServerErrorResponse> responseClass) {
        final String URL = ServicesUrls.ONLINE_BILL;

        // Uses the connection's overload without a body argument, since deleting the online bill
        // needs no payload.
        connection.makeObjectDeleteRequest(maskUrl(URL, DELETE_SUFFIX, false),
                                           CALL_BACK, responseClass, false);
    }
//endregion

}
