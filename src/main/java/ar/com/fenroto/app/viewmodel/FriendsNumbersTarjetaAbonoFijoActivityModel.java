/*
 * Drives the friend-numbers screen for its view listener: it fetches FriendNumbersTarjetaAbono
 * data from the service, caches it in the repository and pushes results or errors to the view. A
 * load runs as a chain: getDataCurrent queues a command that fetches and saves the numbers, then,
 * unless canceled, queues a second fetch of the same list, and when that list holds a pack entry
 * it goes on to fetch active packs. Deleting posts one number and, on success, restarts the chain.
 * The canceled flag, set by cancelRequest and cleared only by getDataCurrent, gates most
 * callbacks, and codeLoading picks which loading indicator onCommandStarted shows. The other
 * public methods are lookups over number collections and date checks for the expiration text.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.R;
import ar.com.fenroto.app.MiCuentaApp;
import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.command.Command;
import ar.com.fenroto.app.command.CommandListener;
import ar.com.fenroto.app.command.RequestCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.FriendsNumbersTarjetaAbonoFijoActivityListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.ActivePack;
import ar.com.fenroto.domain.ActivePacks;
import ar.com.fenroto.domain.BuyPack;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumberTarjetaAbonoPostData;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FriendsNumbersTarjetaAbonoFijoActivityModel implements CommandListener {

    /**
     * Values of codeLoading and of getDataCurrent's argument; with LOADING_GENERAL
     * onCommandStarted calls onGetDataStart, with LOADING_DELETE it calls onStartDelete.
     */
    private static final int LOADING_GENERAL = 0;
    private static final int LOADING_DELETE = 1;

    /**
     * Codes passed to view.onErrorDelete; getErrorConstant chooses between them for server errors,
     * every other failure sends the general one.
     */
    private static final int ERROR_DELETE_GENERAL = 0;
    private static final int ERROR_DELETE_NO_CREDIT = 1;

    private FriendsNumbersTarjetaAbonoFijoActivityListener view;

    @Inject private ServicesInterface service;
    @Inject private Repository repo;
    @Inject private MiCuentaApp app;
    @Inject private GoogleAnalyticsTrackerHelper analyticsTrackerHelper;

    /**
     * Body of the pending delete; deleteNumber sets it just before getFriendNumberDelete reads it.
     */
    private FriendNumberTarjetaAbonoPostData numberDelete;
    /**
     * Each command wraps one fetch so that it can be queued on requestCommand.
     */
    private AbstractCommand freeNumbersTarjetaAbonoCommand;
    private AbstractCommand commandActivePack;
    private AbstractCommand commandFriendNumberCurrent;
    private RequestCommand requestCommand = new RequestCommand();
    /**
     * Filled by searchPackActive and handed to view.onGetActivePack; nothing here sets them back,
     * so a match from an earlier response keeps its values.
     */
    private boolean activePack = false;
    private String expirationDate = "";
    /**
     * Starts at LOADING_GENERAL and becomes LOADING_DELETE after a successful current-number fetch
     * or when a delete starts; no shown code moves it back.
     */
    private int codeLoading = LOADING_GENERAL;
    private boolean canceled = false;
    /**
     * While true, onCommandStarted shows no loading indicator; only getDataCurrent with
     * LOADING_DELETE sets it, and no shown code clears it.
     */
    private boolean isLoadingPullToRefresh = false;

    public FriendsNumbersTarjetaAbonoFijoActivityModel(FriendsNumbersTarjetaAbonoFijoActivityListener view){
        this.view = view;
        // Injection has to happen before any command runs, since their bodies use service and
        // repo.
        RoboguiceUtils.inject(this);

        requestCommand.setListener(this);

        freeNumbersTarjetaAbonoCommand = new AbstractCommand() {
            @Override
            public void execute() {
                getFriendNumberTarjetaAbono();
            }
        };

        commandActivePack = new AbstractCommand() {
            @Override
            public void execute() {
                getActivePack();
            }
        };

        commandFriendNumberCurrent = new AbstractCommand() {
            @Override
            public void execute() {
                getFriendNumberCurrent();
            }
        };

    }

    /**
     * First step of a load: fetches the numbers, saves them, sets the view title and then chains
     * the second fetch. Each of its error callbacks ends in onGetCurrentError plus onCommandError
     * on the command's listener.
     */
    public void getFriendNumberTarjetaAbono(){
        service.getFriendNumbersTarjetaAbono(new ServiceListener<FriendNumbersTarjetaAbono>() {
            @Override
            public void onSessionError() {
                // A session error skips the view's error path and hands the activity to
                // repo.resetDataAndLaunchDashboard.
                repo.resetDataAndLaunchDashboard(view.getActivity());
            }

            @Override
            public void onServerError(ServerErrorInfo info) {
                view.onGetCurrentError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onRequestStarted() {
                freeNumbersTarjetaAbonoCommand.getListener().onCommandStarted(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onRequestFinished(FriendNumbersTarjetaAbono friendNumbersTarjetaAbono) {
                // Saving first matters: the second fetch's error handlers read this stored list to
                // choose between the pack and no-pack error views.
                repo.createFriendNumbersTarjetaAbono(friendNumbersTarjetaAbono);
                view.setTitleFriendsNumbers(friendNumbersTarjetaAbono);
                freeNumbersTarjetaAbonoCommand.getListener().onCommandFinished(freeNumbersTarjetaAbonoCommand);
                // A cancel made while this request was in flight stops the chain here.
                if (canceled) {
                    return;
                }
                // The second fetch is queued only after the first one has reported
                // onCommandFinished, so the two run in order.
                requestCommand.addCommand(commandFriendNumberCurrent);
                requestCommand.execute();
            }

            @Override
            public void onRequestError(ServiceError error) {
                view.onGetCurrentError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onParseError(ParseError error) {
                view.onGetCurrentError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

            @Override
            public void onConnectionError() {
                view.onGetCurrentError();
                freeNumbersTarjetaAbonoCommand.getListener().onCommandError(freeNumbersTarjetaAbonoCommand);
            }

        }, FriendNumbersTarjetaAbono.class);

    }


    //DATA REPOSITORY
    public FriendNumbersTarjetaAbono getDataRepository(){
        return repo.getFriendNumbersTarjetaAbono();
    }

    /**
     * Entry point for a load. Passing LOADING_DELETE marks it as a pull-to-refresh, which hides
     * the indicator in onCommandStarted; passing LOADING_GENERAL leaves the flag as it was.
     */
    public void getDataCurrent(int typeLassRequest){
        if (typeLassRequest == LOADING_DELETE){
            isLoadingPullToRefresh = true;
        }
        // A new load clears canceled, so a cancel from an earlier request does not silently drop
        // every callback of this one.
        canceled = false;
        requestCommand.addCommand(freeNumbersTarjetaAbonoCommand);
        requestCommand.execute();
    }

    /**
     * Queues only the active-packs fetch, without the two number fetches.
     */
    public void getDataActivePack(){
        requestCommand.addCommand(commandActivePack);
        requestCommand.execute();
    }

    //DELETE
    public void deleteNumber(long idNumber, int type){
        // The delete does not go through requestCommand, so its progress reaches the view only
        // through the delete callbacks, not onCommandStarted.
        numberDelete = new FriendNumberTarjetaAbonoPostData(idNumber, type);
        getFriendNumberDelete();
    }

    @Override
    public void onCommandStarted(Command command) {
        // Shows an indicator only when neither pull-to-refresh nor a cancel is active; after the
        // first successful load codeLoading is LOADING_DELETE, so a later load shows onStartDelete
        // instead of onGetDataStart.
        if (!isLoadingPullToRefresh) {
            if (!canceled) {
                if (codeLoading == LOADING_GENERAL){
                    view.onGetDataStart();
                } else if (codeLoading == LOADING_DELETE){
                    view.onStartDelete();
                }
            }
        }
    }

    /**
     * Left empty because chaining happens inside the service callbacks, not on command completion.
     */
    @Override
    public void onCommandFinished(Command command) {

    }

    @Override
    public void onCommandError(Command command) {

    }

    //ACTIVE PACKS
    public void getActivePack(){
        // Runs both from the queued commandActivePack and directly after a current-number fetch
        // that found a pack entry.
        service.getActivePacks(new FriendsNumbersTarjetaAbonoFijoActivityModel.GetActivePacksListener() , ActivePacks.class);
    }

    /**
     * Forwards each outcome to a private helper below; except for the session path, those helpers
     * do nothing once canceled is set.
     */
    private class GetActivePacksListener implements ServiceListener<ActivePacks>{
        @Override
        public void onSessionError() {
            repo.resetDataAndLaunchDashboard(view.getActivity());
        }

        @Override
        public void onServerError(ServerErrorInfo error) {
            getActivePackOnServerError();
        }

        @Override
        public void onRequestStarted() {
            getActivePackOnRequestStarted();
        }

        @Override
        public void onRequestFinished(ActivePacks response) {
            getActivePacksOnRequestFinished(response);
        }

        @Override
        public void onRequestError(ServiceError error) {
            getActivePacksOnRequestError();
        }

        @Override
        public void onParseError(ParseError error) {
            getActivePacksOnParseError();
        }

        @Override
        public void onConnectionError() {
            getActivePacksOnConnectionError();
        }
    }

    //FRIENDS NUMBERS CURRENT
    public void getFriendNumberCurrent(){
        // Second step: same endpoint as getFriendNumberTarjetaAbono, but its listener saves the
        // result again, chooses pack or no-pack views and may start the active-pack fetch.
        service.getFriendNumbersTarjetaAbono(new GetFriendNumberCurrentListener(), FriendNumbersTarjetaAbono.class);
    }

    private class GetFriendNumberCurrentListener implements ServiceListener<FriendNumbersTarjetaAbono>{

        @Override
        public void onSessionError() {
            repo.resetDataAndLaunchDashboard(view.getActivity());
        }

        @Override
        public void onServerError(ServerErrorInfo error) {
            getFriendNumberCurrentOnServerError();
        }

        @Override
        public void onRequestStarted() {
            getFriendNumberCurrentOnRequestStarted();
        }

        @Override
        public void onRequestFinished(FriendNumbersTarjetaAbono response) {
            getFriendNumberCurrentOnRequestFinished(response);
        }

        @Override
        public void onRequestError(ServiceError error) {
            getFriendNumberCurrentOnRequestError();
        }

        @Override
        public void onParseError(ParseError error) {
            getFriendNumberCurrentOnParseError();
        }

        @Override
        public void onConnectionError() {
            getFriendNumberCurrentOnConnectionError();
        }
    }

    //DELETE NUMBERS
    public void getFriendNumberDelete(){
        // Reads numberDelete, so deleteNumber has to set it first.
        service.deleteFriendNumbersTarjetaAbono(new GetFriendNumberDeleteListener(), numberDelete, ServerErrorResponse.class);
    }

    private class GetFriendNumberDeleteListener implements ServiceListener<ServerErrorResponse>{

        @Override
        public void onSessionError() {
            repo.resetDataAndLaunchDashboard(view.getActivity());
        }

        @Override
        public void onServerError(ServerErrorInfo error) {
            //EVENT GA
            getFriendNumberDeleteOnServerError(error);
        }

        @Override
        public void onRequestStarted() {
            //EVENT GA
            getFriendNumberDeleteOnRequestStarted();
        }

        @Override
        public void onRequestFinished(ServerErrorResponse response) {
            getFriendNumberDeleteOnRequestFinished();
        }

        @Override
        public void onRequestError(ServiceError error) {
            getFriendNumberDeleteOnRequestError();
        }

        @Override
        public void onParseError(ParseError error) {
            getFriendNumberDeleteOnParseError();
        }

        @Override
        public void onConnectionError() {
            getFriendNumberDeleteOnConnectionError();
        }
    }

    //FILTER
    public boolean isAvailableTransaction(){
        return repo.isAvailableTransactionTarjetaAbonoFijo();
    }

    public List<FreeNumberTarjetaAbono> filter(String typeFilter){
        return repo.getFreeNumbersByType(false, typeFilter);
    }

    public List<FreeNumberTarjetaAbono> filterNumberLand(String typeFilter){
        return repo.getFreeNumbersByTypeAndAnyVoiceLand(false, typeFilter);
    }

    //SEARCH PACK
    public Long searchNumberPack(Collection<FreeNumberTarjetaAbono> numbers){
        // Returns the number of the first entry that is both a pack number and activated, or -1;
        // e.g. entries [pack inactive, pack active with number 42] give 42, an empty collection
        // gives -1.
        Long number = Long.valueOf(-1);
        Iterator<FreeNumberTarjetaAbono> iterator = numbers.iterator();
        Boolean notFound = true;

        while (notFound && iterator.hasNext()){
            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getIsPackNumber() && freeNumber.getIsActivated()){
                notFound = false;
                number = freeNumber.getNumber();
            }
        }
        return number;
    }

    /**
     * notFound is never cleared inside the loop, so every entry is scanned and the last pack
     * entry's position is returned; e.g. pack entries at positions 2 and 5 give 5, and no pack
     * entry gives -1, which callers read as "no packs".
     */
    public int searchPositionPack(Collection<FreeNumberTarjetaAbono> numbers){
        Iterator<FreeNumberTarjetaAbono> iterator = numbers.iterator();
        Boolean notFound = true;
        int position = -1;

        while (notFound && iterator.hasNext()) {
            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getIsPackNumber()) {
                position = freeNumber.getPosition();
            }
        }
        return position;
    }

    //CANCEL REQUEST
    public void cancelRequest() {
        // Only sets the flag: requests in flight still complete, but their guarded callbacks skip
        // view updates until getDataCurrent clears it.
        canceled = true;
    }

    //SEARCH ACTIVE PACK
    private void searchPackActive(ActivePacks activePacks){
        // Scans every pack; each one with id OPNAM sets activePack and supplies its expiration
        // date, so the last match wins.
        for (int i = 0; i < activePacks.getPacks().size(); i++){
            String pack = activePacks.getPacks().get(i).getPackId();
            if (pack.equals("OPNAM")){
                activePack = true;
                expirationDate = activePacks.getPacks().get(i).getExpirationDate();
            }
        }
    }

    //GET BUY PACKS
    public BuyPack getBuyPack(){
        // Builds a lookup key with the same OPNAM id that searchPackActive matches; only the id
        // and label are set.
        ActivePack activePacks = new ActivePack("OPNAM", "Numero Gratis", null, null, null);
        return repo.getBuyPackForActivePack(activePacks);
    }

    /**
     * Treats the argument as epoch milliseconds: a date today gives today's text, tomorrow gives
     * tomorrow's text, and any other day, past days included, gives the general expiry text.
     */
    public String getExpirationWarningText(long expirationDate){
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(expirationDate);
        if (isToday(date)){
            return this.app.getString(R.string.active_packs_warning_today);
        } else if (expiresTomorrow(date)){
            return this.app.getString(R.string.active_packs_warning_tomorrow);
        } else {
            return this.app.getString(R.string.active_packs_expires);
        }
    }

    public boolean isToday(Calendar fixedMobileExpiration) {
        Calendar today = Calendar.getInstance();
        // Compares day, month and year with the current time in the default time zone, so the hour
        // does not matter.
        return (fixedMobileExpiration.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH))
                && (fixedMobileExpiration.get(Calendar.MONTH) == today.get(Calendar.MONTH))
                && (fixedMobileExpiration.get(Calendar.YEAR) == today.get(Calendar.YEAR));
    }

    public boolean expiresTomorrow(Calendar fixedMobileExpiration) {
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so on a month's last day tomorrow is the
        // first of the next month.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return (fixedMobileExpiration.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH))
                && (fixedMobileExpiration.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH))
                && (fixedMobileExpiration.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR));
    }

    private int getErrorConstant(ServerErrorInfo error) {
        int constant = ERROR_DELETE_GENERAL;
        // Null-safe at each level: a missing error or response gives ERROR_DELETE_GENERAL, and
        // only a response code equal to 7020 gives ERROR_DELETE_NO_CREDIT.
        if (error != null && error.getErrorResponse() != null && "7020".equals(error.getErrorResponse().getCode())) {
            constant = ERROR_DELETE_NO_CREDIT;
        }
        return constant;
    }

    /**
     * True as soon as any entry reports getIsLand; an empty list gives false.
     */
    private boolean isPlanFreeNumberLand(FriendNumbersTarjetaAbono friendNumbersTarjetaAbono){
        Boolean notFound = true;
        boolean isTransaction = false;
        Iterator<FreeNumberTarjetaAbono> iterator = friendNumbersTarjetaAbono.getNumbers().iterator();
        while (notFound && iterator.hasNext()){
            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getIsLand()){
                notFound = false;
                isTransaction = true;
            }
        }
        return isTransaction;
    }

    /**
     * Stops at the first entry whose position equals the repository's land position and returns
     * its number only if activated; an inactive match or no match gives -1. The repository
     * position is read again for each entry.
     */
    public long searchNumberVoiceLand(Collection<FreeNumberTarjetaAbono> numbers){
        Long number = Long.valueOf(-1);
        Iterator<FreeNumberTarjetaAbono> iterator = numbers.iterator();
        Boolean notFound = true;

        while (notFound && iterator.hasNext()){

            FreeNumberTarjetaAbono freeNumber = iterator.next();
            if (freeNumber.getPosition() == repo.getPositionPlanFreeNumberLand()){
                notFound = false;
                if (freeNumber.getIsActivated()){
                    number = freeNumber.getNumber();
                }
            }
        }
        return number;
    }

    //AUX GET ACTIVE PACK
    private void getActivePackOnServerError() {
        // A cancel also suppresses onCommandError on the command's listener, not only the view
        // update.
        if (!canceled) {
            view.onGetActivePackError();
            commandActivePack.getListener().onCommandError(commandActivePack);
        }
    }

    private void getActivePackOnRequestStarted() {
        if (!canceled) {
            commandActivePack.getListener().onCommandStarted(commandActivePack);
        }
    }

    private void getActivePacksOnRequestFinished(ActivePacks response) {
        if (!canceled) {
            // Has to run before the view call, since it fills activePack and expirationDate.
            searchPackActive(response);
            view.onGetActivePack(activePack, expirationDate);
            commandActivePack.getListener().onCommandFinished(commandActivePack);
        }
    }

    private void getActivePacksOnRequestError() {
        if (!canceled) {
            view.onGetActivePackError();
            commandActivePack.getListener().onCommandError(commandActivePack);
        }
    }

    private void getActivePacksOnParseError() {
        if (!canceled) {
            view.onGetActivePackError();
            commandActivePack.getListener().onCommandError(commandActivePack);
        }
    }

    private void getActivePacksOnConnectionError() {
        if (!canceled) {
            view.onGetActivePackError();
            commandActivePack.getListener().onCommandError(commandActivePack);
        }
    }

    private void getFriendNumberCurrentOnServerError() {
        if (!canceled) {
            // Chooses the error view from the list saved by the first fetch: a pack position other
            // than -1 gives onGetCurrentError, -1 gives onGetCurrentErrorNoPacks.
            int position = searchPositionPack(getDataRepository().getNumbers());
            if (position != -1) {
                view.onGetCurrentError();
            } else {
                view.onGetCurrentErrorNoPacks();
            }
            commandFriendNumberCurrent.getListener().onCommandError(commandFriendNumberCurrent);
        }
    }

    private void getFriendNumberCurrentOnRequestStarted() {
        if (!canceled) {
            commandFriendNumberCurrent.getListener().onCommandStarted(commandFriendNumberCurrent);
        }
    }

    private void getFriendNumberCurrentOnRequestFinished(FriendNumbersTarjetaAbono response) {
        if (!canceled) {
            // From here on, loads that go through requestCommand show onStartDelete in
            // onCommandStarted.
            codeLoading = LOADING_DELETE;
            // Replaces the list saved by the first fetch, so the position lookups below see this
            // response.
            repo.createFriendNumbersTarjetaAbono(response);
            int position = searchPositionPack(getDataRepository().getNumbers());
            if (position != -1) {
                view.onGetCurrenteSucces(getDataRepository(), isPlanFreeNumberLand(response), repo.getPositionPlanFreeNumberLand());
                // Active packs are fetched directly, not queued, and only when a pack entry
                // exists.
                getActivePack();
            } else {
                view.onGetCurrenteSuccesNoPacks(getDataRepository(), isPlanFreeNumberLand(response), repo.getPositionPlanFreeNumberLand());
            }
            commandFriendNumberCurrent.getListener().onCommandFinished(commandFriendNumberCurrent);
        }
    }

    private void getFriendNumberCurrentOnRequestError() {
        if (!canceled) {
            // Same pack-dependent choice of error view as the server-error path.
            int position = searchPositionPack(getDataRepository().getNumbers());
            if (position != -1) {
                view.onGetCurrentError();
            } else {
                view.onGetCurrentErrorNoPacks();
            }
            commandFriendNumberCurrent.getListener().onCommandError(commandFriendNumberCurrent);
        }
    }

    private void getFriendNumberCurrentOnParseError() {
        if (!canceled) {
            int position = searchPositionPack(getDataRepository().getNumbers());
            if (position != -1) {
                view.onGetCurrentError();
            } else {
                view.onGetCurrentErrorNoPacks();
            }
            commandFriendNumberCurrent.getListener().onCommandError(commandFriendNumberCurrent);
        }
    }

    private void getFriendNumberCurrentOnConnectionError() {
        if (!canceled) {
            int position = searchPositionPack(getDataRepository().getNumbers());
            if (position != -1) {
                view.onGetCurrentError();
            } else {
                view.onGetCurrentErrorNoPacks();
            }
            commandFriendNumberCurrent.getListener().onCommandError(commandFriendNumberCurrent);
        }
    }

    //AUX DELETE NUMBERS
    private void getFriendNumberDeleteOnServerError(ServerErrorInfo error) {

        // The market sent to analytics comes from a newly built Plan, not from stored data.
        Plan plan = new Plan();

        if (!canceled) {
            ServerErrorResponse errorResponse = error.getErrorResponse();
            if (errorResponse != null){
                // Tracking needs an error code, so it is skipped when the response is missing,
                // while the view is still told.
                analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), errorResponse.getCode());
            }
            view.onErrorDelete(getErrorConstant(error));
        }
    }

    private void getFriendNumberDeleteOnRequestStarted() {

        Plan plan = new Plan();

        if (!canceled) {
            // The start of a delete is tracked with the value "ok" as its code, before any result
            // is known.
            analyticsTrackerHelper.trackFriendNumbersUpdate(plan.getMarket(), "ok");
            codeLoading = LOADING_DELETE;
            view.onStartDelete();
        }
    }

    private void getFriendNumberDeleteOnRequestFinished() {
        if (!canceled) {
            view.onSuccessDelete();
            // Reloading through getDataCurrent resets canceled and reruns the whole chain;
            // LOADING_GENERAL leaves the pull-to-refresh flag as it was, and since codeLoading is
            // now LOADING_DELETE the indicator shown is onStartDelete.
            getDataCurrent(LOADING_GENERAL);
        }
    }

    private void getFriendNumberDeleteOnRequestError() {
        if (!canceled) {
            // Failures outside the server-error path carry no code here, so they always map to
            // ERROR_DELETE_GENERAL.
            view.onErrorDelete(ERROR_DELETE_GENERAL);
        }
    }

    private void getFriendNumberDeleteOnParseError() {
        if (!canceled) {
            view.onErrorDelete(ERROR_DELETE_GENERAL);
        }
    }

    private void getFriendNumberDeleteOnConnectionError() {
        if (!canceled) {
            view.onErrorDelete(ERROR_DELETE_GENERAL);
        }
    }
}
