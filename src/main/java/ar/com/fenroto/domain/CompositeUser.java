/*
 * Joins an optional TPUser with a User and answers line and display-name queries, giving the
 * TPUser priority when it is present.
 */
package ar.com.fenroto.domain;

import g.m.b.j.c;

public class CompositeUser {

	private TPUser tpuser;
	private User user;
	public CompositeUser(TPUser tpuser, User user){
		super();
		
		this.tpuser = tpuser;
		this.user = user;
		
	}
	
	public TPUser getTpuser() {
		return tpuser;
	}
	public User getUser() {
		return user;
	}
	
	public String getUserLine(){
		
		if(tpuser != null)
			return tpuser.getNumberLine();
		
		return null;
	}
	
	/**
	 * When tpuser is null, user must be non-null. A null part is printed as text, so name Ana with
	 * no last name gives "Ana null".
	 */
	public String getUserName(){
		
		//Preguntar por nulidad del parametro
		if(this.tpuser!= null)
			return tpuser.getName() + " " + tpuser.getLastName();
		
		//Caso contrario
		return user.getName() + " " + user.getLastName();
	}
	

	public void setTpuser(TPUser tpuser) {
		this.tpuser = tpuser;
	}
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * A TPUser is built only when userData.b() is non-null. The User's last value goes through
	 * Long.parseLong, which throws NumberFormatException for text that is not numeric.
	 */
	public CompositeUser(c userData) {
		
		//Construir TPUser
		if(userData.b()!=null)
			this.tpuser = new TPUser(userData);
		else
			this.tpuser = null;
		
		//Construir User
		this.user = new User(
				userData.a().f(),
				userData.a().d(),
				userData.a().c(),
				userData.a().b(),
				Long.parseLong(userData.a().a())
		);
	}
}
