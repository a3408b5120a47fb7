/*
 * Supplies the adhere confirmation screen with the user's email and line number, either from the
 * local repository or by fetching the user from the service. getEmailRequest saves the fetched
 * user to the repository. It then picks one of three listener callbacks by account segment and
 * plan market. A session error instead clears stored data and returns to the dashboard through the
 * repository.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.ConfirmDataAdhereFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.User;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class ConfirmDataAdhereFragmentModel 
{
	@Inject
	protected ServicesInterface service;
	
	@Inject
	private Repository repo;
	
	private ConfirmDataAdhereFragmentListener listener;
	
	public ConfirmDataAdhereFragmentModel(ConfirmDataAdhereFragmentListener listener)
	{
		this.listener = listener;
	}
	
	public String getEmailInRepo()
	{
		return repo.getUserEmail();
	}
	
	public  void getEmailRequest()
	{
		service.getUser(new ServiceListener<User>() {

			@Override
			public void onSessionError() 
			{
				repo.resetDataAndLaunchDashboard(listener.getActivity());
			}

			@Override
			public void onServerError(ServerErrorInfo error) 
			{
				// Server, request, parse and connection failures all end in the same
				// onErrorEditEmail callback.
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
				
				// The user is saved before any callback fires, so the repository already holds the
				// fetched user when the listener reacts.
				repo.saveUser(user);
				Plan plan = new Plan();
				
				// Only an account whose segment name is exactly "Individuo" takes the individual
				// branch. A missing account falls to the enterprise callback, and the null check
				// keeps getSegmentName from being called on null.
				if(repo.getAccount() != null && repo.getAccount().getSegmentName().equals("Individuo"))
				{
					// market 2: card (tarjeta) users
					if(plan.getMarket()==2)
						listener.onGetEmailUserTarjeta(user.getEmail());
					else
						listener.onGetEmail(user.getEmail());
				}
				else
				{
					listener.onGetEmailUserEnterprise(user.getEmail());
				}
			}

			@Override
			public void onRequestError(ServiceError error) 
			{
				listener.onErrorEditEmail();
			}

			@Override
			public void onParseError(ParseError pe) 
			{
				listener.onErrorEditEmail();
			}

			@Override
			public void onConnectionError() 
			{
				listener.onErrorEditEmail();
			}
		}, User.class);
	}
	
	public String getUserLine()
	{
		return repo.getLineNumber();
	}
}
