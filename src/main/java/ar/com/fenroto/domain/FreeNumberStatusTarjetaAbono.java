/*
 * Holds a count pair, a maximum and how many are activated, as an ORMLite-persisted row that
 * points to an owning FriendNumbersStatusTarjetaAbono. The owner refers back to two instances of
 * this class through its voice and SMS fields.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class FreeNumberStatusTarjetaAbono implements Serializable
{

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private Integer maxNumbers;

	@DatabaseField
	private Integer activatedNumbers;

	/**
	 * Declared foreign without auto-refresh, so a parent loaded from the database has only its id
	 * filled in until it is refreshed explicitly.
	 */
	@DatabaseField(foreign = true)
	private FriendNumbersStatusTarjetaAbono parent;

	/**
	 * ORMLite needs a no-argument constructor to build rows it reads.
	 */
	public FreeNumberStatusTarjetaAbono()
	{
		super();
	}

	public Integer getActivatedNumbers()
	{
		return activatedNumbers;
	}

	public int getId()
	{
		return id;
	}

	public Integer getMaxNumbers()
	{
		return maxNumbers;
	}

	public FriendNumbersStatusTarjetaAbono getParent()
	{
		return parent;
	}

	public void setActivatedNumbers(Integer activatedNumbers)
	{
		this.activatedNumbers = activatedNumbers;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMaxNumbers(Integer maxNumbers)
	{
		this.maxNumbers = maxNumbers;
	}

	public void setParent(FriendNumbersStatusTarjetaAbono parent)
	{
		this.parent = parent;
	}

	/**
	 * Leaves parent null; the three-argument form or setParent sets it.
	 */
	public FreeNumberStatusTarjetaAbono(Integer maxNumbers,
			Integer activatedNumbers)
	{
		super();
		this.maxNumbers = maxNumbers;
		this.activatedNumbers = activatedNumbers;
	}

	public FreeNumberStatusTarjetaAbono(Integer maxNumbers,
			Integer activatedNumbers, FriendNumbersStatusTarjetaAbono parent)
	{
		super();
		this.maxNumbers = maxNumbers;
		this.activatedNumbers = activatedNumbers;
		this.parent = parent;
	}

}
