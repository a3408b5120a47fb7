package ar.com.fenroto.domain;

import g.i.a.d.d_2;
import g.i.a.d.i_2;

import java.io.Serializable;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class FriendNumbersFactura implements Serializable {

	private static final long serialVersionUID = 1L;

	@d_2(generatedId = true)
	@JsonIgnore
	private int id;

	/**
	 * typeName is nullable and kept out of JSON, so it only lives in local storage.
	 */
	@d_2(canBeNull = true)
	@JsonIgnore
	private String typeName;

	@d_2(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersStatusFactura status;

	/**
	 * The eager foreign collection is loaded together with the parent row, so every number is read
	 * on each fetch.
	 */
	@i_2(eager = true)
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
	 * numbers is kept as the given reference, not copied.
	 */
	public FriendNumbersFactura(FriendNumbersStatusFactura status,
			Collection<FreeNumberFactura> numbers) {
		super();
		this.status = status;
		this.numbers = numbers;
	}
}
