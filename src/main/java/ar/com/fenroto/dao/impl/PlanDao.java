/*
 * Gives Plan the shared AbstractDao operations; Guice injects the helper and the Dao is resolved
 * from the Plan type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Plan;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class PlanDao extends AbstractDao<Plan> {

	@Inject
	public PlanDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Plan> getClazz() {
		return Plan.class;
	}
}
