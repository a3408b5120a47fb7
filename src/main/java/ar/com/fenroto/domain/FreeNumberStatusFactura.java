/*
 * Counts of allowed and activated numbers, stored as an ORMLite row under a
 * FriendNumbersStatusFactura parent. When read from JSON it carries neither the local id nor the
 * parent link.
 */
package ar.com.fenroto.domain;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Clase que contiene el estado de los numeros sin cargo.
 *
 */
public class FreeNumberStatusFactura implements Serializable{

	private static final long serialVersionUID = 1L;
	
    @DatabaseField(generatedId = true)
    @JsonIgnore
    private int id; // Usado en DB local

	/**
	 * Integer rather than int, so a count missing from JSON stays null; nothing checks
	 * activatedNumbers against maxNumbers.
	 */
	@DatabaseField
	private Integer maxNumbers;

	@DatabaseField
	private Integer activatedNumbers;
	
	/**
	 * Foreign key to the owning status row, hidden from JSON, so after parsing it must be set to
	 * an already saved parent before create, or the row gets no link.
	 */
	@DatabaseField(foreign = true)
	@JsonIgnore
	private FriendNumbersStatusFactura parent;


	public FreeNumberStatusFactura(){
		
	}
	
	
	public Integer getActivatedNumbers() {
		return activatedNumbers;
	}


	public int getId() {
		return id;
	}


	public Integer getMaxNumbers() {
		return maxNumbers;
	}


	public FriendNumbersStatusFactura getParent() {
		return parent;
	}


	public void setActivatedNumbers(Integer activatedNumbers) {
		this.activatedNumbers = activatedNumbers;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setMaxNumbers(Integer maxNumbers) {
		this.maxNumbers = maxNumbers;
	}


	public void setParent(FriendNumbersStatusFactura parent) {
		this.parent = parent;
	}


	/**
	 * Leaves parent null; use the three-argument form or setParent before persisting.
	 */
	public FreeNumberStatusFactura(Integer maxNumbers, Integer activatedNumbers) {
		super();
		this.maxNumbers = maxNumbers;
		this.activatedNumbers = activatedNumbers;
	}


	public FreeNumberStatusFactura(Integer maxNumbers, Integer activatedNumbers,
			FriendNumbersStatusFactura parent) {
		super();
		this.maxNumbers = maxNumbers;
		this.activatedNumbers = activatedNumbers;
		this.parent = parent;
	}
	
	
	
}
