/*
 * OrmLite row and JSON body for a pack. It has getters only for packId, name and expirationDate.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A pack active on the line; packId is the code that names it in the packs catalogue.
 */
public class ActivePack {

	/**
	 * Local key generated by the database and left out of JSON, so it never goes to or comes from
	 * the service.
	 */
	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String packId;
	@DatabaseField private String name;
	@DatabaseField private String startDate;
	@DatabaseField private String expirationDate;
	@DatabaseField private String status;

	public ActivePack() {
	}

	/**
	 * startDate and status are set here but have no getter; they are still stored by OrmLite and
	 * mapped by field-visibility JSON.
	 */
	public ActivePack(String packId, String name, String startDate, String expirationDate, String status) {
		this.packId = packId;
		this.name = name;
		this.startDate = startDate;
		this.expirationDate = expirationDate;
		this.status = status;
	}

	public String getPackId() {
		return packId;
	}

	public String getName() {
		return name;
	}

	public String getExpirationDate() {
		return expirationDate;
	}
}
