package ar.com.fenroto.data;

import android.app.Activity;

import ar.com.fenroto.domain.Account;
import ar.com.fenroto.domain.ActivePack;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.BuyPack;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTransactionFactura;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.User;

import ar.com.fenroto.data.provider.DataProviderListener;

import java.util.List;

/**
 * Data access for the line, user, account, online bill and free numbers; some reads return values
 * directly while others report through a DataProviderListener.
 */
public interface Repository {
    void saveOnLineBill(OnLineBill onLineBill);

    void saveAddressForUnsubscribeOnLineBill(Address address);

    Address getAddressForUnsubscribeOnLineBill();

    /**
     * The result arrives through onlineBillCallback instead of a return value.
     */
    void getOnLineBill(DataProviderListener<OnLineBill> onlineBillCallback);

    void createFriendNumbersFactura(FriendNumbersFactura friendNumbers);

    /**
     * Returns an int count or status of the update; what each value means is left to the
     * implementation.
     */
    int updateFriendNumbersTransaction(FriendNumbersTransactionFactura friendNumbersTransaction);

    void clearFriendNumbersData();

    FriendNumbersFactura getFriendNumbers();

    /**
     * Takes the Activity so that it can launch the dashboard after the data is reset.
     */
    void resetDataAndLaunchDashboard(Activity activity);

    User getUser();

    Account getAccount();

    void updateUserEmail(String email);

    boolean isStateLineActive();

    /**
     * Alarms arrive asynchronously through alarmsCallback, paired with
     * saveAlarmsForAdhereOnLineBill.
     */
    void getAlarmsForAdhereOnLineBill (final DataProviderListener<List<Alarm>> alarmsCallback);

    void saveAlarmsForAdhereOnLineBill (List<Alarm> alarms);

    void saveUser(User user);

    String getBalanceCicleCloseDate();

    BuyPack getBuyPackForActivePack(ActivePack activePack);

    //Tarjeta Abono Fijo
    void clearFriendNumbersTarjetaAbonoFijoData();

    void createFriendNumbersTarjetaAbono(FriendNumbersTarjetaAbono friendNumbers);

    ////BUSCAR NUMEROS LIBRES /////////////////////////////////////////////////////////////
    //Tiene Servicio Numero Libre
    List<FreeNumberTarjetaAbono> getFreeNumbersTarjetaAbono();

    //Esta activado el estado de servicio, para el numero libre avanzado
    //Y ademas tiene numero libre?
    boolean isAvailableTransactionTarjetaAbonoFijo();

    //Obtengo la posicion del plan para guardar el numero libre
    int getPositionPlanFreeNumberLand();

    //Obtener listado de numeros libres ordenados segun el campo property de FreeNumberTarjetaAbono
    //filtrar por activo inactivo son los números que estan siendo utilizados o no, siempre obtengo
    // todos los numeros libres
    List<FreeNumberTarjetaAbono> getFreeNumbersByType(boolean orderByActive, String... types);

    //Obtener lisatdo de numeros libres ordenados, incluyendo los numeros libres voz o tar
    List<FreeNumberTarjetaAbono> getFreeNumbersByTypeAndAnyVoiceLand(boolean orderByActive,
                                                                     String... types);


    void setLineNumber(String line);

    String getLineNumber();

    //Obtengo los numeros libres Voz
    FriendNumbersTarjetaAbono getFriendNumbersTarjetaAbono();

    String getUserEmail();

    //Obtengo una posicion de un numero libre para guardar en el pack
    int getFreeNumberPackPosition();

    /**
     * Takes the account type, unlike getFreeNumberPackPosition, to find an unused free-number
     * slot.
     */
    int getFreeNumberEmptyPosition(String typeAccount);
}
