/*
 * Club data: the points balance is a nullable Integer, so a missing balance stays null instead of
 * reading 0, and the category is free text.
 */
package ar.com.fenroto.domain;

public class Club {
	private Integer pointsBalance;
	private String clubCategory;
		
	public Club() {
        super();
    }

	public String getClubCategory() {
		return clubCategory;
	}

	public Integer getPointsBalance() {
		return pointsBalance;
	}

	public void setClubCategory(String clubCategory) {
		this.clubCategory = clubCategory;
	}

	public void setPointsBalance(Integer pointsBalance) {
		this.pointsBalance = pointsBalance;
	}

	public Club(Integer pointsBalance, String clubCategory) {
		super();
		this.pointsBalance = pointsBalance;
		this.clubCategory = clubCategory;
	}
	
	

}
