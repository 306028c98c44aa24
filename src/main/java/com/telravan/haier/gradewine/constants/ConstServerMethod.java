/*
 * Static store for values returned at login, such as user id, mac id, device type, protocol and
 * SmartLink versions, status and special code, plus one boolean binding flag per user name. Every
 * method first creates the shared mPrefs from the Context it receives if none exists yet, then
 * saves or reads one value through it. Each setter pairs with its getter only through the same key
 * literal, so both must change together. No call order is needed, since any method can be the
 * first to create mPrefs.
 */
package com.telravan.haier.gradewine.constants;

import android.content.Context;

import com.galdarix.app.smartwater.consts.SharedPreferencesWater;

public class ConstServerMethod {
	/**
	 * Built from the Context of whichever method runs first, then reused by every later call,
	 * whose Context argument is then not used.
	 */
	private static SharedPreferencesWater mPrefs;

	/**
	 * 保存登录返回用户的ID
	 *
	 * @param userId
	 */
	public static void setUserId(Context mContext, String userId) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("userId", userId);
	}
	/**
	 * 获取登录返回用户的ID
	 *
	 * @return
	 */
	public static String getUserId(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// What comes back for a key that was never saved is decided by sharedGetString, not by
		// this class.
		return mPrefs.sharedGetString("userId");
	}
	/**
	 * 保存登录返回用户的MacId
	 *
	 * @param macId
	 */
	public static void setMacId(Context mContext, String macId) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("macId", macId);
	}
	/**
	 * 获取登录返回用户的MacId
	 *
	 * @return
	 */
	public static String getMacId(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("macId");
	}

	/**
	 * 保存登录返回用户设备的type
	 *
	 * @param type
	 */
	public static void setTypeId(Context mContext, String type) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// Stored under the key "type", not "typeId", and getTypeId reads that same key.
		mPrefs.sharedSaveString("type", type);
	}
	/**
	 * 获取登录返回用户的type
	 *
	 * @return
	 */
	public static String getTypeId(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("type");
	}

	/**
	 * 保存登录返回用户 Identifier
	 *
	 * @param TypeIdentifier
	 *
	 */
	public static void setTypeIdentifier(Context mContext, String TypeIdentifier) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// The key is "TypeIdentifier" with a capital T, exactly the literal getTypeIdentifier
		// reads.
		mPrefs.sharedSaveString("TypeIdentifier", TypeIdentifier);
	}

	/**
	 * 获取登录返回用户Identifier
	 *
	 * @return
	 */
	public static String getTypeIdentifier(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("TypeIdentifier");

	}

	/**
	 * 保存登录返回eProtocolVer
	 *
	 * @param eProtocolVer
	 */
	public static void setEProtocolVer(Context mContext, String eProtocolVer) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// Kept under "eProtocolVer", the same literal that getEProtocolVer reads back.
		mPrefs.sharedSaveString("eProtocolVer", eProtocolVer);
	}

	/**
	 * 获取登录返回eProtocolVer
	 *
	 * @return
	 */
	public static String getEProtocolVer(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("eProtocolVer");

	}

	/**
	 * 保存登录返回用户的smartLinkSoftwareVersion
	 *
	 * @param smartLinkSoftwareVersion
	 *
	 */
	public static void setSmartLinkSoftwareVersion(Context mContext,
			String smartLinkSoftwareVersion) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// The key is the full field name, the same literal that getSmartLinkSoftwareVersion reads;
		// the hardware, devfile and platform pairs below follow the same rule.
		mPrefs.sharedSaveString("smartLinkSoftwareVersion",
				smartLinkSoftwareVersion);
	}

	/**
	 * 获取登录返回用户的smartLinkSoftwareVersion
	 *
	 * @return
	 */
	public static String getSmartLinkSoftwareVersion(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("smartLinkSoftwareVersion");

	}

	/**
	 * 保存登录返回用户的smartLinkHardwareVersion
	 *
	 * @param smartLinkHardwareVersion
	 *
	 */
	public static void setSmartLinkHardwareVersion(Context mContext,
			String smartLinkHardwareVersion) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("smartLinkHardwareVersion",
				smartLinkHardwareVersion);
	}

	/**
	 * 获取登录返回用户的smartLinkHardwareVersion
	 *
	 * @return
	 *
	 */
	public static String getSmartLinkHardwareVersion(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("smartLinkHardwareVersion");
	}

	/**
	 * 保存登录返回用户的smartLinkDevfileVersion
	 *
	 * @param smartLinkDevfileVersion
	 **/

	public static void setSmartLinkDevfileVersion(Context mContext,
			String smartLinkDevfileVersion) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("smartLinkDevfileVersion",
				smartLinkDevfileVersion);
	}

	/**
	 * 获取登录返回用户的smartLinkDevfileVersion
	 *
	 * @return
	 *
	 */
	public static String getSmartLinkDevfileVersion(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("smartLinkDevfileVersion");

	}

	/**
	 * 保存登录返回用户的用户的smartLinkPlatform
	 *
	 * @param smartLinkPlatform
	 *
	 */
	public static void setSmartLinkPlatform(Context mContext,
			String smartLinkPlatform) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("smartLinkPlatform", smartLinkPlatform);
	}

	/**
	 * 获取登录返回用户用户的smartLinkPlatform
	 *
	 * @return
	 *
	 */
	public static String getSmartLinkPlatform(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("smartLinkPlatform");

	}

	/**
	 * 保存登录返回用户的用户机器的Status
	 *
	 * @param Status
	 */
	public static void setStatus(Context mContext, String Status) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// Status is kept under the key "online", not "status", and getStatus reads that same key.
		mPrefs.sharedSaveString("online", Status);
	}

	/**
	 * 获取登录返回用户的用户机器的Status
	 *
	 * @return
	 */
	public static String getStatus(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("online");

	}

	/**
	 * 保存登录返回用户的用户机器的specialCode
	 *
	 * @param SpecialCode
	 *
	 */
	public static void setSpecialCode(Context mContext, String SpecialCode) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		mPrefs.sharedSaveString("specialCode", SpecialCode);
	}

	/**
	 * 获取登录返回用户的用户机器的specialCode
	 *
	 * @return
	 *
	 */
	public static String getSpecialCode(Context mContext) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		return mPrefs.sharedGetString("specialCode");

	}
	/**
	 * 保存设备是否绑定
	 *
	 * @param userName
	 */
	public static void setIsBinder(Context mContext, String userName,
			Boolean isBinder) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// The user name itself is the key, so each user name holds its own flag instead of sharing
		// one fixed key like the setters above.
		mPrefs.sharedSaveBoolean(userName, isBinder);

	}

	/**
	 * 获取设备是否绑定
	 *
	 * @return
	 */
	public static Boolean getIsBinder(Context mContext, String userName) {
		if (null == mPrefs) {
			mPrefs = new SharedPreferencesWater(mContext);
		}
		// The result for a user name never saved is decided by sharedGetBoolean, and is returned
		// as a Boolean object.
		return mPrefs.sharedGetBoolean(userName);

	}

}
