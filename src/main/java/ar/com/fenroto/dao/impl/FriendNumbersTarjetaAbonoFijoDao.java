/*
 * Gives the FriendNumbersTarjetaAbono entity the shared AbstractDao operations; Guice injects the
 * helper and the Dao is resolved from that type argument, not the class name.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class FriendNumbersTarjetaAbonoFijoDao extends AbstractDao<FriendNumbersTarjetaAbono> {

	@Inject
	public FriendNumbersTarjetaAbonoFijoDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<FriendNumbersTarjetaAbono> getClazz() {
		return FriendNumbersTarjetaAbono.class;
	}

}
