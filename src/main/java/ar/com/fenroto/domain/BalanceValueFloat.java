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
	 * Unboxing to float throws NullPointerException when currentValue is null.
	 */
	public float getCurrentValue() {
		return currentValue;
	}

	/**
	 * Same unboxing rule as getCurrentValue: a null totalValue throws.
	 */
	public float getTotalValue() {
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
