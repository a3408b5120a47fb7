/*
 * Provides the shared operations for Alarm plus addAll, which returns true only if every insert
 * created exactly one row.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Alarm;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.List;

public class AlarmDao extends AbstractDao<Alarm> {

	@Inject
	public AlarmDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Alarm> getClazz() {
		return Alarm.class;
	}

	public boolean addAll(List<Alarm> list) {
		boolean result = true;
		for (Alarm alarm : list) {
			// &= does not short-circuit, so later alarms are still inserted after one fails.
			result &= (createElement(alarm) == 1);
		}
		return result;
	}

}
