/*
 * Stores the next expiration dates for the online bill and the paper bill as two string columns of
 * one ORMLite row with a generated id.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

public class NextExpirationDate
{
	/**
	 * Has no getter or setter, so callers cannot read the generated id through this class.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String onlineBillNextExpirationDate;

	@DatabaseField
	private String paperBillNextExpirationDate;

	/**
	 * Both constructors are private, so no other class can create an instance with new; only this
	 * class or reflection can.
	 */
	private NextExpirationDate()
	{
		super();
	}

	public String getOnlineBillNextExpirationDate()
	{
		return onlineBillNextExpirationDate;
	}

	public String getPaperBillNextExpirationDate()
	{
		return paperBillNextExpirationDate;
	}

	public void setOnlineBillNextExpirationDate(
			String onlineBillNextExpirationDate)
	{
		this.onlineBillNextExpirationDate = onlineBillNextExpirationDate;
	}

	public void setPaperBillNextExpirationDate(
			String paperBillNextExpirationDate)
	{
		this.paperBillNextExpirationDate = paperBillNextExpirationDate;
	}

	private NextExpirationDate(String onlineBillNextExpirationDate,
			String paperBillNextExpirationDate)
	{
		super();
		this.onlineBillNextExpirationDate = onlineBillNextExpirationDate;
		this.paperBillNextExpirationDate = paperBillNextExpirationDate;
	}
}
