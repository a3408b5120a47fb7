/*
 * Base for providers that judge stored data by date: isDataExpired reports true only once the
 * current time is strictly after the given date plus EXPIRY_TIME, one day (86,400,000 ms).
 */
package ar.com.fenroto.data.provider.impl;

import ar.com.fenroto.data.provider.DataProvider;

import java.util.Date;

public abstract class AbstractDataProvider<T> implements DataProvider<T> { 
	private static final int SECOND = 1000;
	private static final int HOUR = SECOND * 3600;
	private static final int DAY = 24 * HOUR;
	private static final int MINUTE = 60 * SECOND;
	private static final int EXPIRY_TIME = DAY;
	 
	public boolean isDataExpired(Date fecha) {  
			long fechaBD = fecha.getTime();
			fechaBD = fechaBD+EXPIRY_TIME;
			Date fechaexpired = new Date(fechaBD);
			Date fechaactual = new Date();
	   return fechaactual.after(fechaexpired);
	} 
}
