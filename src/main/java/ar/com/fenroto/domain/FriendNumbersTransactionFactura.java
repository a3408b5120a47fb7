/*
 * Carries the suspension and transaction state of one FriendNumbersStatusFactura, with a price and
 * available/total counts. The same fields are mapped three ways: Simple XML reads and writes them
 * as child elements of a FriendNumbersTransaction element, ORMLite stores them as columns, and
 * Jackson writes them as JSON. Only the id and the parent stay out of XML and JSON, since they
 * have no @Element and are marked @JsonIgnore.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sets the XML element name used when reading or writing this object with Simple XML.
 */
@Root(name = "FriendNumbersTransaction")
public class FriendNumbersTransactionFactura implements Serializable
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

	/**
	 * Stored as a Double column as read from XML, with no rounding applied here.
	 */
	@Element(name = "price")
	@DatabaseField
	private Double price;

	/**
	 * available and total are independent values; nothing in this class checks that available is
	 * no more than total.
	 */
	@Element(name = "available")
	@DatabaseField
	private Integer available;

	@Element(name = "total")
	@DatabaseField
	private Integer total;

	@DatabaseField(foreign = true)
	@JsonIgnore
	private FriendNumbersStatusFactura parent;

	/**
	 * Needed by ORMLite to create instances when reading rows.
	 */
	public FriendNumbersTransactionFactura()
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

	public FriendNumbersStatusFactura getParent()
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

	public void setParent(FriendNumbersStatusFactura parent)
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
	 * Sets all seven data fields but leaves parent null. The eight-argument form also sets it.
	 */
	public FriendNumbersTransactionFactura(Boolean isSuspended,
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

	public FriendNumbersTransactionFactura(Boolean isSuspended,
			String suspensionDescription, Boolean hasBlockingTransaction,
			String currentTransaction, Double price, Integer available,
			Integer total, FriendNumbersStatusFactura parent)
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

}
