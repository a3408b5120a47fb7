/*
 * Gives the FriendNumbersTransactionTarjetaAbono entity the shared AbstractDao operations; Guice
 * injects the helper and the ORMLite Dao is resolved from that type argument, not the class name.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersTransactionTarjetaAbono;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersTransactionTarjetaAbonoFijoDao extends
		AbstractDao<FriendNumbersTransactionTarjetaAbono> {

	@Inject
	public FriendNumbersTransactionTarjetaAbonoFijoDao(
			OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersTransactionTarjetaAbono> getClazz() {
		return FriendNumbersTransactionTarjetaAbono.class;
	}

}
