/*
 * Three password checks. Each one scans the characters for the kinds it requires, then requires
 * the whole string to be only ASCII letters and digits, so an empty string or any other character
 * fails.
 */
package com.telravan.haier.gradewine.util;

public class PwdCheckUtil {
	
	/**
	 * Returns true for any non-empty string of ASCII letters and digits, for example "abc1" or
	 * "123".
	 */
	public static boolean isLetterOrDigit(String password) {
		boolean letterOrDigit = false;
		for (int i = 0; i < password.length(); i++) {
			if (Character.isLetterOrDigit(password.charAt(i))) {
				letterOrDigit = true;
			}
		}
		String regex = "^[a-zA-Z0-9]+$";
		return letterOrDigit && password.matches(regex);
	}
	
	/**
	 * Needs at least one digit and one letter, so "abc1" passes but "abc" or "123" fails.
	 */
	public static boolean isLetterDigit(String password) {
		boolean isDigit = false;
		boolean isLetter = false;
		for (int i = 0; i < password.length(); i++) {
			if (Character.isDigit(password.charAt(i))) {
				isDigit = true;
			} else if (Character.isLetter(password.charAt(i))) {
				isLetter = true;
			}
		}
		String regex = "^[a-zA-Z0-9]+$";
		return isDigit && isLetter && password.matches(regex);
	}
	
	/**
	 * Needs a digit, a lowercase letter and an uppercase letter, so "Ab1" passes and "ab1" fails.
	 */
	public static boolean isContainAll(String password) {
		boolean isDigit = false;
		boolean isLowerCase = false;
		boolean isUpperCase = false;
		for (int i = 0; i < password.length(); i++) {
			if (Character.isDigit(password.charAt(i))) {
				isDigit = true;
			} else if (Character.isLowerCase(password.charAt(i))) {
				isLowerCase = true;
			} else if (Character.isUpperCase(password.charAt(i))) {
				isUpperCase = true;
			}
		}
		String regex = "^[a-zA-Z0-9]+$";
		return isDigit && isLowerCase && isUpperCase && password.matches(regex);
	}
}
