package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A phone-book contact kept in the local cache.
 */
public class Contact {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField private String name;
	@DatabaseField private String number;

	public Contact() {
	}
}
