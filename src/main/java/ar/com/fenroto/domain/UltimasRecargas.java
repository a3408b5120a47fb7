/*
 * Serializable holder for a list of Recarga objects. The getter and setter expose the lastRefills
 * field under the bean property name ultimasRecargas, not under the field's own name.
 */
package ar.com.fenroto.domain;

import java.io.Serializable;
import java.util.List;

public class UltimasRecargas implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Recarga> lastRefills;

	public UltimasRecargas() {
	}
	
	public List<Recarga> getUltimasRecargas() {
		return lastRefills;
	}

	public void setUltimasRecargas(List<Recarga> ultimasRecargas) {
		this.lastRefills = ultimasRecargas;
	}
}
