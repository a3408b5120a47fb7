/*
 * Gives Address the shared AbstractDao operations; Guice injects the helper and the Dao is
 * resolved from the Address type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Address;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class AddressDao extends AbstractDao<Address> {

	@Inject
	public AddressDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Address> getClazz() {
		return Address.class;
	}

}
