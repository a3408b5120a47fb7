package ar.com.fenroto.app.constant;

/**
 * Screen-engine containers opened by id.
 */
public final class ContainerIds {

	public static final String fol_email_edit_fragment_id = "fol_email_edit";

	private ContainerIds() {
	}
}
