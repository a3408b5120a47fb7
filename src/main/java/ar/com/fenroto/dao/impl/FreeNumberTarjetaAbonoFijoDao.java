/*
 * Gives the FreeNumberTarjetaAbono entity the shared AbstractDao operations; Guice injects the
 * helper and the Dao is resolved from that type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FreeNumberTarjetaAbonoFijoDao extends AbstractDao<FreeNumberTarjetaAbono> {

	@Inject
	public FreeNumberTarjetaAbonoFijoDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FreeNumberTarjetaAbono> getClazz() {
		return FreeNumberTarjetaAbono.class;
	}

}
