/*
 * Holds the status of one FriendNumbersTarjetaAbono: voice and SMS FreeNumberStatusTarjetaAbono
 * counters plus a FriendNumbersTransactionTarjetaAbono. All four references are ORMLite foreign
 * columns with auto-refresh, so a single read pulls in the related rows, down to three levels.
 * Unlike the Factura status class, it carries no Jackson annotations, so the id and parent appear
 * in JSON as ordinary properties.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class FriendNumbersStatusTarjetaAbono implements Serializable
{

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Auto-refreshed, so reading a status also loads its owner, while the counters point back here
	 * without auto-refresh.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersTarjetaAbono parent;

	/**
	 * The voice and SMS counters are stored as two foreign columns of the same type, each holding
	 * the id of its own row.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusTarjetaAbono voiceNumbers;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FreeNumberStatusTarjetaAbono smsNumbers;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersTransactionTarjetaAbono transactions;

	public FriendNumbersStatusTarjetaAbono()
	{
		super();
	}

	public int getId()
	{
		return id;
	}

	public FriendNumbersTarjetaAbono getParent()
	{
		return parent;
	}

	public FreeNumberStatusTarjetaAbono getSmsNumbers()
	{
		return smsNumbers;
	}

	public FriendNumbersTransactionTarjetaAbono getTransactions()
	{
		return transactions;
	}

	public FreeNumberStatusTarjetaAbono getVoiceNumbers()
	{
		return voiceNumbers;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setParent(FriendNumbersTarjetaAbono parent)
	{
		this.parent = parent;
	}

	public void setSmsNumbers(FreeNumberStatusTarjetaAbono smsNumbers)
	{
		this.smsNumbers = smsNumbers;
	}

	public void setTransactions(FriendNumbersTransactionTarjetaAbono transactions)
	{
		this.transactions = transactions;
	}

	public void setVoiceNumbers(FreeNumberStatusTarjetaAbono voiceNumbers)
	{
		this.voiceNumbers = voiceNumbers;
	}

	/**
	 * Does not take a parent; callers link the owner with setParent before saving if the column
	 * must be filled.
	 */
	public FriendNumbersStatusTarjetaAbono(
			FreeNumberStatusTarjetaAbono voiceNumbers,
			FreeNumberStatusTarjetaAbono smsNumbers,
			FriendNumbersTransactionTarjetaAbono transactions)
	{
		super();
		this.voiceNumbers = voiceNumbers;
		this.smsNumbers = smsNumbers;
		this.transactions = transactions;
	}

}
