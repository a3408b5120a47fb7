/*
 * Gives the FriendNumbersStatusTarjetaAbono entity the shared AbstractDao operations; Guice
 * injects the helper and the Dao is resolved from that type argument, not the class name.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersStatusTarjetaAbono;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersStatusTarjetaAbonoFijoDao extends AbstractDao<FriendNumbersStatusTarjetaAbono> {

	@Inject
	public FriendNumbersStatusTarjetaAbonoFijoDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersStatusTarjetaAbono> getClazz() {
		return FriendNumbersStatusTarjetaAbono.class;
	}

}
