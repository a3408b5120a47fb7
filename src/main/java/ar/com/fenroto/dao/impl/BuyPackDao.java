/*
 * Gives BuyPack the shared AbstractDao operations; Guice injects the helper and the Dao is
 * resolved from the BuyPack type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.BuyPack;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class BuyPackDao extends AbstractDao<BuyPack> {

	@Inject
	public BuyPackDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<BuyPack> getClazz() {
		return BuyPack.class;
	}

}
