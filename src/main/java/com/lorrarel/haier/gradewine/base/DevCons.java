/*
 * Groups device codes as string and int constants: switch states, a mode base and mode values,
 * three function codes, and four device-type identifiers. Code elsewhere compares incoming device
 * data against these.
 */
package com.lorrarel.haier.gradewine.base;

public class DevCons {
	
	/**
	 * This value is an int while SWITCH_STATE_OFF is a String, so they can't be checked with the
	 * same equals call.
	 */
	public static final int SWITCH_STATE_ON = 308000;
	
	public static final String SWITCH_STATE_OFF = "308001";
	
	
	public static final String MODE_BASE = "306000";
	
	/**
	 * MODE_0, A, B, L, M and N share one value, and MODE_z and MODE_P share another, so a lookup
	 * by value can't tell those names apart.
	 */
	public static final String MODE_0 = "508000";
	public static final String MODE_A = "508000";
	public static final String MODE_B = "508000";
	public static final String MODE_C = "508006";
	public static final String MODE_D = "508007";
	public static final String MODE_E = "508009";
	public static final String MODE_F = "50800d";
	public static final String MODE_G = "50800h";
	public static final String MODE_H = "50800s";
	public static final String MODE_I = "50800y";
	public static final String MODE_J = "50800z";
	public static final String MODE_K = "50800A";
	public static final String MODE_L = "508000";
	public static final String MODE_M = "508000";
	public static final String MODE_N = "508000";
	public static final String MODE_z = "508100";
	public static final String MODE_P = "508100";
	public static final String MODE_Q = "508101";
	public static final String MODE_R = "508102";
	public static final String MODE_S = "508103";
	public static final String MODE_V = "508104";
	
	public static final String TEMPTURE = "208006";
	
	public static final String FUNC_SWITCH = "208004";
	
	public static final String FUNC_MODE = "208005";
	
	
	public static final String DEVICE_TYPE_IDENTITY = "111c120024000810080100718000850000000000010074090928000000000100";
	
	public static final String DEVICE_TYPE_GUTAI = "111c120024000810080200718001030000000000000000718001010000000000";

	
	/**
	 * The two WEIJIUKU identifiers differ in one character, so matching must use the whole string.
	 */
	public static final String DEVICE_TYPE_WEIJIUKU_ONE = "111c120024000810080300718000674200000000000000000000000000000000";
	
	public static final String DEVICE_TYPE_WEIJIUKU = "111c120024000810080300718000674200000000010000000000000000000000";
	
}
