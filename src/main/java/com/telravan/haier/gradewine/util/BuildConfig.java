package com.telravan.haier.gradewine.util;

import android.os.Environment;

import com.telravan.haier.gradewine.base.GradewineApplication;

import java.io.File;

/**
 * Build switches and fixed values of the app, plus the way the current user logged in.
 */
public class BuildConfig {

    /** Production build: use the real uHome app id, client id and computed sign. */
    public static final boolean isProduce = true;
    /** Log in through the user-center API (token + captcha) rather than the older kacha login. */
    public static final boolean isNewLoginApi = true;

    /** The app id sent with the version check and the gateway request. */
    public static final String APP_ID = "gradewine-android";

    /** Values of LOGIN_TYPE. */
    public static final int GUEST_TYPE = 0;
    public static final int PHONE_TYPE = 1;
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_WX = 3;
    public static final int LOGIN_TYPE_SINA = 4;

    /** How the current user logged in; a guest until a login succeeds. */
    public static int LOGIN_TYPE = GUEST_TYPE;

    /**
     * Folder for the camera's label photos: "pic" in the app's external files folder, or in
     * its private files folder when there is no external storage.
     */
    public static String getPicSavePath() {
        GradewineApplication app = GradewineApplication.getInstance();
        File dir = null;
        if (app != null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = app.getExternalFilesDir("pic");
            }
            if (dir == null) {
                dir = new File(app.getFilesDir(), "pic");
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "gradewine" + File.separator + "pic");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
