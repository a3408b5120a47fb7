/*
 * Drives the confirmation step of cancelling the online bill: it shows the stored address and line
 * number and sends the delete request to the service. The request is wrapped in a command built in
 * the constructor, so unsuscribeServiceOnLineBill only calls execute while deleteOnLineBill makes
 * the actual call. A canceled flag, set through setCancelled, mutes every service callback once
 * true. As a result, a late response reaches neither the listener nor the repository. The address
 * text accessors all read the address field, which only getAddress fills.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.command.AbstractCommand;
import ar.com.fenroto.app.ga.GoogleAnalyticsTrackerHelper;
import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.viewlistener.ConfirmDataUnsuscribeFragmentListener;
import ar.com.fenroto.data.Repository;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.domain.ServerErrorResponse;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class ConfirmDataUnsuscribeFragmentModel
{
	private ConfirmDataUnsuscribeFragmentListener listener;
	
	private Address address;

	@Inject
	private ServicesInterface service;
	
	@Inject
	private Repository repo;
	
	@Inject
	private GoogleAnalyticsTrackerHelper googleAnalyticsTrackerHelper;

	/**
	 * Checked in each callback of the delete request, and stays false until setCancelled(true) is
	 * called.
	 */
	private boolean								canceled							= false;
	
	private AbstractCommand unsuscribeOnLineBillCommand;
	
	public ConfirmDataUnsuscribeFragmentModel(ConfirmDataUnsuscribeFragmentListener listener)
	{
		this.listener = listener;
		this.unsuscribeOnLineBillCommand = new AbstractCommand()
		{
					
			@Override
			public void execute()
			{
				deleteOnLineBill();
			}
		};
	}
	
	private void deleteOnLineBill() 
	{
		service.deleteOnLineBill(new ServiceListener<ServerErrorResponse>()
		{

			@Override
			public void onRequestStarted()
			{
				if(!canceled)
					listener.onStartOnLineBillUnsuscribe();
			}

			@Override
			public void onServerError(ServerErrorInfo error)
			{
				
				if(!canceled)
					listener.onErrorOnLineBillUnsuscribe();
				
			}

			@Override
			public void onConnectionError()
			{
				
				if(!canceled)
					listener.onErrorOnLineBillUnsuscribe();
				
			}

			@Override
			public void onSessionError()
			{
				
				// A session error clears stored data and opens the dashboard from the listener's
				// activity instead of reporting an unsubscribe error.
				if(!canceled)
					repo.resetDataAndLaunchDashboard(listener.getActivity());
				
			}

			@Override
			public void onRequestError(ServiceError error)
			{
				
				if(!canceled)
					listener.onErrorOnLineBillUnsuscribe();
				
			}

			@Override
			public void onParseError(ParseError pe)
			{
				
				if(!canceled)
					listener.onErrorOnLineBillUnsuscribe();
				
			}

			@Override
			public void onRequestFinished(ServerErrorResponse res)
			{
				Plan plan = new Plan();

				// Success logs an analytics event tagged with the plan's market before telling the
				// listener.
				if(!canceled)
				{
					googleAnalyticsTrackerHelper.trackOnLineBillUnsuscribe(plan.getMarket());
					listener.onSuccessOnLineBillUnsuscribe();
				}
			}
		}, ServerErrorResponse.class);
	}

	public void unsuscribeServiceOnLineBill()
	{
		unsuscribeOnLineBillCommand.execute();
	}

	/**
	 * Must run before getStreet, getCity or getProvince, because they read the address field set
	 * here.
	 */
	public Address getAddress()
	{
		address = repo.getAddressForUnsubscribeOnLineBill();
		
		return address;
	}

	/**
	 * Joins the non-null parts with two spaces. For example, street "Mitre", number "120", no
	 * floor and apartment "B" gives "Mitre  120  B".
	 */
	public String getStreet()
	{
		String street = "";
		
		if(address.getStreetName() != null)
			street += address.getStreetName();
		
		if(address.getStreetNumber() != null)
			street += "  " + address.getStreetNumber();
		
		if(address.getFloor() != null)
			street += "  " + address.getFloor();
		
		if(address.getApartment() != null)
			street += "  " + address.getApartment();
		
		return street;
	}

	public String getCity()
	{
		String city = "";
		// Postcode "1000" with city "Rosario" yields "1000 - Rosario". Without a postcode only the
		// city remains, and with neither part the result is empty.
		if(address.getPostCode()!=null)
			city = address.getPostCode() + " - ";
		
		if(address.getCity() != null)
			city += address.getCity();
		
		return city;
	}
	
	public String getProvince()
	{
		String province = "";
		if(address.getProvince() != null)
			province = address.getProvince();
		
		return province;
	}

	public CharSequence getLineNUmber()
	{
		return repo.getLineNumber();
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
