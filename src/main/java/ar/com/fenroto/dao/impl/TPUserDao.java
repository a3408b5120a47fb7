/*
 * Gives TPUser the shared AbstractDao operations; Guice injects the helper and the Dao is resolved
 * from the TPUser type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.TPUser;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class TPUserDao extends AbstractDao<TPUser> {

	@Inject
	public TPUserDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<TPUser> getClazz() {
		return TPUser.class;
	}
}
