package ar.com.fenroto.domain;

/**
 * Values are stored boxed so they can be null.
 */
public class BalanceValueFloat {
	private Float currentValue;
	private Float totalValue;
	private String unit;
	
	public BalanceValueFloat() {
    }
	
	/**
	 * Null when the balance has no current value.
	 */
	public Float getCurrentValue() {
		return currentValue;
	}

	/**
	 * Null when the balance has no total value, as for getCurrentValue.
	 */
	public Float getTotalValue() {
		return totalValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setCurrentValue(Float currentValue) {
		this.currentValue = currentValue;
	}

	public void setTotalValue(Float totalValue) {
		this.totalValue = totalValue;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BalanceValueFloat(Float currentValue, Float totalValue, String unit) {
		super();
		this.currentValue = currentValue;
		this.totalValue = totalValue;
		this.unit = unit;
	}
}
