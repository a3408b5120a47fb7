package ar.com.fenroto.domain;

/**
 * Body of the e-mail change request.
 */
public class EmailEditData {

	private String email;

	public EmailEditData(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
