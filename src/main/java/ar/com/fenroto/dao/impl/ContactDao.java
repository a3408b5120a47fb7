/*
 * Gives Contact the shared AbstractDao operations; Guice injects the helper and the Dao is
 * resolved from the Contact type argument.
 */
package ar.com.fenroto.dao.impl;

import ar.com.fenroto.dao.AbstractDao;
import ar.com.fenroto.domain.Contact;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public class ContactDao extends AbstractDao<Contact> {

	@Inject
	public ContactDao(OrmLiteSqliteOpenHelper helper) {
		super(helper);
	}

	@Override
	protected Class<Contact> getClazz() {
		return Contact.class;
	}

}
