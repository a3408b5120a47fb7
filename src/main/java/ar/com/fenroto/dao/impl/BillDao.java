/*
 * Provides the shared operations for Bill plus addAll, which returns true only if every insert
 * created exactly one row.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Bill;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.List;

public class BillDao extends AbstractDao<Bill> {

	@Inject
	public BillDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Bill> getClazz() {
		return Bill.class;
	}

	public boolean addAll(List<Bill> list) {
		boolean result = true;
		for (Bill bill : list) {
			// &= does not short-circuit, so later bills are still inserted after one fails.
			result &= (createElement(bill) == 1);
		}
		return result;
	}
}
