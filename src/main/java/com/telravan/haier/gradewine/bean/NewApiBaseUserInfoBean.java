/*
 * Exposes the signed-in user's profile through getters only, with no setters or constructor
 * arguments.
 */
package com.telravan.haier.gradewine.bean;

/**
 * Profile of the signed-in user from the user center.
 */
public class NewApiBaseUserInfoBean {

	private String username;
	private String phone_number;
	private String avatar_url;
	/** "male" or "female". */
	private String gender;
	private String birthdate;
	private Address address;

	public String getUsername() {
		return username;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public Address getAddress() {
		return address;
	}

	/**
	 * Only the first address line is kept; any other address data is not stored here.
	 */
	public static class Address {

		private String line1;

		public String getLine1() {
			return line1;
		}
	}
}
