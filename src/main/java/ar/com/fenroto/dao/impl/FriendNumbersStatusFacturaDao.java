/*
 * Gives FriendNumbersStatusFactura the shared AbstractDao operations; Guice injects the helper and
 * the ORMLite Dao is resolved from the FriendNumbersStatusFactura type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersStatusFactura;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersStatusFacturaDao extends AbstractDao<FriendNumbersStatusFactura> {

	@Inject
	public FriendNumbersStatusFacturaDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersStatusFactura> getClazz() {
		return FriendNumbersStatusFactura.class;
	}

}
