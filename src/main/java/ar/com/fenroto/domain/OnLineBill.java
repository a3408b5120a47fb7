package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The customer's e-bill subscription: its status and the next paper bill's expiration date.
 * lastModified is when the row was read from the service.
 */
public class OnLineBill {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String status;
	@DatabaseField private String paperBillNextExpirationDate;
	@DatabaseField
	@JsonIgnore
	private Date lastModified = new Date();

	public OnLineBill() {
	}

	public String getStatus() {
		return status;
	}

	public String getPaperBillNextExpirationDate() {
		return paperBillNextExpirationDate;
	}

	public Date getLastModified() {
		return lastModified;
	}
}
