/*
 * ORMLite row grouping friend numbers with a status object, also mapped by Jackson. A query for it
 * refreshes the status through its foreign key and loads the numbers through the eager collection,
 * so one read gives the whole group. The second constructor leaves id at 0 so ORMLite generates it
 * on insert.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class FriendNumbersTarjetaAbono implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	@DatabaseField(canBeNull = true)
	@JsonIgnore
	private String typeName;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersStatusTarjetaAbono status;

	/**
	 * Loaded with this row from FreeNumberTarjetaAbono rows that point back to it.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<FreeNumberTarjetaAbono> numbers;

	public FriendNumbersTarjetaAbono() {
	}

	public int getId() {
		return id;
	}

	public Collection<FreeNumberTarjetaAbono> getNumbers() {
		return numbers;
	}

	@JsonIgnore
	public FriendNumbersStatusTarjetaAbono getStatus() {
		return status;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumbers(Collection<FreeNumberTarjetaAbono> numbers) {
		this.numbers = numbers;
	}

	/**
	 * The getter is ignored and the setter is marked, so Jackson reads status from JSON but leaves
	 * it out when writing.
	 */
	@JsonProperty
	public void setStatus(FriendNumbersStatusTarjetaAbono status) {
		this.status = status;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public FriendNumbersTarjetaAbono(FriendNumbersStatusTarjetaAbono status,
			Collection<FreeNumberTarjetaAbono> numbers) {
		super();
		this.status = status;
		this.numbers = numbers;
	}
}
