/*
 * Holds the amount and expiration date of a bill as a plain bean with no persistence or
 * serialization annotations.
 */
package ar.com.fenroto.domain;

public class LastBill {
	/**
	 * Stored as a float, so cent values may not be exact.
	 */
	private float ammount;
	/**
	 * Kept as text; this class does no date parsing.
	 */
	private String expirationDate;

	public LastBill() {
	}

	public float getAmmount() {
		return ammount;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setAmmount(float ammount) {
		this.ammount = ammount;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public LastBill(float ammount, String expirationDate) {
		this.ammount = ammount;
		this.expirationDate = expirationDate;
	}
}
