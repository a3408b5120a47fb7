/*
 * Gives User the shared AbstractDao operations; Guice injects the helper and the Dao is resolved
 * from the User type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.User;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class UserDao extends AbstractDao<User> {

	@Inject
	public UserDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<User> getClazz() {
		return User.class;
	}

}
