package ar.com.fenroto.domain;

/**
 * Activation state of one friend number of a postpaid line, as the status service lists it.
 */
public class FriendNumbersActivationStatusFactura {

	private Long number;
	private String status;

	public FriendNumbersActivationStatusFactura() {
	}

	public Long getNumber() {
		return number;
	}

	public String getStatus() {
		return status;
	}
}
