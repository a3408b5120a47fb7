package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A bill notification (availability or expiration): how it is sent ("SMS", "EMAIL") and whether it is
 * "ACTIVE" or "INACTIVE". lastModified is when the row was read from the service.
 */
public class Alarm {

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String type;
	@DatabaseField private String status;
	@DatabaseField
	@JsonIgnore
	private Date lastModified = new Date();

	public Alarm() {
	}

	public Alarm(Alarm alarm) {
		this.type = alarm.type;
		this.status = alarm.status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getLastModified() {
		return lastModified;
	}
}
