/*
 * Models the user information reply as nested objects. The outer bean adds user to GradeBean's
 * status, and User splits it into userBase and userProfile, whose getters read fields declared in
 * their parent beans. user has no setter or default, so it stays null unless it is filled when the
 * reply is built.
 */
package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

/**
 * uHome user information: status of GradeBean plus user (userBase, userProfile).
 */
public class UserInformationBean extends GradeBean {

	private static final long serialVersionUID = 1L;
	private User user;

	public User getUser() {
		return user;
	}

	/**
	 * Inside this file the name User means this nested class, not the table bean User of the same
	 * package.
	 */
	public static class User implements Serializable {

		private static final long serialVersionUID = 1L;
		private UserBase userBase;
		private UserProfile userProfile;

		public UserBase getUserBase() {
			return userBase;
		}

		public UserProfile getUserProfile() {
			return userProfile;
		}

		/** Account data, as UserBaseBean. */
		public static class UserBase extends UserBaseBean {

			private static final long serialVersionUID = 1L;

			public String getMobile() {
				return mobile;
			}
		}

		/** Profile data of UserProfileBean plus the birthday. */
		public static class UserProfile extends UserProfileBean {

			private static final long serialVersionUID = 1L;
			/**
			 * Starts as an empty string rather than null, but the public field can still be set to
			 * null directly.
			 */
			public String birthday = "";

			public String getAvatarUrl() {
				return avatarUrl;
			}

			public String getNickName() {
				return nickName;
			}

			public String getAddress() {
				return address;
			}

			public String getGender() {
				return gender;
			}

			public String getMobilePhone() {
				return mobilePhone;
			}

			public String getBirthday() {
				return birthday;
			}
		}
	}
}
