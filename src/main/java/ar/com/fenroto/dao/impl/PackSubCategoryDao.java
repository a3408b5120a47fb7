/*
 * Gives PackSubCategory the shared AbstractDao operations; Guice injects the helper and the
 * ORMLite Dao is resolved from the PackSubCategory type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.PackSubCategory;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class PackSubCategoryDao extends AbstractDao<PackSubCategory> {

	@Inject
	public PackSubCategoryDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<PackSubCategory> getClazz() {
		return PackSubCategory.class;

	}

}
