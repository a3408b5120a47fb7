/*
 * One entry of a FriendNumbersFactura, stored by OrmLite with a foreign key to that parent. It is
 * Serializable, so it can be put into Intents or Bundles. Most fields are persisted and have
 * getters and setters. action and hasError live only in memory.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class FreeNumberFactura implements Serializable
{
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	/**
	 * Long, so a missing number is null rather than 0, and unboxing it to long would throw.
	 */
	@DatabaseField
	private Long number;

	@DatabaseField
	private String type;

	@DatabaseField
	private int position;

	@DatabaseField
	private boolean isActivated;

	@DatabaseField
	private boolean isPackNumber;

	@DatabaseField
	private boolean isLand;

	/**
	 * The parent is loaded together with the entry, following foreign objects up to three levels
	 * deep.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersFactura parent;

	private String action;

	private boolean hasError;

	public FreeNumberFactura()
	{
		super();
	}

	public FreeNumberFactura(Long number, String type, int position,
			boolean isActivated, boolean isPackNumber, boolean isLand)
	{
		super();
		this.number = number;
		this.type = type;
		this.position = position;
		this.isActivated = isActivated;
		this.isPackNumber = isPackNumber;
		this.isLand = isLand;
	}

	public int getId()
	{
		return id;
	}

	public boolean getIsActivated()
	{
		return isActivated;
	}

	public boolean getIsLand()
	{
		return isLand;
	}

	public boolean getIsPackNumber()
	{
		return isPackNumber;
	}

	public Long getNumber()
	{
		return number;
	}

	/**
	 * The parent's accessors use the FriendNumbers name for the parent field.
	 */
	public FriendNumbersFactura getFriendNumbers()
	{
		return parent;
	}

	public int getPosition()
	{
		return position;
	}

	public String getType()
	{
		return type;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setIsActivated(boolean isActivated)
	{
		this.isActivated = isActivated;
	}

	public void setIsLand(boolean isLand)
	{
		this.isLand = isLand;
	}

	public void setIsPackNumber(boolean isPackNumber)
	{
		this.isPackNumber = isPackNumber;
	}

	public void setNumber(Long number)
	{
		this.number = number;
	}

	public void setFriendNumbers(FriendNumbersFactura parent)
	{
		this.parent = parent;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public boolean getHasError()
	{
		return hasError;
	}

}
