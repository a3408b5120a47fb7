/*
 * OrmLite row and JSON body for an address, read-only through getters. There are no setters and
 * only the empty constructor, so values arrive only through OrmLite or JSON field mapping.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The postal address that paper bills go to.
 */
public class Address {

	/**
	 * Generated local key, excluded from JSON, so a parsed address has id 0 until it is stored.
	 */
	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;
	@DatabaseField private String streetName;
	@DatabaseField private String streetNumber;
	/**
	 * Floor and apartment are strings like the rest, so an absent value is null, not 0.
	 */
	@DatabaseField private String floor;
	@DatabaseField private String apartment;
	@DatabaseField private String city;
	@DatabaseField private String province;
	@DatabaseField private String postCode;

	public Address() {
	}

	public String getStreetName() {
		return streetName;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}

	public String getApartment() {
		return apartment;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getPostCode() {
		return postCode;
	}
}
