/*
 * Declares one method per service operation. Each takes a ServiceListener for its outcome and a
 * Class token naming the type the answer is read into. Reads name their own domain type. Every
 * write, create, update and delete answers with ServerErrorResponse, so its listener gets the
 * server's reply in that shape. For list answers, the listener is typed List<T> while the Class is
 * T, the same pairing that ServiceConnection.makeArrayGetRequest takes.
 */
package ar.com.fenroto.app.services;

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

import java.util.List;

/**
 * The module's service calls; each answers through its listener.
 */
public interface ServicesInterface {

    void cancellAllRequests();

    /**
     * The get methods take nothing beyond the listener and the class, so the caller cannot choose
     * what they fetch.
     */
    void getActivePacks(ServiceListener<ActivePacks> callBack, Class<ActivePacks> responseClass);

    void getAddress(ServiceListener<Address> callBack, Class<Address> responseClass);

    void getBillAvailabilityNotification(ServiceListener<Alarm> callBack, Class<Alarm> responseClass);

    void getBillExpirationNotification(ServiceListener<Alarm> callBack, Class<Alarm> responseClass);

    void getBills(ServiceListener<List<Bill>> callBack, Class<Bill> responseClass);

    void getFriendNumbersFactura(ServiceListener<FriendNumbersFactura> callBack, Class<FriendNumbersFactura> responseClass);

    /**
     * Status comes back as a list, like getBills, while getFriendNumbersFactura answers with one
     * object.
     */
    void getFriendNumbersStatusFactura(ServiceListener<List<FriendNumbersActivationStatusFactura>> callBack, Class<FriendNumbersActivationStatusFactura> responseClass);

    void getFriendNumbersTarjetaAbono(ServiceListener<FriendNumbersTarjetaAbono> callBack, Class<FriendNumbersTarjetaAbono> responseClass);

    void getNextExpirationDate(ServiceListener<NextExpirationDate> callBack, Class<NextExpirationDate> responseClass);

    void getOnlineBill(ServiceListener<OnLineBill> callBack, Class<OnLineBill> responseClass);

    void getUser(ServiceListener<User> callBack, Class<User> responseClass);

    /**
     * From here on, each call expects a ServerErrorResponse back; where there is an argument after
     * the listener, it carries what is sent.
     */
    void saveEmail(ServiceListener<ServerErrorResponse> callBack, EmailEditData emailEditData, Class<ServerErrorResponse> responseClass);

    void sendFriendNumbersFactura(ServiceListener<ServerErrorResponse> callBack, FriendNumbersFactura factura, Class<ServerErrorResponse> responseClass);

    /**
     * Unlike its neighbours, this call takes the number as a plain String instead of a domain
     * object.
     */
    void activeFriendNumbersFactura(ServiceListener<ServerErrorResponse> callBack, String friendNumber, Class<ServerErrorResponse> responseClass);

    /**
     * Availability notifications use the same Alarm type for create, update and delete, and the
     * expiration calls below follow the same pattern.
     */
    void createBillAvailabilityNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    void updateBillAvailabilityNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    void deleteBillAvailabilityNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    /**
     * The three friend-number card calls share one post-data type.
     */
    void createFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> callBack, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass);

    void updateFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> callBack, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass);

    void deleteFriendNumbersTarjetaAbono(ServiceListener<ServerErrorResponse> callBack, FriendNumberTarjetaAbonoPostData data, Class<ServerErrorResponse> responseClass);

    void createBillExpirationNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    void updateBillExpirationNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    void deleteBillExpirationNotification(ServiceListener<ServerErrorResponse> callBack, Alarm alarm, Class<ServerErrorResponse> responseClass);

    /**
     * The online bill can only be created or deleted, and neither call takes any data beyond the
     * listener and the response class.
     */
    void createOnLineBill(ServiceListener<ServerErrorResponse> callBack, Class<ServerErrorResponse> responseClass);

    void deleteOnLineBill(ServiceListener<ServerErrorResponse> callBack, Class<ServerErrorResponse> responseClass);
}
