/*
 * Gives FreeNumberStatusFactura the shared AbstractDao operations; Guice injects the helper and
 * the ORMLite Dao is resolved from the FreeNumberStatusFactura type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FreeNumberStatusFactura;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FreeNumberStatusFacturaDao extends AbstractDao<FreeNumberStatusFactura> {

	@Inject
	public FreeNumberStatusFacturaDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FreeNumberStatusFactura> getClazz() {
		return FreeNumberStatusFactura.class;
	}

}
