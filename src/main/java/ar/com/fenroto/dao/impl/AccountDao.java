/*
 * Gives Account the shared AbstractDao operations; Guice injects the helper and the Dao is
 * resolved from the Account type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Account;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class AccountDao extends AbstractDao<Account> {

	@Inject
	public AccountDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Account> getClazz() {
		return Account.class;
	}

}
