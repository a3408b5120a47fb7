/*
 * Loads and changes the user's email. getEmail fetches the user from the service, stores it and
 * hands the email to one of three listener callbacks. saveEmail(String) sends a new address and,
 * on success, writes it to the repository and logs an analytics event. The save runs through a
 * command built in the constructor, with the address carried in the newEmail field. A canceled
 * flag mutes every result and error callback once set, while start notices still reach the
 * listener. Session errors clear stored data and return to the dashboard.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.EditEmailActivityListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.EmailEditData;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.domain.User;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class EditEmailActivityViewModel
{

	/**
	 * Carries the address being saved from saveEmail(String) into the request body and, later,
	 * into the repository update on success.
	 */
	private String												newEmail;

	private EditEmailActivityListener			listener;

	@Inject
	protected Repository									repo;

	@Inject
	protected GoogleAnalyticsTrackerHelper	analyticsTrackerHelper;

	@Inject
	protected ServicesInterface						service;

	private boolean												canceled							= false;

	private AbstractCommand								editEmailCommand;

	public EditEmailActivityViewModel(EditEmailActivityListener listener)
	{
		this.listener = listener;

		this.editEmailCommand = new AbstractCommand()
		{

			@Override
			public void execute()
			{
				saveEmail();
			}
		};
	}

	public void getEmail()
	{

		repo.getUserEmail();

		service.getUser(new ServiceListener<User>()
		{

			@Override
			public void onSessionError()
			{

				if(!canceled)
					repo.resetDataAndLaunchDashboard(listener.getActivity());
			}

			@Override
			public void onServerError(ServerErrorInfo error)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onRequestStarted()
			{

				listener.onStartEditEmail();
			}

			@Override
			public void onRequestFinished(User user)
			{
				Plan plan = new Plan();
				if(!canceled)
				{
					repo.saveUser(user);
					// Here the individual case is decided by the plan, then split by market. Every
					// other plan gets the enterprise callback.
					if(plan.isIndividuo())
					{
						// market 2: card (tarjeta) users
						if(plan.getMarket() == 2)
						{
							listener.onGetEmailUserTarjeta(user.getEmail());
						}
						else
						{
							listener.onGetEmail(user.getEmail());
						}

					}
					else
					{
						listener.onGetEmailUserEnterprise(user.getEmail());
					}
				}
			}

			@Override
			public void onRequestError(ServiceError error)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onParseError(ParseError pe)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onConnectionError()
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}
		}, User.class);

	}

	/**
	 * The field must be set before the command runs, because the request body is built from
	 * newEmail when the request is sent.
	 */
	public void saveEmail(String email)
	{
		this.newEmail = email;
		editEmailCommand.execute();
	}

	private void saveEmail()
	{
		// Same cancel and error handling as getEmail, but success means the server accepted the
		// new address.
		service.saveEmail(new ServiceListener<ServerErrorResponse>()
		{

			@Override
			public void onSessionError()
			{

				if(!canceled)
					repo.resetDataAndLaunchDashboard(listener.getActivity());
			}

			@Override
			public void onServerError(ServerErrorInfo error)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onRequestStarted()
			{

				listener.onStartEditEmail();
			}

			@Override
			public void onRequestFinished(ServerErrorResponse res)
			{
				Plan plan = new Plan();

				if(!canceled)
				{
					// The repository changes only after the server accepts the update, so a failed
					// save leaves the stored email untouched.
					repo.updateUserEmail(newEmail);

					analyticsTrackerHelper.trackEditEmail(plan.getMarket());
					listener.onSuccessEditEmail();
				}

			}

			@Override
			public void onRequestError(ServiceError error)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onParseError(ParseError pe)
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}

			@Override
			public void onConnectionError()
			{

				if(!canceled)
					listener.onErrorEditEmail();
			}
		}, new EmailEditData(newEmail), ServerErrorResponse.class);
	}

	public boolean isCancelled()
	{
		return canceled;
	}

	public void setCancelled(boolean cancel)
	{
		this.canceled = cancel;
	}

}
