/*
 * Fetches the user's address through the injected service and relays the outcome to the view
 * listener. Start and finish map one-to-one onto the view's started and finished callbacks. Every
 * failure kind (server, connection, session, request or parse) collapses into the single
 * onGetAddressError callback, so the view cannot tell them apart.
 */
package ar.com.fenroto.app.viewmodel;

import ar.com.fenroto.app.services.ServiceError;
import ar.com.fenroto.app.services.ServiceListener;
import ar.com.fenroto.app.services.ServicesInterface;
import ar.com.fenroto.app.utils.RoboguiceUtils;
import ar.com.fenroto.app.viewlistener.AddressActivityListener;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.ServerErrorInfo;
import ar.com.fenroto.exceptions.ParseError;

import com.google.inject.Inject;

public class AddressActivityModel  
{
	private AddressActivityListener view;
	
	@Inject
	private ServicesInterface service;
	
	public AddressActivityModel(AddressActivityListener listener)
	{
		// Injection runs before anything else so that the @Inject service field is filled by the
		// time getAddress is called; without it that field stays null.
		RoboguiceUtils.inject(this);
		this.view = listener;
	}
	
	public void getAddress()
	{
		service.getAddress(new ServiceListener<Address>()
		{	
			@Override
			public void onRequestStarted() 
			{
				view.onGetAddressStarted();
			}
			
			@Override
			public void onServerError(ServerErrorInfo error) 
			{
				view.onGetAddressError();
			}
			
			@Override
			public void onConnectionError()
			{
				view.onGetAddressError();
			}
			
			@Override
			public void onSessionError()
			{
				view.onGetAddressError();
				
			}	
			
			@Override
			public void onRequestError(ServiceError error) 
			{
				view.onGetAddressError();
			}
			
			@Override
			public void onParseError(ParseError pe)
			{
				view.onGetAddressError();
			}
			
			@Override
			public void onRequestFinished(Address address) 
			{
				view.onGetAddressFinished(address);
			}
		}, Address.class);
	}
}
