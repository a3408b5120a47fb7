package ar.com.fenroto.data.provider;

/**
 * Interface that will fetch the data an see if is still valid.
 * 
 * If the data is valid returns inmmediately.
 * 
 * If the data is not present it will request the local storage for it. If
 * there's no data, it will make a request to a service. If the data is valid
 * returns inmediately. If the data is not valid, makes a request to a service.
 * 
 * The service will notify the listener when it's done or error.
 * 
 * The listeners should implement the logic to check if the data coming back was
 * modified.
 * 
 * 
 * @param <T> The type of object that the provider will return.
 * 
 */
public interface DataProvider<T> {

	/**
	 * Delivers the result through the listener rather than a return value; a call may answer at
	 * once from stored data or later after a service request finishes.
	 */
	public void getData(DataProviderListener<T> dataProviderListener);
}
