/*
 * Gives PackCategory the shared AbstractDao operations; Guice injects the helper and the ORMLite
 * Dao is resolved from the PackCategory type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.PackCategory;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class PackCategoryDao extends AbstractDao<PackCategory> {

	@Inject
	public PackCategoryDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);

	}

	@Override
	protected Class<PackCategory> getClazz() {
		return PackCategory.class;
	}

}
