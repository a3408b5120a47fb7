/*
 * Gives FriendNumbersTransactionFactura the shared AbstractDao operations; Guice injects the
 * helper and the ORMLite Dao is resolved from the FriendNumbersTransactionFactura type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersTransactionFactura;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersTransactionFacturaDao extends AbstractDao<FriendNumbersTransactionFactura> {

	@Inject
	public FriendNumbersTransactionFacturaDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersTransactionFactura> getClazz() {
		return FriendNumbersTransactionFactura.class;
	}

}
