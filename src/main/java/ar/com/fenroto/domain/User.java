package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The customer's profile as the user service answers it; email is where e-bills go. lastModified is
 * when the row was read from the service.
 */
public class User {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String name;
	@DatabaseField private String lastName;
	@DatabaseField private String email;
	@DatabaseField private String documentType;
	@DatabaseField private long documentNumber;
	@DatabaseField
	@JsonIgnore
	private Date lastModified = new Date();

	public User() {
	}

	public User(String name, String lastName, String email, String documentType, long documentNumber) {
		this.name = name;
		this.lastName = lastName;
		this.email = email;
		this.documentType = documentType;
		this.documentNumber = documentNumber;
	}

	public String getName() {
		return name;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getDocumentNumber() {
		return documentNumber;
	}

	public Date getLastModified() {
		return lastModified;
	}
}
