/*
 * Serializable holder for a user's session, homes and gateway details; toString prints only
 * session and homes.
 */
package ellatia.http;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeUser implements Serializable {

	private static final long serialVersionUID = -8119280034200542920L;

	public String session;

	public ArrayList<Home> homes;

	public String gw_domain;
	
	/**
	 * A primitive field, so it reads 0 until it is assigned.
	 */
	public int gw_port;

	public String id;
	
	public String gw_id;
	
	public String gw_name;
	
	@Override
	public String toString() {
		return "HomeUser [session=" + session + ", homes=" + homes
				+ "]";
	}
}
