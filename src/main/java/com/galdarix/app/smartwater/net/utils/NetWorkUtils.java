/*
 * Looks up a string by key in one of four properties files under the app's assets, choosing the
 * file either by an int type constant or by calling the matching per-file method. Each lookup
 * opens the asset, hands the stream to Configuration and returns its value, which is an empty
 * string when the key is absent. The Callback variants report success before returning, and they
 * give null instead of throwing when the asset cannot be opened.
 */
package com.galdarix.app.smartwater.net.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 用来读取Assets下的properties文件的数据的类
 */
public class NetWorkUtils {
    /**
     * Each constant selects one asset file in getJsonManage: 1 bind, 2 select, 3 reservation, 4
     * user.
     */
    public static final int BIND_MANAGER = 1;
    public static final int SELECTOR_MANAGER = 2;
    public static final int RESERVATION_MANAGER = 3;
    public static final int USER_MANAGER = 4;
    int type;

    /**
     * Failures to open the asset propagate as exceptions. A type outside 1 to 4 matches no branch
     * and returns null, so type 5 gives null while type 4 with an unknown key gives "".
     */
    public static String getJsonManage(Context context, String url, int type) throws Exception {
        String m_strTempJson = null;

        if (type == BIND_MANAGER) {
            InputStream ins = context.getAssets().open("bindmanage.properties");
            Configuration configer = new Configuration(ins);
            m_strTempJson = configer.getValue(url);

        } else if (type == SELECTOR_MANAGER) {
            InputStream ins = context.getAssets().open("selectmanage.properties");
            Configuration configer = new Configuration(ins);
            m_strTempJson = configer.getValue(url);

        } else if (type == RESERVATION_MANAGER) {
            InputStream ins = context.getAssets().open("reservationmanage.properties");
            Configuration configer = new Configuration(ins);
            m_strTempJson = configer.getValue(url);

        } else if (type == USER_MANAGER) {
            InputStream ins = context.getAssets().open("usermanage.properties");
            Configuration configer = new Configuration(ins);
            m_strTempJson = configer.getValue(url);
        }

        return m_strTempJson;
    }

    public interface Callback {
        public void doOnSuccess();
    }

    /**
     * The IOException can only come from opening the asset, since Configuration handles load
     * errors itself; in that case the callback is skipped and null is returned.
     */
    public static String getJsonBindManager(Context context, String url, Callback call) {
        InputStream ins;
        try {
            ins = context.getAssets().open("bindmanage.properties");
            Configuration configer = new Configuration(ins);
            String m_strTempJson = configer.getValue(url);
            // Runs even when the key is missing and the value is ""; a null call throws
            // NullPointerException after the lookup.
            call.doOnSuccess();
            return m_strTempJson;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Same flow as getJsonBindManager, against the reservation asset file.
     */
    public static String getJsonReservationManager(Context context, String url, Callback call) {
        InputStream ins;
        try {
            ins = context.getAssets().open("reservationmanage.properties");
            Configuration configer = new Configuration(ins);
            String m_strTempJson = configer.getValue(url);
            call.doOnSuccess();
            return m_strTempJson;
        } catch (IOException e) {
            return null;
        }
    }    
    
    
    /**
     * Same flow, against the select asset file.
     */
    public static String getJsonSelectManager(Context context, String url, Callback call) {
        InputStream ins;
        try {
            ins = context.getAssets().open("selectmanage.properties");
            Configuration configer = new Configuration(ins);
            String m_strTempJson = configer.getValue(url);
            call.doOnSuccess();
            return m_strTempJson;
        } catch (IOException e) {
            return null;
        }
    }     
    
    
    /**
     * Same flow, against the user asset file.
     */
    public static String getJsonUserManager(Context context, String url, Callback call) {
        InputStream ins;
        try {
            ins = context.getAssets().open("usermanage.properties");
            Configuration configer = new Configuration(ins);
            String m_strTempJson = configer.getValue(url);
            call.doOnSuccess();
            return m_strTempJson;
        } catch (IOException e) {
            return null;
        }
    }
}
