/*
 * Breaks one bill down into fixed, variable and other charges, taxes and a total. Each is kept as
 * a String, so nothing here parses or sums them, and total is never checked against the parts.
 */
package ar.com.fenroto.domain;

public class BillDetail {
	
	private String fixedCharges;
	private String variabledCharges;
	private String otherCharges;
	private String taxes;
	private String total;
	
	/**
	 * Leaves all five amounts null until their setters run.
	 */
	public BillDetail() {
    }

	public String getFixedCharges() {
		return fixedCharges;
	}

	public String getOtherCharges() {
		return otherCharges;
	}

	public String getTaxes() {
		return taxes;
	}

	public String getTotal() {
		return total;
	}

	public String getVariabledCharges() {
		return variabledCharges;
	}

	public void setFixedCharges(String fixedCharges) {
		this.fixedCharges = fixedCharges;
	}

	public void setOtherCharges(String otherCharges) {
		this.otherCharges = otherCharges;
	}

	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setVariabledCharges(String variabledCharges) {
		this.variabledCharges = variabledCharges;
	}

	public BillDetail(String fixedCharges, String variabledCharges,
			String otherCharges, String taxes, String total, String readFromSD) {
		super();
		this.fixedCharges = fixedCharges;
		this.variabledCharges = variabledCharges;
		this.otherCharges = otherCharges;
		this.taxes = taxes;
		this.total = total;
	}
	

	
	
}
