/*
 * Adds to the shared ActivePack operations a check of whether any stored row has a given pack id,
 * built with ORMLite's query builder on the packId column.
 */
package ar.com.fenroto.dao.impl;

import android.util.Log;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.ActivePack;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ActivePackDao extends AbstractDao<ActivePack> {

	@Inject
	public ActivePackDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<ActivePack> getClazz() {
		return ActivePack.class;
	}

	public boolean queryIsPackActiveById(String id) {
		List<ActivePack> activePacks = null;
		QueryBuilder<ActivePack, Integer> queryBuilder = dao.queryBuilder();
		try {
			queryBuilder.where().eq("packId", id);
			PreparedQuery<ActivePack> preparedQuery = queryBuilder.prepare();

			activePacks = dao.query(preparedQuery);

		} catch (SQLException e) {
			Log.i("ActivePackDao", "SQLException query isPackActiveById");
		}
		// True only when the query ran and found at least one row; a SQLException leaves the list
		// null and yields false.
		return activePacks != null && !activePacks.isEmpty();
	}
}
