/*
 * Implements GeneralDao once for all entity types by wrapping an ORMLite Dao keyed by Integer ids.
 * The constructor reads the entity class from the subclass's generic type argument and asks the
 * injected helper for the matching Dao, so subclasses only pass the helper up. Each operation
 * catches SQLException, logs it and returns a neutral value: 0 for write counts, null for lookups.
 * The short-named public methods forward to the interface methods.
 */
package ar.com.fenroto.dao;

import android.util.Log;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.List;

public abstract class AbstractDao<T> implements GeneralDao<T> {

	private static final String LOG_TAG = "DAO";

	protected Dao<T, Integer> dao;
	private OrmLiteSqliteOpenHelper helper;
	private Class<T> clazz;

	@Inject
	public AbstractDao(OrmLiteSqliteOpenHelper helper) {
		super();
		this.helper = helper;
		// Capture el tipo generico para poder obtener el dao posteriormente
		ParameterizedType parameterizedTypeClass = (ParameterizedType) getClass().getGenericSuperclass();
		// Index 0 is T as bound by the concrete subclass, e.g. AccountDao yields Account.class;
		// this resolves only because each DAO extends AbstractDao directly with a concrete class.
		clazz = (Class<T>) parameterizedTypeClass.getActualTypeArguments()[0];
		try {
			// Resolved once here and reused by every method; a failed lookup is logged, not
			// rethrown.
			dao = getDao();
		} catch (SQLException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}

	@Override
	public int createElement(T element) {
		int result = 0;
		try {
			// ORMLite returns the number of rows inserted, so 1 means success; 0 also comes back
			// after a logged SQLException.
			result = dao.create(element);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return result;
	}

	@Override
	public int updateElement(T element) {
		int result = 0;
		try {
			result = dao.update(element);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return result;
	}

	@Override
	public Dao.CreateOrUpdateStatus createOrUpdate(T element) {
		Dao.CreateOrUpdateStatus status = null;
		try {
			status = dao.createOrUpdate(element);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return status;
	}

	@Override
	public void deleteElement(T element) {
		int result = -1;
		try {
			result = dao.delete(element);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		// Logs the deleted row count, or -1 when the delete threw.
		Log.d(LOG_TAG, String.valueOf(result));
	}

	@Override
	public T getElementById(int id) {
		try {
			return dao.queryForId(id);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
			return null;
		}
	}

	@Override
	public List<T> getAllElement() {
		List<T> elements = null;
		try {
			elements = dao.queryForAll();
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return elements;
	}

	@Override
	public T getElement(T element) {
		List<T> elements = null;
		T result = null;
		try {
			// The element serves as a query example; only the first match is returned, and null
			// when nothing matches or the query fails.
			elements = dao.queryForMatching(element);
			if (elements != null && !elements.isEmpty()) {
				result = elements.get(0);
			}
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return result;
	}

	@Override
	public void deleteAll() {
		try {
			// Clears every row of T's table through the helper's connection source rather than
			// through the Dao.
			TableUtils.clearTable(helper.getConnectionSource(), clazz);
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
	}

	private Dao<T, Integer> getDao() throws SQLException {
		return helper.getDao(clazz);
	}

	protected abstract Class<T> getClazz();

	@Override
	public T getFirstElement() {
		try {
			// Loads the whole table to take its first row; returns null for an empty table or on
			// error.
			if (dao.queryForAll().isEmpty() == false) {
				return dao.queryForAll().get(0);
			}
		} catch (SQLException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
		return null;
	}

	public List<T> getAll() {
		return getAllElement();
	}

	public int insert(T element) {
		return createElement(element);
	}

	public void insertAll(List<T> elements) {
		// Per-element results are discarded, so one failed insert does not stop the rest.
		for (T element : elements) {
			createElement(element);
		}
	}

	public int update(T element) {
		return updateElement(element);
	}

	public void clear() {
		deleteAll();
	}
}
