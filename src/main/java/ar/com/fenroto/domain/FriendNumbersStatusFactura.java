/*
 * Gathers the status of one FriendNumbersFactura: four FreeNumberStatusFactura counters (friend,
 * land, personal mobile, other mobile), one FriendNumbersTransactionFactura and a link back to the
 * owning record. Every reference is an ORMLite foreign column with auto-refresh, so reading one
 * row loads all of them through extra queries, down to three levels. Jackson skips the id and the
 * parent, so JSON output holds only the counters and the transaction data.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class FriendNumbersStatusFactura implements Serializable
{

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	/**
	 * Each of the four counter fields is a separate foreign column of the same type, so each one
	 * holds the id of its own FreeNumberStatusFactura row.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusFactura friendNumbers;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusFactura landNumbers;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusFactura personalMobileNumbers;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusFactura otherMobileNumbers;

	/**
	 * Loaded together with the counters on read. The transaction holds its own non-auto-refreshed
	 * link back to this status.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersTransactionFactura transactions;

	/**
	 * Hidden from JSON so output of a status never includes its owner. FriendNumbersFactura also
	 * hides its status getter, so neither side writes the other.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	@JsonIgnore
	private FriendNumbersFactura parent;

	/**
	 * Required by ORMLite to create instances when reading rows.
	 */
	public FriendNumbersStatusFactura()
	{
		super();
	}

	public FreeNumberStatusFactura getFriendNumbers()
	{
		return friendNumbers;
	}

	public int getId()
	{
		return id;
	}

	public FreeNumberStatusFactura getLandNumbers()
	{
		return landNumbers;
	}

	public FreeNumberStatusFactura getOtherMobileNumbers()
	{
		return otherMobileNumbers;
	}

	public FriendNumbersFactura getParent()
	{
		return parent;
	}

	public FreeNumberStatusFactura getPersonalMobileNumbers()
	{
		return personalMobileNumbers;
	}

	public FriendNumbersTransactionFactura getTransactions()
	{
		return transactions;
	}

	public void setFriendNumbers(FreeNumberStatusFactura friendNumbers)
	{
		this.friendNumbers = friendNumbers;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setLandNumbers(FreeNumberStatusFactura landNumbers)
	{
		this.landNumbers = landNumbers;
	}

	public void setOtherMobileNumbers(FreeNumberStatusFactura otherMobileNumbers)
	{
		this.otherMobileNumbers = otherMobileNumbers;
	}

	public void setParent(FriendNumbersFactura parent)
	{
		this.parent = parent;
	}

	public void setPersonalMobileNumbers(
			FreeNumberStatusFactura personalMobileNumbers)
	{
		this.personalMobileNumbers = personalMobileNumbers;
	}

	public void setTransactions(FriendNumbersTransactionFactura transactions)
	{
		this.transactions = transactions;
	}

	/**
	 * Builds a status without an owner; parent stays null until setParent or the six-argument form
	 * sets it.
	 */
	public FriendNumbersStatusFactura(FreeNumberStatusFactura friendNumbers,
			FreeNumberStatusFactura landNumbers,
			FreeNumberStatusFactura personalMobileNumbers,
			FreeNumberStatusFactura otherMobileNumbers,
			FriendNumbersTransactionFactura transactions)
	{
		super();
		this.friendNumbers = friendNumbers;
		this.landNumbers = landNumbers;
		this.personalMobileNumbers = personalMobileNumbers;
		this.otherMobileNumbers = otherMobileNumbers;
		this.transactions = transactions;
	}

	/**
	 * Same as the five-argument form but also sets parent. ORMLite stores only the parent's id, so
	 * the parent must already have one for the link to persist.
	 */
	public FriendNumbersStatusFactura(FreeNumberStatusFactura friendNumbers,
			FreeNumberStatusFactura landNumbers,
			FreeNumberStatusFactura personalMobileNumbers,
			FreeNumberStatusFactura otherMobileNumbers,
			FriendNumbersTransactionFactura transactions,
			FriendNumbersFactura parent)
	{
		super();
		this.friendNumbers = friendNumbers;
		this.landNumbers = landNumbers;
		this.personalMobileNumbers = personalMobileNumbers;
		this.otherMobileNumbers = otherMobileNumbers;
		this.transactions = transactions;
		this.parent = parent;
	}

}
