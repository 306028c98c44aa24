// Stand-in for the Baidu location SDK: one location fix.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int mLocType;
	private final String mTime;
	private final double mLatitude;
	private final double mLongitude;
	private final float mRadius;
	private final String mAddrStr;
	private final String mCity;
	private final int mSatelliteNumber;

	BDLocation(int locType, String time, double latitude, double longitude, float radius,
			String addrStr, String city, int satelliteNumber) {
		mLocType = locType;
		mTime = time;
		mLatitude = latitude;
		mLongitude = longitude;
		mRadius = radius;
		mAddrStr = addrStr;
		mCity = city;
		mSatelliteNumber = satelliteNumber;
	}

	public int getLocType() {
		return mLocType;
	}

	/** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return mTime;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return mRadius;
	}

	/** Speed in km/h (the phone does not move here). */
	public float getSpeed() {
		return 0f;
	}

	public int getSatelliteNumber() {
		return mSatelliteNumber;
	}

	/** Heading in degrees (the phone does not move here). */
	public float getDirection() {
		return 0f;
	}

	/** The mobile operator; 0 means unknown. */
	public int getOperators() {
		return 0;
	}

	/** Full address, or null when the client was not asked for addresses. */
	public String getAddrStr() {
		return mAddrStr;
	}

	/** City name, or null when the client was not asked for addresses. */
	public String getCity() {
		return mCity;
	}
}
