/*
 * Stores and reads per-device and per-user values (user id, device MAC, type, protocol and module
 * versions, online status, special code, binding flags) through one SharedPreferencesWater kept in
 * a static field. Every setter and getter first makes sure that shared instance exists, building
 * it from whichever Context reaches it first, then saves or reads under a fixed key. Because the
 * instance is static, a value written by one caller can be read by any other without passing the
 * store around. Setters write synchronously, and string getters return null until a value has been
 * stored.
 */
package com.galdarix.app.smartwater.consts;

import android.content.Context;
import android.util.Log;

public class ConstServerMethod {

    /**
     * Created on first use from the Context of the first call. While it is non-null, the Context
     * arguments of later calls are ignored.
     */
    private static SharedPreferencesWater mPrefs;

    public static void setUserId(Context mContext, String userId) {//用户id
        if (mPrefs == null) {
            // Every method in this class opens with the same lazy check, so any of them can be the
            // first call that builds the store.
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("userId", userId);
    }

    public static String getUserId(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        // Returns null until setUserId has run, because sharedGetString defaults to null for a
        // missing key.
        return mPrefs.sharedGetString("userId");
    }

    public static void setMacId(Context mContext, String macId) {   //设备macId
        Log.e("+++++++++++", "+++++++++++=+++++" + macId);
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("macId", macId);
    }

    public static String getMacId(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        // Returns exactly the string passed to setMacId, with no formatting. It is null if no MAC
        // has been saved yet.
        return mPrefs.sharedGetString("macId");
    }

    public static void setTypeId(Context mContext, String type) {  //设备type
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        // The type is kept as a plain string under "type". Nothing here checks it against the
        // fixed type that BinderAPIBinderMachine sends.
        mPrefs.sharedSaveString("type", type);
    }

    public static String getTypeId(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("type");
    }


    public static void setTypeIdentifier(Context mContext, String TypeIdentifier) {  //设备TypeIdentifier
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("TypeIdentifier", TypeIdentifier);
    }

    public static String getTypeIdentifier(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("TypeIdentifier");
    }

    public static void setEProtocolVer(Context mContext, String eProtocolVer) {  //设备协议版本
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("eProtocolVer", eProtocolVer);
    }

    public static String getEProtocolVer(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("eProtocolVer");
    }

    public static void setSmartLinkSoftwareVersion(Context mContext, String smartLinkSoftwareVersion) {  //设备SV软件版本
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("smartLinkSoftwareVersion", smartLinkSoftwareVersion);
    }

    public static String getSmartLinkSoftwareVersion(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("smartLinkSoftwareVersion");
    }

    public static void setSmartLinkHardwareVersion(Context mContext, String smartLinkHardwareVersion) {  //设备SV硬件版本
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("smartLinkHardwareVersion", smartLinkHardwareVersion);
    }

    public static String getSmartLinkHardwareVersion(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("smartLinkHardwareVersion");
    }

    public static void setSmartLinkDevfileVersion(Context mContext, String smartLinkDevfileVersion) {  //设备SV文件版本
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("smartLinkDevfileVersion", smartLinkDevfileVersion);
    }

    public static String getSmartLinkDevfileVersion(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("smartLinkDevfileVersion");
    }

    public static void setSmartLinkPlatform(Context mContext, String smartLinkPlatform) {  //设备SV平台
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("smartLinkPlatform", smartLinkPlatform);
    }

    public static String getSmartLinkPlatform(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("smartLinkPlatform");
    }

    public static void setStatus(Context mContext, String online) {  //设备在线状态
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        // The value is stored under the key "online", not "status". For example, setStatus(ctx,
        // "1") makes getStatus return "1", but any direct read of the preference file must use
        // "online".
        mPrefs.sharedSaveString("online", online);
    }

    public static String getStatus(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("online");
    }


    public static void setSpecialCode(Context mContext, String specialCode) {  //设备specialCode
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveString("specialCode", specialCode);
    }

    public static String getSpecialCode(Context mContext) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetString("specialCode");
    }

    /**
     * Unlike the string setters, the caller's userName itself is the preference key, so each user
     * name gets its own flag in the same file as the fixed keys above. A null isBinder throws
     * NullPointerException when it is unboxed for putBoolean.
     */
    public static void setIsBinder(Context mContext, String userName, Boolean isBinder) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        mPrefs.sharedSaveBoolean(userName, isBinder);
    }

    /**
     * Never returns null: a user name with no stored flag reads as false, which is then boxed into
     * the Boolean result.
     */
    public static Boolean getIsBinder(Context mContext, String userName) {
        if (mPrefs == null) {
            mPrefs = new SharedPreferencesWater(mContext);
        }
        return mPrefs.sharedGetBoolean(userName);
    }
}
