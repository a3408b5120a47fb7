/*
 * Callbacks for loading an Address: started, finished with the result, or failed.
 */
package ar.com.fenroto.app.viewlistener;

import ar.com.fenroto.domain.Address;

public interface AddressActivityListener {

    void onGetAddressStarted();

    void onGetAddressFinished(Address address);

    void onGetAddressError();
}
