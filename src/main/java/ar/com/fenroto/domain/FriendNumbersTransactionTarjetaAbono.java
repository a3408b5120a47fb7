/*
 * Suspension, blocking-transaction, price and count fields of a friend-numbers group. Simple XML
 * parses them from a FriendNumbersTransaction element, and ORMLite stores them as a child row of
 * FriendNumbersStatusTarjetaAbono. Seven fields come from XML, while modificationPrice and
 * deletionPrice exist only as columns. Boxed types let each column stay null.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "FriendNumbersTransaction")
public class FriendNumbersTransactionTarjetaAbono implements Serializable
{
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	@Element(name = "isSuspended")
	@DatabaseField
	private Boolean isSuspended;

	@Element(name = "suspensionDescription")
	@DatabaseField
	private String suspensionDescription;

	@Element(name = "hasBlockingTransaction")
	@DatabaseField
	private Boolean hasBlockingTransaction;

	@Element(name = "currentTransaction")
	@DatabaseField
	private String currentTransaction;

	@Element(name = "price")
	@DatabaseField
	private Double price;

	@Element(name = "available")
	@DatabaseField
	private Integer available;

	@Element(name = "total")
	@DatabaseField
	private Integer total;

	@DatabaseField
	private Double modificationPrice;

	@DatabaseField
	private Double deletionPrice;

	/**
	 * This is not auto-refreshed, so after a query only the parent's id is set. Refresh it through
	 * its DAO to read its other fields.
	 */
	@DatabaseField(foreign = true)
	@JsonIgnore
	private FriendNumbersStatusTarjetaAbono parent;

	/**
	 * ORMLite and Simple XML need this no-argument constructor to build instances reflectively.
	 */
	public FriendNumbersTransactionTarjetaAbono()
	{

	}

	public Integer getAvailable()
	{
		return available;
	}

	public String getCurrentTransaction()
	{
		return currentTransaction;
	}

	public Boolean getHasBlockingTransaction()
	{
		return hasBlockingTransaction;
	}

	public int getId()
	{
		return id;
	}

	public Boolean getIsSuspended()
	{
		return isSuspended;
	}

	public FriendNumbersStatusTarjetaAbono getParent()
	{
		return parent;
	}

	public Double getPrice()
	{
		return price;
	}

	public String getSuspensionDescription()
	{
		return suspensionDescription;
	}

	public Integer getTotal()
	{
		return total;
	}

	public void setAvailable(Integer available)
	{
		this.available = available;
	}

	public void setCurrentTransaction(String currentTransaction)
	{
		this.currentTransaction = currentTransaction;
	}

	public void setHasBlockingTransaction(Boolean hasBlockingTransaction)
	{
		this.hasBlockingTransaction = hasBlockingTransaction;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setIsSuspended(Boolean isSuspended)
	{
		this.isSuspended = isSuspended;
	}

	public void setParent(FriendNumbersStatusTarjetaAbono parent)
	{
		this.parent = parent;
	}

	public void setPrice(Double price)
	{
		this.price = price;
	}

	public void setSuspensionDescription(String suspensionDescription)
	{
		this.suspensionDescription = suspensionDescription;
	}

	public void setTotal(Integer total)
	{
		this.total = total;
	}

	/**
	 * Leaves parent null and id at 0. available and total are both Integer and sit next to each
	 * other, so swapping them still compiles.
	 */
	public FriendNumbersTransactionTarjetaAbono(Boolean isSuspended,
			String suspensionDescription, Boolean hasBlockingTransaction,
			String currentTransaction, Double price, Integer available,
			Integer total)
	{
		super();
		this.isSuspended = isSuspended;
		this.suspensionDescription = suspensionDescription;
		this.hasBlockingTransaction = hasBlockingTransaction;
		this.currentTransaction = currentTransaction;
		this.price = price;
		this.available = available;
		this.total = total;
	}

	/**
	 * Same as above but also sets parent, so the stored row carries the foreign key to its status.
	 */
	public FriendNumbersTransactionTarjetaAbono(Boolean isSuspended,
			String suspensionDescription, Boolean hasBlockingTransaction,
			String currentTransaction, Double price, Integer available,
			Integer total, FriendNumbersStatusTarjetaAbono parent)
	{
		super();
		this.isSuspended = isSuspended;
		this.suspensionDescription = suspensionDescription;
		this.hasBlockingTransaction = hasBlockingTransaction;
		this.currentTransaction = currentTransaction;
		this.price = price;
		this.available = available;
		this.total = total;
		this.parent = parent;
	}

	public Double getModificationPrice()
	{
		return modificationPrice;
	}

	public Double getDeletionPrice()
	{
		return deletionPrice;
	}
}
