/*
 * Gives MisConsumosTarjetaAbonoFijo the shared AbstractDao operations; Guice injects the helper
 * and the ORMLite Dao is resolved from the MisConsumosTarjetaAbonoFijo type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.MisConsumosTarjetaAbonoFijo;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class MisConsumosTarjetaAbonoFijoDao extends
		AbstractDao<MisConsumosTarjetaAbonoFijo> {

	@Inject
	public MisConsumosTarjetaAbonoFijoDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<MisConsumosTarjetaAbonoFijo> getClazz() {
		return MisConsumosTarjetaAbonoFijo.class;
	}

}
