package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The account holder with the line the session is on. lastModified is when the row was stored.
 */
public class TPUser {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String name;
	@DatabaseField private String lastName;
	@DatabaseField private String numberLine;
	@DatabaseField
	@JsonIgnore
	private Date lastModified = new Date();

	public TPUser() {
	}

	public String getName() {
		return name;
	}

	public String getLastName() {
		return lastName;
	}

	public String getNumberLine() {
		return numberLine;
	}

	public Date getLastModified() {
		return lastModified;
	}
}
