/*
 * Describes one number entry, with its value, a type string, a position and three flags, as an
 * ORMLite row that belongs to a FriendNumbersTarjetaAbono. Jackson omits the generated id when
 * writing JSON. Reading a row also loads its parent through the auto-refreshed foreign field.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

public class FreeNumberTarjetaAbono implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert, so it stays 0 on objects built with the constructors
	 * until they are saved.
	 */
	@DatabaseField(generatedId = true)
	@JsonIgnore
	private int id;

	@DatabaseField
	private Long number;

	@DatabaseField
	private String type;

	@DatabaseField
	private int position;

	/**
	 * The getters and setters use the getIs/setIs prefix, so Jackson names the bean properties
	 * isActivated, isPackNumber and isLand rather than dropping the "is".
	 */
	@DatabaseField
	private boolean isActivated;

	@DatabaseField
	private boolean isPackNumber;

	@DatabaseField
	private boolean isLand;

	/**
	 * Auto-refresh issues an extra query for the parent on each read, and ORMLite stops following
	 * such foreign links after three levels.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3)
	private FriendNumbersTarjetaAbono parent;

	public FreeNumberTarjetaAbono()
	{
		super();
	}

	/**
	 * Sets every column except id and parent, so callers must attach the parent with setParent
	 * before saving if the link is needed.
	 */
	public FreeNumberTarjetaAbono(Long number, String type, int position,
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

	public FriendNumbersTarjetaAbono getParent()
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

	public void setParent(FriendNumbersTarjetaAbono parent)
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

}
