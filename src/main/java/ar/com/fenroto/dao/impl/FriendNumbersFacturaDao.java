/*
 * Gives FriendNumbersFactura the shared AbstractDao operations; Guice injects the helper and the
 * ORMLite Dao is resolved from the FriendNumbersFactura type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersFactura;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersFacturaDao extends AbstractDao<FriendNumbersFactura> {

	@Inject
	public FriendNumbersFacturaDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersFactura> getClazz() {
		return FriendNumbersFactura.class;
	}

}
