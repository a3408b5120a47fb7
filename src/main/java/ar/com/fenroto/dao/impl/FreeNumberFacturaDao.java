/*
 * Gives FreeNumberFactura the shared AbstractDao operations; Guice injects the helper and the Dao
 * is resolved from the FreeNumberFactura type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FreeNumberFactura;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FreeNumberFacturaDao extends AbstractDao<FreeNumberFactura> {

	@Inject
	public FreeNumberFacturaDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FreeNumberFactura> getClazz() {
		return FreeNumberFactura.class;
	}

}
