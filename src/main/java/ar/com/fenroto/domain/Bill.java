package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A bill of the customer as the bills list reads it. lastModified is when the row was read from the service.
 */
public class Bill {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String idBills;
	@DatabaseField
	@JsonIgnore
	private Date lastModified = new Date();

	public Bill() {
	}

	public String getIdBills() {
		return idBills;
	}

	public Date getLastModified() {
		return lastModified;
	}
}
