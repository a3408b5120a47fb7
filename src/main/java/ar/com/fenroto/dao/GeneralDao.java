/*
 * Declares the entity-independent create, read, update and delete contract that AbstractDao
 * implements once for every entity type.
 */
package ar.com.fenroto.dao;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface GeneralDao<T> {

	int createElement(T element);

	int updateElement(T element);

	Dao.CreateOrUpdateStatus createOrUpdate(T element);

	void deleteElement(T element);

	T getElementById(int id);

	T getElement(T element);

	List<T> getAllElement();

	void deleteAll();

	T getFirstElement();

}
