/*
 * Gives the FreeNumberStatusTarjetaAbono entity the shared AbstractDao operations; Guice injects
 * the helper and the Dao is resolved from that type argument, not the class name.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FreeNumberStatusTarjetaAbono;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FreeNumberStatusTarjetaAbonoFijoDao extends AbstractDao<FreeNumberStatusTarjetaAbono> {

	@Inject
	public FreeNumberStatusTarjetaAbonoFijoDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FreeNumberStatusTarjetaAbono> getClazz() {
		return FreeNumberStatusTarjetaAbono.class;
	}

}
