/*
 * Groups the number entries of one owner together with their status record, for storage through
 * ORMLite and exchange as JSON. Reading a row loads the status through an auto-refreshed foreign
 * field and loads every FreeNumberFactura child eagerly.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class FriendNumbersFactura implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	/**
	 * Nullable column that Jackson neither writes nor reads.
	 */
	@DatabaseField(canBeNull = true)
	@JsonIgnore
	private String typeName;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersStatusFactura status;

	/**
	 * Eager, so the children are queried as soon as this row is read. ORMLite fills the collection
	 * only from child rows whose foreign field points back to this class.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<FreeNumberFactura> numbers;

	public FriendNumbersFactura() {
	}

	public int getId() {
		return id;
	}

	public Collection<FreeNumberFactura> getNumbers() {
		return numbers;
	}

	@JsonIgnore
	public FriendNumbersStatusFactura getStatus() {
		return status;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumbers(Collection<FreeNumberFactura> numbers) {
		this.numbers = numbers;
	}

	@JsonProperty
	public void setStatus(FriendNumbersStatusFactura status) {
		this.status = status;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Leaves id 0 and typeName null.
	 */
	public FriendNumbersFactura(FriendNumbersStatusFactura status,
			Collection<FreeNumberFactura> numbers) {
		super();
		this.status = status;
		this.numbers = numbers;
	}
}
