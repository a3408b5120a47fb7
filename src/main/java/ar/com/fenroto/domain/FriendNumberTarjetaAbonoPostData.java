package ar.com.fenroto.domain;

/**
 * Body of the create, update and delete requests of a friend number of a prepaid or fixed-fee line.
 */
public class FriendNumberTarjetaAbonoPostData {

	private Long number;
	private int position;

	public FriendNumberTarjetaAbonoPostData(Long number, int position) {
		this.number = number;
		this.position = position;
	}

	public Long getNumber() {
		return number;
	}

	public int getPosition() {
		return position;
	}
}
