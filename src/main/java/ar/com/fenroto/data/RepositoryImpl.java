/*
 * Implements the Repository contract on top of injected DAOs, two online-bill data providers,
 * shared preferences and the Android context. Most single-record getters read a whole table
 * through its DAO and return the first row, or null when the table is empty. Friend-number data
 * for the Factura and TarjetaAbono line kinds is rebuilt as a whole: the create methods clear the
 * related tables, insert an empty parent and status, insert counters, transactions and numbers
 * pointing back at them, then update the parents with their children. Every TarjetaAbono query
 * goes through getFreeNumbersTarjetaAbono, so a TarjetaAbono record must already be stored.
 * Online-bill alarms and bills are fetched asynchronously through listeners and saved by clearing
 * the table before inserting.
 */
package ar.com.fenroto.data;

import android.app.Activity;
import android.content.Context;

import ar.com.fenroto.app.utils.SharedPrefUtils;
import ar.com.fenroto.domain.Account;
import ar.com.fenroto.domain.ActivePack;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.BuyPack;
import ar.com.fenroto.domain.FreeNumberFactura;
import ar.com.fenroto.domain.FreeNumberStatusFactura;
import ar.com.fenroto.domain.FreeNumberStatusTarjetaAbono;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.FriendNumbersStatusFactura;
import ar.com.fenroto.domain.FriendNumbersStatusTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTransactionFactura;
import ar.com.fenroto.domain.FriendNumbersTransactionTarjetaAbono;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.PackCategory;
import ar.com.fenroto.domain.PackSubCategory;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.PlanPtfo;
import ar.com.fenroto.domain.User;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;

import app.res.RawResourceIds;
import ar.com.fenroto.dao.impl.AccountDao;
import ar.com.fenroto.dao.impl.OnLineBillDao;
import ar.com.fenroto.dao.impl.AddressDao;
import ar.com.fenroto.dao.impl.PackCategoryDao;
import ar.com.fenroto.dao.impl.PlanDao;
import ar.com.fenroto.dao.impl.AlarmDao;
import ar.com.fenroto.dao.impl.UserDao;
import ar.com.fenroto.dao.impl.FreeNumberFacturaDao;
import ar.com.fenroto.dao.impl.FreeNumberStatusFacturaDao;
import ar.com.fenroto.dao.impl.FreeNumberStatusTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FreeNumberTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersStatusFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersStatusTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersTarjetaAbonoFijoDao;
import ar.com.fenroto.dao.impl.FriendNumbersTransactionFacturaDao;
import ar.com.fenroto.dao.impl.FriendNumbersTransactionTarjetaAbonoFijoDao;
import ar.com.fenroto.data.provider.DataProviderListener;
import ar.com.fenroto.data.provider.impl.AlarmsOnLineBillDataProvider;
import ar.com.fenroto.data.provider.impl.OnLineBillDataProvider;
import com.personal.loginmobileuser.configuration.Configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.simpleframework.xml.core.Persister;

public class RepositoryImpl implements Repository {

    @Inject
    public AccountDao accountDao;

    @Inject
    public UserDao userDao;

    @Inject
    public FriendNumbersFacturaDao friendNumbersFacturaDao;

    @Inject
    public FreeNumberFacturaDao freeNumberFacturaDao;

    @Inject
    public FriendNumbersStatusFacturaDao friendNumbersStatusFacturaDao;

    @Inject
    public FreeNumberStatusFacturaDao freeNumberStatusFacturaDao;

    @Inject
    public FriendNumbersTransactionFacturaDao friendNumbersTransactionFacturaDao;

    @Inject
    public FriendNumbersTarjetaAbonoFijoDao friendNumbersTarjetaAbonoFijoDao;

    @Inject
    public FreeNumberTarjetaAbonoFijoDao freeNumberTarjetaAbonoFijoDao;

    @Inject
    public FriendNumbersStatusTarjetaAbonoFijoDao friendNumbersStatusTarjetaAbonoFijoDao;

    @Inject
    public FreeNumberStatusTarjetaAbonoFijoDao freeNumberStatusTarjetaAbonoFijoDao;

    @Inject
    public FriendNumbersTransactionTarjetaAbonoFijoDao friendNumbersTransactionTarjetaAbonoFijoDao;

    @Inject
    public PlanDao planDao;

    @Inject
    public PackCategoryDao packCategoryDao;

    /**
     * Used to open raw resources and to obtain the login-mobile instance on logout.
     */
    @Inject
    public Context context;

    @Inject
    public AlarmsOnLineBillDataProvider alarmsOnLineBillDataProvider;

    @Inject
    public OnLineBillDataProvider onLineBillDataProvider;

    @Inject
    public AlarmDao alarmDao;

    @Inject
    public OnLineBillDao onLineBillDao;

    @Inject
    public AddressDao addressDao;

    @Inject
    public SharedPrefUtils sharedPrefUtils;

    /**
     * Fields are injected after this constructor runs, so none of them may be used here.
     */
    @Inject
    public RepositoryImpl() {
    }

    @Override
    public Account getAccount() {
        // An empty table gives null, and with several rows only the first one returned by getAll
        // is used.
        List<Account> accounts = accountDao.getAll();
        Account account = null;
        if (!accounts.isEmpty()) account = accounts.get(0);
        return account;
    }

    @Override
    public String getLineNumber() {
        String lineNumber;
        // An empty account table throws inside get(0), and so does a null account, both ending in
        // the catch with a null result.
        try {
            Account acc = accountDao.getAll().get(0);
            // The msisdn is stored as a long, so any leading zeros of the original number are not
            // kept.
            lineNumber = String.valueOf(acc.getMsisdn());
        } catch (Exception ex) {
            lineNumber = null;
            ex.toString();
        }
        return lineNumber;
    }

    @Override
    public void setLineNumber(String lineNumber) {
        // Only the in-memory account is changed, and this method makes no DAO call. A non-numeric
        // value throws NumberFormatException, which is swallowed and leaves the msisdn as it was.
        try {
            Account acc = accountDao.getAll().get(0);
            acc.setMsisdn(Long.parseLong(lineNumber));
        } catch (NumberFormatException ex) {
        }
    }

    /**
     * Throws a NullPointerException when no account or line state is stored. Accepts "Activa" and
     * its lower-case form, so a state containing the separate word "activa" counts as active.
     */
    @Override
    public boolean isStateLineActive() {
        Account acc = getAccount();
        String state = acc.getLineState();
        return state.contains("Activa")
                || state.matches("(?s).*\\b" + "Activa".toLowerCase(Locale.getDefault()) + "\\b.*");
    }

    @Override
    public void saveUser(User userProfile) {
        userDao.insert(userProfile);
    }

    @Override
    public User getUser() {
        // The cast to ArrayList requires the DAO to return that list type.
        List<User> l = (ArrayList<User>) userDao.getAll();
        User u = null;
        if (l != null && !l.isEmpty()) {
            u = l.get(0);
        }
        return u;
    }

    @Override
    public void updateUserEmail(String newEmail) {
        List<User> l = (ArrayList<User>) userDao.getAll();
        User u = null;
        // When no user is stored nothing happens. Otherwise only the first user gets the new
        // email, and the change is persisted through update.
        if (l != null && !l.isEmpty()) {
            u = l.get(0);
            u.setEmail(newEmail);
            userDao.update(u);
        }
    }

    @Override
    public String getUserEmail() {
        User user = getUser();
        return user != null ? user.getEmail() : null;
    }

    /**
     * Empties all five tables behind the Factura friend-number graph, so a following create starts
     * with no leftover rows.
     */
    @Override
    public void clearFriendNumbersData() {
        friendNumbersFacturaDao.clear();
        friendNumbersStatusFacturaDao.clear();
        friendNumbersTransactionFacturaDao.clear();
        freeNumberFacturaDao.clear();
        freeNumberStatusFacturaDao.clear();
    }

    @Override
    public void clearFriendNumbersTarjetaAbonoFijoData() {
        friendNumbersTarjetaAbonoFijoDao.clear();
        friendNumbersStatusTarjetaAbonoFijoDao.clear();
        friendNumbersTransactionTarjetaAbonoFijoDao.clear();
        freeNumberTarjetaAbonoFijoDao.clear();
        freeNumberStatusTarjetaAbonoFijoDao.clear();
    }

    @Override
    public FriendNumbersFactura getFriendNumbers() {
        // Returns the first stored parent row, or null, which also lets callers check whether
        // createFriendNumbersFactura has run.
        List<FriendNumbersFactura> l = (ArrayList<FriendNumbersFactura>) friendNumbersFacturaDao.getAll();
        FriendNumbersFactura friendNumbers = null;
        if (l != null && !l.isEmpty()) {
            friendNumbers = l.get(0);
        }
        return friendNumbers;
    }

    @Override
    public FriendNumbersTarjetaAbono getFriendNumbersTarjetaAbono() {
        List<FriendNumbersTarjetaAbono> l =
                (ArrayList<FriendNumbersTarjetaAbono>) friendNumbersTarjetaAbonoFijoDao.getAll();
        FriendNumbersTarjetaAbono of = null;
        if (l != null && !l.isEmpty()) {
            of = l.get(0);
        }
        return of;
    }

    @Override
    public void createFriendNumbersFactura(FriendNumbersFactura friendNumbersFactura) {
        // Existing data is wiped first, so the incoming object fully replaces what was stored
        // before and the first-row getters find only this record.
        clearFriendNumbersData();
        // A fresh parent is inserted before any child so the children can point at a stored row.
        // The incoming object itself is never stored as the parent.
        FriendNumbersFactura ofDB = new FriendNumbersFactura();
        friendNumbersFacturaDao.insert(ofDB);
        FriendNumbersStatusFactura ofsDB = new FriendNumbersStatusFactura();
        ofsDB.setParent(ofDB);
        friendNumbersStatusFacturaDao.insert(ofsDB);
        // Four counters (friend, land, personal mobile, other mobile) are copied from the incoming
        // status. Each takes its max and activated counts and is tied to the new status record.
        FreeNumberStatusFactura friendNumbers = new FreeNumberStatusFactura(
                friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers(),
                friendNumbersFactura.getStatus().getFriendNumbers().getActivatedNumbers(),
                ofsDB);
        FreeNumberStatusFactura landNumbers = new FreeNumberStatusFactura(
                friendNumbersFactura.getStatus().getLandNumbers().getMaxNumbers(),
                friendNumbersFactura.getStatus().getLandNumbers().getActivatedNumbers(),
                ofsDB);
        FreeNumberStatusFactura personalMobileNumbers = new FreeNumberStatusFactura(
                friendNumbersFactura.getStatus().getPersonalMobileNumbers().getMaxNumbers(),
                friendNumbersFactura.getStatus().getPersonalMobileNumbers().getActivatedNumbers(),
                ofsDB);
        FreeNumberStatusFactura otherMobileNumbers = new FreeNumberStatusFactura(
                friendNumbersFactura.getStatus().getOtherMobileNumbers().getMaxNumbers(),
                friendNumbersFactura.getStatus().getOtherMobileNumbers().getActivatedNumbers(),
                ofsDB);
        // The incoming transactions object is stored as is, after being reparented to the new
        // status row.
        FriendNumbersTransactionFactura transactions = friendNumbersFactura
                .getStatus().getTransactions();
        transactions.setParent(ofsDB);
        friendNumbersTransactionFacturaDao.insert(transactions);
        freeNumberStatusFacturaDao.insert(friendNumbers);
        freeNumberStatusFacturaDao.insert(landNumbers);
        freeNumberStatusFacturaDao.insert(personalMobileNumbers);
        freeNumberStatusFacturaDao.insert(otherMobileNumbers);
        ofsDB.setFriendNumbers(friendNumbers);
        ofsDB.setLandNumbers(landNumbers);
        ofsDB.setPersonalMobileNumbers(personalMobileNumbers);
        ofsDB.setOtherMobileNumbers(otherMobileNumbers);
        ofsDB.setTransactions(transactions);
        // The status row is updated only after its counters and transactions are stored, so it
        // holds references to stored rows.
        friendNumbersStatusFacturaDao.update(ofsDB);

        List<FreeNumberFactura> fl = new ArrayList<>();
        // Each incoming number is reparented to the new parent before insertion. The same objects
        // become the parent's number list.
        for (FreeNumberFactura freeNumberFactura : friendNumbersFactura.getNumbers()) {
            freeNumberFactura.setFriendNumbers(ofDB);
            freeNumberFacturaDao.insert(freeNumberFactura);
            fl.add(freeNumberFactura);
        }
        ofDB.setStatus(ofsDB);
        ofDB.setNumbers(fl);
        // The final update stores the parent's links to its status and numbers, finishing the
        // rebuild.
        friendNumbersFacturaDao.update(ofDB);
    }

    @Override
    public int updateFriendNumbersTransaction(FriendNumbersTransactionFactura transaction) {
        // Returns the DAO's update result for the given transaction row.
        return friendNumbersTransactionFacturaDao.update(transaction);
    }

    @Override
    public void createFriendNumbersTarjetaAbono(FriendNumbersTarjetaAbono friendNumbersTarjetaAbono) {
        clearFriendNumbersTarjetaAbonoFijoData();
        FriendNumbersTarjetaAbono ofDB = new FriendNumbersTarjetaAbono();
        friendNumbersTarjetaAbonoFijoDao.insert(ofDB);

        List<FreeNumberTarjetaAbono> flout = new ArrayList<>();
        // One flag records that any number is a pack number; the other records that an activated
        // pack number exists. Both feed the voice-count adjustment below.
        boolean countPackNumberInMax = false;
        boolean countPackNumberWithData = false;
        for (FreeNumberTarjetaAbono freeNumberTarjetaAbonoOut
                : friendNumbersTarjetaAbono.getNumbers()) {
            // Numbers are stored before the counts are adjusted, and each is reparented to the
            // fresh parent.
            freeNumberTarjetaAbonoOut.setParent(ofDB);
            if (freeNumberTarjetaAbonoOut.getIsActivated()
                    && freeNumberTarjetaAbonoOut.getIsPackNumber())
                countPackNumberWithData = true;
            if (freeNumberTarjetaAbonoOut.getIsPackNumber()) countPackNumberInMax = true;

            freeNumberTarjetaAbonoFijoDao.insert(freeNumberTarjetaAbonoOut);
            flout.add(freeNumberTarjetaAbonoOut);
        }
        // Si la linea tiene un "Número Pack Libre", los números de Pack ("Números para Pack") disminuyen en 1.
        if (countPackNumberInMax) {
            // Disminuimos en 1 el máximo de números pack disponibles
            friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().setMaxNumbers(
                    friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().getMaxNumbers() - 1);
        }
        // Example: incoming voice counts max 5 and activated 3, with an activated pack number
        // among the numbers, are stored as max 4 and activated 2. The adjustment changes the
        // caller's status object in place.
        if (countPackNumberWithData) {
            // Disminuimos en 1 la cantidad de números pack activados
            friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().setActivatedNumbers(
                    friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().getActivatedNumbers() - 1);
        }
        FriendNumbersStatusTarjetaAbono ofsDB = new FriendNumbersStatusTarjetaAbono();
        ofsDB.setParent(ofDB);
        friendNumbersStatusTarjetaAbonoFijoDao.insert(ofsDB);
        // The voice counter is built after the adjustment above, so it stores the reduced counts.
        // The SMS counter is copied unchanged.
        FreeNumberStatusTarjetaAbono voiceNumbers = new FreeNumberStatusTarjetaAbono(
                friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().getMaxNumbers(),
                friendNumbersTarjetaAbono.getStatus().getVoiceNumbers().getActivatedNumbers(),
                ofsDB);
        FreeNumberStatusTarjetaAbono smsNumbers = new FreeNumberStatusTarjetaAbono(
                friendNumbersTarjetaAbono.getStatus().getSmsNumbers().getMaxNumbers(),
                friendNumbersTarjetaAbono.getStatus().getSmsNumbers().getActivatedNumbers(),
                ofsDB);
        FriendNumbersTransactionTarjetaAbono transactions
                = friendNumbersTarjetaAbono.getStatus().getTransactions();
        transactions.setParent(ofsDB);
        friendNumbersTransactionTarjetaAbonoFijoDao.insert(transactions);
        freeNumberStatusTarjetaAbonoFijoDao.insert(voiceNumbers);
        freeNumberStatusTarjetaAbonoFijoDao.insert(smsNumbers);
        ofsDB.setVoiceNumbers(voiceNumbers);
        ofsDB.setSmsNumbers(smsNumbers);
        ofsDB.setTransactions(transactions);
        friendNumbersStatusTarjetaAbonoFijoDao.update(ofsDB);
        ofDB.setStatus(ofsDB);
        ofDB.setNumbers(flout);
        friendNumbersTarjetaAbonoFijoDao.update(ofDB);
    }

    @Override
    public List<FreeNumberTarjetaAbono> getFreeNumbersTarjetaAbono() {
        // Requires a stored TarjetaAbono record, since a null result from
        // getFriendNumbersTarjetaAbono fails on getNumbers. The copy keeps callers from changing
        // the stored list.
        FriendNumbersTarjetaAbono tarjetaAbono = getFriendNumbersTarjetaAbono();
        return new ArrayList<>(tarjetaAbono.getNumbers());
    }

    @Override
    public int getFreeNumberPackPosition() {
        // Gives the position field of the first pack number in stored order, or -1 when there is
        // none.
        int position = -1;
        List<FreeNumberTarjetaAbono> freeNumberList = getFreeNumbersTarjetaAbono();
        boolean exit = false;
        Iterator<FreeNumberTarjetaAbono> iterator = freeNumberList.iterator();
        while (!exit && iterator.hasNext()) {
            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getIsPackNumber()) {
                position = freeNumber.getPosition();
                exit = true;
            }
        }
        return position;
    }

    @Override
    public int getPositionPlanFreeNumberLand() {
        // Gives the position field of the first land number, or -1 when there is none.
        int position = -1;
        List<FreeNumberTarjetaAbono> freeNumberList = getFreeNumbersTarjetaAbono();
        boolean exit = false;
        Iterator<FreeNumberTarjetaAbono> iterator = freeNumberList.iterator();
        while (!exit && iterator.hasNext()) {
            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getIsLand()) {
                position = freeNumber.getPosition();
                exit = true;
            }
        }
        return position;
    }

    private boolean validateFreeNumber(FreeNumberTarjetaAbono freeNumber, boolean excludePack) {
        // True when the number is activated and either excludePack is true or it is not a pack
        // number. Example: an activated pack number passes with true but is dropped with false.
        return freeNumber.getIsActivated() && !(!excludePack && freeNumber.getIsPackNumber());
    }

    private boolean validateFreeNumberPosition(FreeNumberTarjetaAbono freeNumberTarjetaAbono) {
        // Reloads the stored numbers on each call to find the land position. With no land number
        // only a number at position -1 is rejected.
        return freeNumberTarjetaAbono.getPosition() != getPositionPlanFreeNumberLand();
    }

    @Override
    public List<FreeNumberTarjetaAbono> getFreeNumbersByType(boolean excludePack,
            String... freeNumberType) {
        // Keeps stored order, and a matching number is added once even if its type is listed
        // several times. Passing no types gives an empty list.
        List<FreeNumberTarjetaAbono> freeNumberList = new ArrayList<>();
        List<FreeNumberTarjetaAbono> allFreeNumberList = getFreeNumbersTarjetaAbono();
        for (FreeNumberTarjetaAbono freeNumber : allFreeNumberList) {
            boolean added = false;
            for (String number : freeNumberType) {
                if (!added
                        && freeNumber.getType().equals(number)
                        && validateFreeNumber(freeNumber, excludePack)) {
                    freeNumberList.add(freeNumber);
                    added = true;
                }
            }
        }
        return freeNumberList;
    }

    @Override
    public List<FreeNumberTarjetaAbono> getFreeNumbersByTypeAndAnyVoiceLand(
            boolean excludePack, String... freeNumberType) {
        // Same filtering as getFreeNumbersByType, except that the number sitting at the first land
        // number's position is also left out.
        List<FreeNumberTarjetaAbono> freeNumberList = new ArrayList<>();
        List<FreeNumberTarjetaAbono> allFreeNumberList = getFreeNumbersTarjetaAbono();
        for (FreeNumberTarjetaAbono freeNumber : allFreeNumberList) {
            boolean added = false;
            for (String number : freeNumberType) {
                if (!added
                        && freeNumber.getType().equals(number)
                        && validateFreeNumber(freeNumber, excludePack)
                        && validateFreeNumberPosition(freeNumber)) {
                    freeNumberList.add(freeNumber);
                    added = true;
                }
            }
        }
        return freeNumberList;
    }

    @Override
    public int getFreeNumberEmptyPosition(String freeNumberType) {
        // Finds the first unused slot of the given type that is neither a pack slot nor the land
        // position, returning its position field or -1.
        int position = -1;
        List<FreeNumberTarjetaAbono> all = getFreeNumbersTarjetaAbono();
        boolean added = false;
        for (int i = 0; i < all.size() && !added; i++) {
            FreeNumberTarjetaAbono freeNumber = all.get(i);
            if (!freeNumber.getIsActivated()
                    && !freeNumber.getIsPackNumber()
                    && freeNumber.getType().equals(freeNumberType)
                    && freeNumber.getPosition() != getPositionPlanFreeNumberLand()) {
                position = freeNumber.getPosition();
                added = true;
            }
        }
        return position;
    }

    @Override
    public boolean isAvailableTransactionTarjetaAbonoFijo() {
        FriendNumbersTarjetaAbono friendNumbersTarjetaAbono = getFriendNumbersTarjetaAbono();
        // Requires a stored TarjetaAbono record with transactions. Only a positive available count
        // means a transaction can still be made.
        return friendNumbersTarjetaAbono.getStatus().getTransactions().getAvailable() > 0;
    }

    public Plan getPlan() {
        // A null or empty plan table gives null.
        List<Plan> plans = planDao.getAll();
        Plan plan = null;
        if (plans != null && !plans.isEmpty()) plan = plans.get(0);
        return plan;
    }

    @Override
    public BuyPack getBuyPackForActivePack(ActivePack activePack) {
        List<PackCategory> categories = packCategoryDao.getAll();
        BuyPack buyPack = null;
        // A null category list gives null. Otherwise the first pack found across categories,
        // subcategories and packs wins, and the exit flag stops the search at that match.
        if (categories != null) {
            boolean exit = false;
            for (int i = 0; !exit && i < categories.size(); i++) {
                PackCategory packCategory = categories.get(i);
                for (PackSubCategory subCategory : packCategory.getSubcategories()) {
                    if (!exit) {
                        for (BuyPack pack : subCategory.getPacks()) {
                            if (!exit) {
                                // Both ids are trimmed before comparing, so a pack code " 123 "
                                // matches packId "123".
                                if (pack.getCode().trim().equals(
                                        activePack.getPackId().trim())) {
                                    buyPack = pack;
                                    exit = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return buyPack;
    }

    @Override
    public void getAlarmsForAdhereOnLineBill(DataProviderListener<List<Alarm>> alarmsListener) {
        // Returns at once, and the result arrives through the listener.
        alarmsOnLineBillDataProvider.getData(alarmsListener);
    }

    @Override
    public void getOnLineBill(DataProviderListener<OnLineBill> onLineBillListener) {
        onLineBillDataProvider.getData(onLineBillListener);
    }

    @Override
    public void saveAlarmsForAdhereOnLineBill(List<Alarm> alarms) {
        // Clearing first makes the given list replace all stored alarms instead of adding to them.
        alarmDao.clear();
        alarmDao.insertAll(alarms);
    }

    @Override
    public void saveOnLineBill(OnLineBill onLineBill) {
        // The table is cleared before the insert so it holds one bill at most.
        onLineBillDao.clear();
        onLineBillDao.insert(onLineBill);
    }

    @Override
    public void saveAddressForUnsubscribeOnLineBill(Address address) {
        // Inserts without clearing, so earlier addresses stay stored and the getter below returns
        // the first row from getAll.
        addressDao.insert(address);
    }

    @Override
    public Address getAddressForUnsubscribeOnLineBill() {
        List<Address> addresses = (ArrayList<Address>) addressDao.getAll();
        Address address = null;
        if (addresses != null && !addresses.isEmpty()) address = addresses.get(0);
        return address;
    }

    @Override
    public String getBalanceCicleCloseDate() {
        // Read from shared preferences rather than a DAO.
        return sharedPrefUtils.getCicleCloseDate();
    }

    @Override
    public void resetDataAndLaunchDashboard(Activity activity) {
        // A null activity does nothing. Otherwise the login-mobile session is logged out with the
        // application's configuration, and the activity then runs its own logout.
        if (null != activity) {
            Configuration config =
                    BandarApplication.get().getConfig().getLoginMobileConfiguration();
            LoginMobileImpl.get(context, config).logout(context, null);
            ((BandarActivity) activity).logout(true);
        }
    }

    @Deprecated
    public PlanPtfo getPlanPtfoAbonoNotFreeNumbers() {
        PlanPtfo planPtfo;
        try {
            // The raw resource is read into one buffer sized by available() and parsed as XML into
            // PlanPtfo with Simple XML. Any failure, including a parse error, yields null.
            InputStream is = context.getResources().openRawResource(
                    RawResourceIds.planPtfoAbonoNotFreeNumbers);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            planPtfo = new Persister().read(PlanPtfo.class, new String(buffer));
        } catch (Exception ex) {
            planPtfo = null;
        }
        return planPtfo;
    }
}
