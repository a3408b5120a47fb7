/*
 * Stores the available credit and two dates for one consumption record as an ORMLite row. Jackson
 * omits the generated id. Unlike most classes in this package, it does not implement Serializable.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import org.codehaus.jackson.annotate.JsonIgnore;

public class MisConsumosTarjetaAbonoFijo
{
	/**
	 * Assigned by the database on insert; it stays 0 on new objects.
	 */
	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	/**
	 * Primitive float column, so it holds 0 rather than null when unset.
	 */
	@DatabaseField
	private float availableCredit;

	/**
	 * Both dates are stored as plain strings, with no format check or parsing.
	 */
	@DatabaseField
	private String expirationDate;

	@DatabaseField
	private String cycleClosingDate;

	public MisConsumosTarjetaAbonoFijo()
	{
		super();
	}

	public float getAvailableCredit()
	{
		return availableCredit;
	}

	public String getCycleClosingDate()
	{
		return cycleClosingDate;
	}

	public String getExpirationDate()
	{
		return expirationDate;
	}

	public int getId()
	{
		return id;
	}

	public void setAvailableCredit(float availableCredit)
	{
		this.availableCredit = availableCredit;
	}

	public void setCycleClosingDate(String cycleClosingDate)
	{
		this.cycleClosingDate = cycleClosingDate;
	}

	public void setExpirationDate(String expirationDate)
	{
		this.expirationDate = expirationDate;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Sets the three data columns and leaves id to the database.
	 */
	public MisConsumosTarjetaAbonoFijo(float availableCredit,
			String expirationDate, String cycleClosingDate)
	{
		super();
		this.availableCredit = availableCredit;
		this.expirationDate = expirationDate;
		this.cycleClosingDate = cycleClosingDate;
	}

}
