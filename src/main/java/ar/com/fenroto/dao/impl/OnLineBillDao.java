/*
 * Gives OnLineBill the shared AbstractDao operations; Guice injects the helper and the ORMLite Dao
 * is resolved from the OnLineBill type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.OnLineBill;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class OnLineBillDao extends AbstractDao<OnLineBill> {

	@Inject
	public OnLineBillDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<OnLineBill> getClazz() {
		return OnLineBill.class;
	}

}
