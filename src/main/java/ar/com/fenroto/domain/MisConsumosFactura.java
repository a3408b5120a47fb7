/*
 * Holds a billing-cycle consumption summary, with credit, minutes and internet balances, a cycle
 * closing date and an excess amount. It is a plain bean without persistence or serialization
 * annotations.
 */
package ar.com.fenroto.domain;

public class MisConsumosFactura {
	private BalanceValueFloat credit;
	private BalanceValue minutes;
	private BalanceValue internet;
	private String cycleClosingDate;
	/**
	 * A primitive float, so it reads 0 when never set, not null.
	 */
	private float excessAmmount;

	public MisConsumosFactura() {
	}

	public BalanceValueFloat getCredit() {
		return credit;
	}

	public String getCycleClosingDate() {
		return cycleClosingDate;
	}

	public float getExcessAmmount() {
		return excessAmmount;
	}

	public BalanceValue getInternet() {
		return internet;
	}

	public BalanceValue getMinutes() {
		return minutes;
	}

	public void setCredit(BalanceValueFloat credit) {
		this.credit = credit;
	}

	public void setCycleClosingDate(String cycleClosingDate) {
		this.cycleClosingDate = cycleClosingDate;
	}

	public void setExcessAmmount(float excessAmmount) {
		this.excessAmmount = excessAmmount;
	}

	public void setInternet(BalanceValue internet) {
		this.internet = internet;
	}

	public void setMinutes(BalanceValue minutes) {
		this.minutes = minutes;
	}

	/**
	 * Takes minutes and internet but not credit, which stays null until setCredit is called.
	 */
	public MisConsumosFactura(BalanceValue minutes, BalanceValue internet,
			String cycleClosingDate, float excessAmmount) {
		this.minutes = minutes;
		this.internet = internet;
		this.cycleClosingDate = cycleClosingDate;
		this.excessAmmount = excessAmmount;
	}
}
