/*
 * Billing summary: a reference number, the current balance, the next due date as text and the
 * previous bill nested as a LastBill, with no checks on any value.
 */
package ar.com.fenroto.domain;

public class Billing {
	
	private String referenceNumber;
	/**
	 * Primitive float, so an instance from the no-arg constructor reports 0.0, and a missing
	 * balance cannot be told apart from a zero one.
	 */
	private float currentBalance;
	private String nextBillExpirationDate;
	private LastBill lastBill;
	
	
	public Billing(String referenceNumber, float currentBalance,
			String nextBillExpirationDate, LastBill lastBill) {
		
		super();
		this.referenceNumber = referenceNumber;
		this.currentBalance = currentBalance;
		this.nextBillExpirationDate = nextBillExpirationDate;
		this.lastBill = lastBill;
	
	}

	public float getCurrentBalance() {
		return currentBalance;
	}

	public LastBill getLastBill() {
		return lastBill;
	}

	public String getNextBillExpirationDate() {
		return nextBillExpirationDate;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setCurrentBalance(float currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setLastBill(LastBill lastBill) {
		this.lastBill = lastBill;
	}

	public void setNextBillExpirationDate(String nextBillExpirationDate) {
		this.nextBillExpirationDate = nextBillExpirationDate;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public Billing() {
        super();
    }
	
	
	
}
