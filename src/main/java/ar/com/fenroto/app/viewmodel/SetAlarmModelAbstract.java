/*
 * Drives an alarm settings screen for two bill notifications: an expiration alarm and an
 * availability alarm. getData runs an initial request whose single command asks the service for
 * the expiration notification, and the responses go to a GetAlarmListener that the save logic
 * later reads as the current state. saveAlarm compares each requested alarm with that state to
 * pick an operation code, then queues plain create, update or delete commands. When a deletion is
 * involved, it first applies rules that refuse to remove every alarm of a bill that is local, or
 * of an online bill whose status is ACTIVE. Save progress and failures reach the view through
 * private command listeners, which go silent once setCancelled(true) has been called.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.command.Command;
import ar.com.fenroto.app.command.CommandListener;
import ar.com.fenroto.app.command.RequestCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.setalarmlistener.CreateAlarmListener;
import ar.com.fenroto.app.setalarmlistener.CreateAndDeleteAlarmListener;
import ar.com.fenroto.app.setalarmlistener.DeleteAlarmListener;
import ar.com.fenroto.app.setalarmlistener.GetAlarmListener;
import ar.com.fenroto.app.setalarmlistener.UpdateAlarmListener;
import ar.com.fenroto.app.viewlistener.SetAlarmActivityListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

/**
 * requestCommandInitial reports to this object, so subclasses handle the load callbacks. Save
 * requests report to the private listeners further down.
 */
public abstract class SetAlarmModelAbstract implements CommandListener {
	
	/**
	 * Codes returned by getExpirationAlarmSet and getAvailabilityAlarmSet. They are separate from
	 * the 0 to 3 operation codes used while saving.
	 */
	private static final int ALARM_SMS = 0;
	private static final int ALARM_EMAIL = 1;
	private static final int ALARM_INACTIVE = 2;
	/**
	 * Held for callers through the setters and getters; the save logic works from its parameters
	 * and from getAlarm instead.
	 */
	protected Alarm expirationAlarm;
	protected Alarm availabilityAlarm;	
	@Inject
	protected ServicesInterface service;
	protected SetAlarmActivityListener view;
	@Inject
	protected Repository repo;
	/**
	 * Source of the current alarm state; every operation decision and both *AlarmSet getters read
	 * the loaded alarms from it.
	 */
	protected GetAlarmListener getAlarm;
	/**
	 * Partial-failure flags that the save listeners read to choose between onErrorOneSubmitAlarm
	 * and onErrorSubmitAlarm. They are written only through setAlarmExpirationError and
	 * setAlarmAvailabilityError.
	 */
	protected boolean expirationError = false;
	protected boolean availabilityError = false;
	protected CreateAndDeleteAlarmListener createAndDeleteAlarm;
	/**
	 * Set while computing operation codes, and only together with codes 1 to 3.
	 * operationAlarmNormal queues a command only when its flag is true.
	 */
	protected boolean isExpirationOperation = false;
	protected boolean isAvailabilityOperation = false;
	@Inject
	protected GoogleAnalyticsTrackerHelper analyticsTrackerHelper;
	/**
	 * While false, an active EMAIL alarm is not deletable and does not count as a remaining active
	 * alarm in the minimum-alarm checks.
	 */
	protected boolean hasEmail = true;
	/**
	 * Once true, the save listeners stop forwarding start, finish and error events to the view.
	 */
	protected boolean canceled = false;
	protected RequestCommand requestCommandInitial;
	/**
	 * Save commands are rebuilt on each save; each wrapper defers its service call until the
	 * request executes it.
	 */
	protected AbstractCommand requestSequentialExpirationCommand;
	protected AbstractCommand requestSequentialAvailabilityCommand;
	protected AbstractCommand commandSetAlarm;
	protected AbstractCommand commandExpirationAlarm;
	protected AbstractCommand commandAvailabilityAlarm;
	/**
	 * Replaced at the start of every saveAlarm, so commands queued by an earlier save are not
	 * carried over.
	 */
	protected RequestCommand saveAlarmReqCommand;
	
	/**
	 * Builds the load request: one command that fetches the expiration notification, with this
	 * model as the request listener. The same command is handed to the GetAlarmListener along with
	 * the view and this model.
	 */
	public SetAlarmModelAbstract(SetAlarmActivityListener view){
		this.view = view;
		requestCommandInitial = new RequestCommand();
		requestCommandInitial.setListener(this);
		commandSetAlarm = new AbstractCommand(){
			@Override
			public void execute() {
				getAlarm();
			}

		};
		requestCommandInitial.addCommand(commandSetAlarm);
		getAlarm = new GetAlarmListener(commandSetAlarm, view, this,repo);
	}
	
	public boolean isEmail(){
		return hasEmail;
	}

	/**
	 * Starts the load; its responses go to getAlarm's expiration listener.
	 */
	public void getData() {
		requestCommandInitial.execute();

	}
	
	private void getAlarm() {
		service.getBillExpirationNotification(getAlarm.getExpirationListener, Alarm.class);
	}
	
	/**
	 * Fetches the availability notification into getAlarm's availability listener; the initial
	 * command fetches only the expiration one.
	 */
	public void getAvailabilityAlarm() {
		service.getBillAvailabilityNotification(getAlarm.getAvailabilityListener, Alarm.class);
	}
	
	/**
	 * Each create, update and delete method builds a fresh listener bound to the issuing command,
	 * the alarm and this model. It then sends the request with ServerErrorResponse as the response
	 * type.
	 */
	protected void createExpirationAlarm(Alarm expiration,
			AbstractCommand command) {
		CreateAlarmListener createExpirationAlarm = new CreateAlarmListener(command,view,expiration,repo,analyticsTrackerHelper,this);
        service.createBillExpirationNotification(createExpirationAlarm.createExpirationAlarm, expiration, ServerErrorResponse.class);
	}
	
	protected void updateExpirationAlarm(Alarm expiration,
			AbstractCommand command) {
		UpdateAlarmListener updateExpirationAlarm = new UpdateAlarmListener(command,view,expiration,repo,analyticsTrackerHelper,this);
        service.updateBillExpirationNotification(updateExpirationAlarm.updateExpirationAlarm, expiration, ServerErrorResponse.class);
	}
	
	/**
	 * setData is forwarded to the DeleteAlarmListener; the only caller in this class passes true.
	 */
	public void deleteExpirationAlarm(Alarm expiration,
			AbstractCommand command, boolean setData) {
		DeleteAlarmListener deleteExpirationAlarm = new DeleteAlarmListener(command, view, expiration, setData, repo, analyticsTrackerHelper,this);
		service.deleteBillExpirationNotification(deleteExpirationAlarm.deleteExpirationAlarm, expiration, ServerErrorResponse.class);
	}
	
	protected void createAvailabiltyAlarm(Alarm availability,
			AbstractCommand command) {
		CreateAlarmListener createAvailabilityAlarm = new CreateAlarmListener(command,view,availability,repo,analyticsTrackerHelper,this);
        service.createBillAvailabilityNotification(createAvailabilityAlarm.createAvailabilityAlarm, availability, ServerErrorResponse.class);
	}
	
	protected void updateAvailabilityAlarm(Alarm availability,
			AbstractCommand command) {
		UpdateAlarmListener updateAvailabilityAlarm = new UpdateAlarmListener(command,view,availability,repo,analyticsTrackerHelper,this);
        service.updateBillAvailabilityNotification(updateAvailabilityAlarm.updateAvailabilityAlarm, availability, ServerErrorResponse.class);
	}
	
	public void deleteAvailabilityAlarm(Alarm availability,
			AbstractCommand command, boolean setData) {
		DeleteAlarmListener deleteAvailabilityAlarm = new DeleteAlarmListener(command, view, availability, setData, repo, analyticsTrackerHelper,this);
		service.deleteBillAvailabilityNotification(deleteAvailabilityAlarm.deleteAvailabilityAlarm, availability, ServerErrorResponse.class);
	}

	/**
	 * Only stores the command; the operation runs when the save request executes it, using the
	 * code and alarm captured here.
	 */
	protected void setExpirationAlarmCommand(final int operationExpiration, final Alarm expirationAlarm){
		commandExpirationAlarm = new AbstractCommand(){
			@Override
			public void execute() {
				getExpirationCommand(operationExpiration, expirationAlarm);
			}
		};
	}
	
	protected void setAvailabilityAlarm(final int operationAvailability, final Alarm availabilityAlarm){
		commandAvailabilityAlarm = new AbstractCommand(){
			@Override
			public void execute() {
				getAvailabilityCommand(operationAvailability, availabilityAlarm);
			}
		};
	}
	
	/**
	 * Dispatches on the code: 1 creates, 2 updates and anything else deletes. A code of 0 never
	 * gets here, because commands are queued only when a flag is set, and flags are set only
	 * together with codes 1 to 3.
	 */
	private void getExpirationCommand(int operationExpiration, Alarm expirationAlarm){
		switch (operationExpiration) {
		case 1:
			isExpirationOperation = true;
			createExpirationAlarm(expirationAlarm, commandExpirationAlarm);
			break;
		case 2:
			isExpirationOperation = true;
			updateExpirationAlarm(expirationAlarm, commandExpirationAlarm);
			break;
		default:
			isExpirationOperation = true;
			deleteExpirationAlarm(expirationAlarm, commandExpirationAlarm, true);
			break;
		}
	}
	
	/**
	 * Mirror of getExpirationCommand for the availability alarm.
	 */
	private void getAvailabilityCommand(int operationAvailability, Alarm availabilityAlarm){
		switch (operationAvailability) {
		case 1:
			isAvailabilityOperation = true;
			createAvailabiltyAlarm(availabilityAlarm, commandAvailabilityAlarm);
			break;
		case 2:
			isAvailabilityOperation = true;
			updateAvailabilityAlarm(availabilityAlarm, commandAvailabilityAlarm);
			break;
		default:
			isAvailabilityOperation = true;
			deleteAvailabilityAlarm(availabilityAlarm, commandAvailabilityAlarm, true);
			break;
		}
	}
	
	// Operation codes: 0 no change, 1 create, 2 update, 3 delete
	protected int getExpirationOperation(Alarm expirationAlarmParam){
		// Compares the requested type with the loaded expiration alarm. For example, loaded
		// INACTIVE with SMS requested gives 1; loaded ACTIVE SMS with EMAIL requested gives 2;
		// loaded ACTIVE EMAIL with an empty type requested and hasEmail true gives 3. Any other
		// pairing stays 0.
		int operationExpiration;
		if(getAlarm.getExpirationAlarm().getStatus().equals("INACTIVE")){ 
			if(expirationAlarmParam.getType().equals("SMS") || expirationAlarmParam.getType().equals("EMAIL")){
				isExpirationOperation = true;
				operationExpiration = 1;
			}else{
				operationExpiration = 0;
			}
		}else{
			// && binds tighter than ||, so this holds only for an SMS-to-EMAIL or EMAIL-to-SMS
			// switch.
			if(expirationAlarmParam.getType().equals("SMS") && getAlarm.getExpirationAlarm().getType().equals("EMAIL") ||
				expirationAlarmParam.getType().equals("EMAIL") && getAlarm.getExpirationAlarm().getType().equals("SMS")){
				isExpirationOperation = true;
				operationExpiration = 2;
			}else{
				operationExpiration = 0;
			}
			// Runs after the switch test and overrides its 0 with a delete. An active EMAIL alarm
			// is deletable only while hasEmail is true.
			if((expirationAlarmParam.getType().equals("") && getAlarm.getExpirationAlarm().getType().equals("EMAIL") && hasEmail) ||
					(expirationAlarmParam.getType().equals("") && getAlarm.getExpirationAlarm().getType().equals("SMS"))){
				isExpirationOperation = true;
				operationExpiration = 3;
			}	
		}
		return operationExpiration;
	}
	
	
	/**
	 * Same decision table as getExpirationOperation, applied to the loaded availability alarm and
	 * setting isAvailabilityOperation.
	 */
	protected int getAvailabilityOperation(Alarm availabilityAlarmParam){
		int operationAvailability;
		if(getAlarm.getAvailabilityAlarm().getStatus().equals("INACTIVE")){ 
			if(availabilityAlarmParam.getType().equals("SMS") || availabilityAlarmParam.getType().equals("EMAIL")){
				isAvailabilityOperation = true;
				operationAvailability = 1;
			}else{
				operationAvailability = 0;
			}
		}else{
			if(availabilityAlarmParam.getType().equals("SMS") && getAlarm.getAvailabilityAlarm().getType().equals("EMAIL") ||
					availabilityAlarmParam.getType().equals("EMAIL") && getAlarm.getAvailabilityAlarm().getType().equals("SMS")){
				isAvailabilityOperation = true;
				operationAvailability = 2;
			}else{
				operationAvailability = 0;
			}
			if((availabilityAlarmParam.getType().equals("") && getAlarm.getAvailabilityAlarm().getType().equals("EMAIL") && hasEmail) ||
					(availabilityAlarmParam.getType().equals("") && getAlarm.getAvailabilityAlarm().getType().equals("SMS"))){
				isAvailabilityOperation = true;
				operationAvailability = 3;
			}
		}
		return operationAvailability;
	}
	
	
	
	/**
	 * The flags are cleared before the two operation methods run, because those methods set them
	 * as a side effect. For example, with expiration 3 and availability 0 on a non-local bill, the
	 * online bill is fetched first, and the minimum-alarm rules apply only if its status is
	 * ACTIVE.
	 */
	public void saveAlarm(Alarm expirationAlarmParam, Alarm availabilityAlarmParam, boolean isLocalBill) {
		saveAlarmReqCommand = new RequestCommand();
		isAvailabilityOperation = false;
		isExpirationOperation  = false;
		
		int operationExpiration = getExpirationOperation(expirationAlarmParam);
		int operationAvailability = getAvailabilityOperation(availabilityAlarmParam);
		
		if ((operationAvailability != 3) && (operationExpiration !=3)) {
			operationAlarmNormal(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
		}
		else{
			if(isLocalBill){
				operationMinAlarmActive(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
			}else{
				getOnLineBill(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
			}
		}
	}

	/**
	 * True when the expiration alarm is left unchanged (code 0) but requested ACTIVE and usable,
	 * meaning SMS, or EMAIL while hasEmail holds. An alarm like that remains active after the
	 * other one is deleted.
	 */
	private boolean isChangeValueExpirationAlarmAndActive(int operationExpiration,Alarm expirationAlarm){
		return (operationExpiration == 0) && (expirationAlarm.getStatus().equals("ACTIVE")) &&
				(expirationAlarm.getType().equals("SMS") || hasEmail);
	}
	
	private boolean isChangeValueAvailabilityAlarmAndActive(int operationAvailability,Alarm availabilityAlarm){
		return (operationAvailability == 0) && (availabilityAlarm.getStatus().equals("ACTIVE")) &&
				(availabilityAlarm.getType().equals("SMS") || hasEmail);
	}
	
	public boolean isCancelled(){
		return canceled;
	}
	
	public void setCancelled(boolean canceled){
		this.canceled = canceled;
	}
	
	/**
	 * Listener for plain saves. If either partial-failure flag is set, the view gets
	 * onErrorOneSubmitAlarm with both flags; otherwise it gets the generic error.
	 */
	private CommandListener commandListener = new CommandListener(){

		@Override
		public void onCommandError(Command command) {
			if(!canceled){
				if (expirationError || availabilityError){
					view.onErrorOneSubmitAlarm(expirationError, availabilityError);
				}else{
					view.onErrorSubmitAlarm();
				}
			}
		}

		@Override
		public void onCommandFinished(Command command) {
			if(!canceled){
				view.onFinishSubmitAlarm();
			}
		}

		@Override
		public void onCommandStarted(Command command) {
			if(!canceled){
				view.onStartSubmitAlarm();
			}
		}
		
	};
	
	
	/**
	 * Used when the availability alarm is created in a sequence with the expiration deletion. Only
	 * expirationError selects the partial-failure message here.
	 */
	private CommandListener deleteExpirationAndCreateAvailabilityCommandListener = new CommandListener(){

		@Override
		public void onCommandError(Command command) {
			if(!canceled){
				if (expirationError){
					view.onErrorOneSubmitAlarm(expirationError, availabilityError);
				}else{
					view.onErrorSubmitAlarm();
				}
			}
		}

		@Override
		public void onCommandFinished(Command command) {
			if(!canceled){
				view.onFinishSubmitAlarm();
			}
		}

		@Override
		public void onCommandStarted(Command command) {
			if(!canceled){
				view.onStartSubmitAlarm();
			}
		}
		
	};
	
	/**
	 * Used when the expiration alarm is created in a sequence with the availability deletion. Only
	 * availabilityError selects the partial-failure message here.
	 */
	private CommandListener deleteAvailabilityAndCreateExpirationCommandListener = new CommandListener(){

		@Override
		public void onCommandError(Command command) {
			if(!canceled){
				if (availabilityError){
					view.onErrorOneSubmitAlarm(expirationError, availabilityError);
				}else{
					view.onErrorSubmitAlarm();
				}
			}
		}

		@Override
		public void onCommandFinished(Command command) {
			if(!canceled){
				view.onFinishSubmitAlarm();
			}
		}

		@Override
		public void onCommandStarted(Command command) {
			if(!canceled){
				view.onStartSubmitAlarm();
			}
		}
		
	};
	
	/**
	 * Builds both commands but queues only those whose flag is set, expiration before
	 * availability. With neither flag set, the view is told that nothing changed. The listener is
	 * attached before execute so the view receives the start event.
	 */
	protected void operationAlarmNormal(int operationAvailability, int operationExpiration, Alarm availabilityAlarmParam,Alarm expirationAlarmParam){
		setAvailabilityAlarm(operationAvailability, availabilityAlarmParam);
		setExpirationAlarmCommand(operationExpiration, expirationAlarmParam);
		if(isExpirationOperation){
			saveAlarmReqCommand.addCommand(commandExpirationAlarm);
		}
		if(isAvailabilityOperation){
			saveAlarmReqCommand.addCommand(commandAvailabilityAlarm);
		}
		if(!isExpirationOperation && !isAvailabilityOperation){
			view.onErrorNotChangeSubmitAlarm();
		}
		saveAlarmReqCommand.setListener(commandListener);
		saveAlarmReqCommand.execute();
	}
	
	public CharSequence getNumber() {
		return repo.getLineNumber();
	}
	
	/**
	 * Maps the loaded alarm to an ALARM_* code. INACTIVE wins over type, SMS gives ALARM_SMS, and
	 * any other type, null included, gives ALARM_EMAIL.
	 */
	public int getExpirationAlarmSet(){
		if(getAlarm.getExpirationAlarm().getStatus().equals("INACTIVE")){
			return ALARM_INACTIVE;
		}else if ("SMS".equals(getAlarm.getExpirationAlarm().getType())) {
			return ALARM_SMS;
		}else{
			return ALARM_EMAIL;
		}
	}
	
	/**
	 * Same mapping as getExpirationAlarmSet, applied to the loaded availability alarm.
	 */
	public int getAvailabilityAlarmSet(){
		if(getAlarm.getAvailabilityAlarm().getStatus().equals("INACTIVE")){
			return ALARM_INACTIVE;
		}else if ("SMS".equals(getAlarm.getAvailabilityAlarm().getType())) {
			return ALARM_SMS;
		}else{
			return ALARM_EMAIL;
		}
	}
	
	/**
	 * Queues a single sequential command whose create-availability request is answered by a
	 * CreateAndDeleteAlarmListener holding both alarms.
	 */
	protected void operationDeleteExpirationAlarmWithCreateAvailabilityAlarm(int operationAvailability, int operationExpiration, Alarm availabilityAlarmParam, Alarm expirationAlarmParam){
		createAvailabilityAlarmRequestSequentialCommand(expirationAlarmParam, availabilityAlarmParam);
		saveAlarmReqCommand.addCommand(requestSequentialAvailabilityCommand);
		saveAlarmReqCommand.setListener(deleteExpirationAndCreateAvailabilityCommandListener);
		saveAlarmReqCommand.execute();
	}
	
	/**
	 * Queues a single sequential command whose create-expiration request is answered by a
	 * CreateAndDeleteAlarmListener holding both alarms.
	 */
	protected void operationDeleteAvailabilityAlarmWithCreateExpirationAlarm(int operationExpiration, Alarm availabilityAlarmParam, Alarm expirationAlarmParam){
		createExpirationRequestSequentialCommand(expirationAlarmParam, availabilityAlarmParam);
		saveAlarmReqCommand.addCommand(requestSequentialExpirationCommand);
		saveAlarmReqCommand.setListener(deleteAvailabilityAndCreateExpirationCommandListener);
		saveAlarmReqCommand.execute();
	}
	
	/**
	 * Queues only the expiration delete, leaving the availability alarm as it is; the reverse case
	 * is the method below.
	 */
	protected void operationDeleteOnlyExpirationAlarm(int operationExpiration, Alarm expirationAlarmParam){
		setExpirationAlarmCommand(operationExpiration, expirationAlarmParam);
		saveAlarmReqCommand.addCommand(commandExpirationAlarm);
		saveAlarmReqCommand.setListener(commandListener);
		saveAlarmReqCommand.execute();
	}
	
	protected void operationDeleteOnlyAvailabilityAlarm(int operationAvailability, Alarm availabilityAlarmParam){
		setAvailabilityAlarm(operationAvailability, availabilityAlarmParam);
		saveAlarmReqCommand.addCommand(commandAvailabilityAlarm);
		saveAlarmReqCommand.setListener(commandListener);
		saveAlarmReqCommand.execute();
	}
	
	/**
	 * The command hands its own field to the request, so the listener receives the issuing
	 * command. The field is read when execute runs.
	 */
	protected void createExpirationRequestSequentialCommand(final Alarm expirationAlarm, final Alarm availabilityAlarm){
		requestSequentialExpirationCommand = new AbstractCommand(){
			@Override
			public void execute() {
				createExpirationAlarmWhitDeleteAvailability(availabilityAlarm, expirationAlarm, requestSequentialExpirationCommand);
			}
		};
	}
	
	protected void createAvailabilityAlarmRequestSequentialCommand(final Alarm expirationAlarm, final Alarm availabilityAlarm){
		requestSequentialAvailabilityCommand = new AbstractCommand(){
			@Override
			public void execute() {
				createAvailabilityAlarmWithDeleteExpiration(availabilityAlarm, expirationAlarm, requestSequentialAvailabilityCommand);
			}
		};
	}
	
	/**
	 * The listener replaces createAndDeleteAlarm on every call, and only the availability create
	 * request is sent from here.
	 */
	protected void createAvailabilityAlarmWithDeleteExpiration(final Alarm availabilityAlarm, final Alarm expirationAlarm, final AbstractCommand requestSequentialAvailabilityCommand) {
		createAndDeleteAlarm = new CreateAndDeleteAlarmListener(requestSequentialAvailabilityCommand, view, availabilityAlarm, expirationAlarm, this, repo, analyticsTrackerHelper);	
        service.createBillAvailabilityNotification(createAndDeleteAlarm.createAvailabilityAlarmWithDeleteExpiration, availabilityAlarm, ServerErrorResponse.class);
	}
	
	protected void createExpirationAlarmWhitDeleteAvailability(final Alarm availabilityAlarm, final Alarm expirationAlarm, final AbstractCommand requestSequentialExpirationCommand) {
		createAndDeleteAlarm = new CreateAndDeleteAlarmListener(requestSequentialExpirationCommand, view, availabilityAlarm, expirationAlarm, this, repo, analyticsTrackerHelper);
		service.createBillExpirationNotification(createAndDeleteAlarm.createExpirationAlarmWhitDeleteAvailability, expirationAlarm, ServerErrorResponse.class);
	}
	
	/**
	 * Keeps at least one alarm, checking in this order. Deleting both is refused. A delete paired
	 * with a create of the other alarm uses the sequential command. A delete next to an unchanged,
	 * active, usable alarm deletes only the one alarm. A delete next to an update falls through to
	 * operationAlarmNormal. Any other delete is refused with onErrorDeleteAllAlarm. For example,
	 * availability 3 with expiration 0 requested ACTIVE SMS deletes only availability; the same
	 * request with expiration INACTIVE is refused.
	 */
	protected void operationMinAlarmActive(int operationAvailability, int operationExpiration, Alarm availabilityAlarmParam,Alarm expirationAlarmParam){
		if((operationAvailability == 3) && (operationExpiration == 3)){
			view.onErrorDeleteAllAlarm();
		}else if((operationAvailability == 3) && (operationExpiration == 1)){
			 operationDeleteAvailabilityAlarmWithCreateExpirationAlarm(operationExpiration, availabilityAlarmParam, expirationAlarmParam);
		}else if((operationAvailability == 3) && (isChangeValueExpirationAlarmAndActive(operationExpiration,expirationAlarmParam))){
			operationDeleteOnlyAvailabilityAlarm(operationAvailability, availabilityAlarmParam);
		}else if((operationAvailability == 3) && (!isChangeValueExpirationAlarmAndActive(operationExpiration,expirationAlarmParam) && operationExpiration != 2)){
			view.onErrorDeleteAllAlarm();
		}else if((operationExpiration == 3) && (operationAvailability == 1)){
			operationDeleteExpirationAlarmWithCreateAvailabilityAlarm(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
		}else if((operationExpiration == 3) && (isChangeValueAvailabilityAlarmAndActive(operationAvailability,availabilityAlarmParam))){
			operationDeleteOnlyExpirationAlarm(operationExpiration, expirationAlarmParam);
		}else if((operationExpiration == 3) && (!isChangeValueAvailabilityAlarmAndActive(operationAvailability,availabilityAlarmParam) && operationAvailability != 2)){
			view.onErrorDeleteAllAlarm();
		}else{
			operationAlarmNormal(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
		}
	}
	
	/**
	 * Loads the online bill before deciding. ACTIVE applies the minimum-alarm rules, and any other
	 * status lets the deletions through operationAlarmNormal. A session error resets data and
	 * opens the dashboard; every other failure shows the generic submit error.
	 */
	protected void getOnLineBill(final int operationAvailability, final int operationExpiration, final Alarm availabilityAlarmParam, final Alarm expirationAlarmParam){
		service.getOnlineBill(new ServiceListener<OnLineBill>(){

			@Override
			public void onSessionError() {
				repo.resetDataAndLaunchDashboard(view.getActivity());
			}

			@Override
			public void onServerError(ServerErrorInfo serverError) {
				view.onErrorSubmitAlarm();
			}

			@Override
			public void onRequestStarted() {
				view.onStartSubmitAlarm();
			}

			@Override
			public void onRequestFinished(OnLineBill response) {
				// "ACTIVE".equals treats a null status as not active, which leads to
				// operationAlarmNormal.
				if("ACTIVE".equals(response.getStatus())){
					operationMinAlarmActive(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
				}else{
					operationAlarmNormal(operationAvailability, operationExpiration, availabilityAlarmParam, expirationAlarmParam);
				}
			}

			@Override
			public void onRequestError(ServiceError serviceError) {
				view.onErrorSubmitAlarm();
			}

			@Override
			public void onParseError(ParseError parseError) {
				view.onErrorSubmitAlarm();
			}

			@Override
			public void onConnectionError() {
				view.onErrorSubmitAlarm();
			}},OnLineBill.class);
	}
	
	public void setAlarmExpiration(Alarm expirationAlarmParam){
		expirationAlarm = expirationAlarmParam;
	}
	
	public void setAlarmAvailability(Alarm availabilityAlarmParam){
		availabilityAlarm = availabilityAlarmParam;
	}
	
	/**
	 * Takes a Boolean, so a null argument throws NullPointerException when it is unboxed into the
	 * boolean field.
	 */
	public void setAlarmExpirationError(Boolean expirationErrorParam){
		expirationError = expirationErrorParam;
	}
	
	public void setAlarmAvailabilityError(Boolean availabilityErrorParam){
		availabilityError = availabilityErrorParam;
	}
	
	public Alarm getAlarmExpiration(){
		return expirationAlarm;
	}
	
	public Alarm getAlarmAvailability(){
		return availabilityAlarm;
	}
	
	public GetAlarmListener getGetAlarmListener(){
		return getAlarm;
	}
	
	/**
	 * Callbacks for requestCommandInitial, which has this model as its listener; subclasses
	 * implement them.
	 */
	@Override
	public abstract void onCommandError(Command command);

	@Override
	public abstract void onCommandFinished(Command command);

	@Override
	public abstract void onCommandStarted(Command command);

}
