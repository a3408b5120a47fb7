/*
 * Mutable holder for three unit counts (SMS, MB and minutes), each paired with an expiration date
 * kept as an unparsed String. It is filled either field by field through the setters after the
 * empty constructor, or all at once through the six-argument constructor.
 */
package ar.com.fenroto.domain;

public class UnitsBalance {

	/**
	 * Counts default to 0 when only the empty constructor is used, so a stored 0 looks the same as
	 * a count that was never set.
	 */
	private int sms, mb, minutes;
	
	private String smsExpirationDate; //fecha de vencimiento SMS
	private String mbExpirationDate;//fecha de vencimiento MB
	/**
	 * Like the other two dates, it stays null until set, and no date format is checked.
	 */
	private String minutesExpirationDate;
	
	
	public UnitsBalance() {
		super();
	}

	public int getMb() {
		return mb;
	}

	public String getMbExpirationDate() {
		return mbExpirationDate;
	}

	public int getMinutes() {
		return minutes;
	}

	public String getMinutesExpirationDate() {
		return minutesExpirationDate;
	}

	public int getSms() {
		return sms;
	}

	public String getSmsExpirationDate() {
		return smsExpirationDate;
	}

	public void setMb(int mb) {
		this.mb = mb;
	}

	public void setMbExpirationDate(String mbExpirationDate) {
		this.mbExpirationDate = mbExpirationDate;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void setMinutesExpirationDate(String minutesExpirationDate) {
		this.minutesExpirationDate = minutesExpirationDate;
	}

	public void setSms(int sms) {
		this.sms = sms;
	}

	public void setSmsExpirationDate(String smsExpirationDate) {
		this.smsExpirationDate = smsExpirationDate;
	}

	/**
	 * Arguments take the three counts first (sms, mb, minutes), then the three dates in the same
	 * order. Swapping two ints or two Strings still compiles.
	 */
	public UnitsBalance(int sms, int mb, int minutes, String smsExpirationDate,
			String mbExpirationDate, String minutesExpirationDate) {
		super();
		this.sms = sms;
		this.mb = mb;
		this.minutes = minutes;
		this.smsExpirationDate = smsExpirationDate;
		this.mbExpirationDate = mbExpirationDate;
		this.minutesExpirationDate = minutesExpirationDate;
	}

	
	
	
	
}
