package ar.com.fenroto.data.provider;

import java.util.Date;

/**
 * The listener interface for receiving data provider events.
 * 
 * @param <T> the generic type which will be returned in case of data present
 *            event called.
 */
public interface DataProviderListener<T> {

	/**
	 * Generic event to call when data was present, and valid, or when was
	 * updated correctly.
	 * 
	 * 
	 * @param data The data that will be shown to the listener.
	 */
	public void onGetDataSuccess(T data);

	/**
	 * Event called when the data is no longer valid.
	 * 
	 * @param data The data that will be shown to the listener.
	 * @param expiredDate The expiration date of the data.
	 */
	public void onGetDataExpired(T data, Date expiredDate);

	/**
	 * Generic event when there was a error and no data was found to show to the
	 * user.
	 * 
	 */
	public void onGetDataError();
}
