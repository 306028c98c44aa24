package com.telravan.haier.gradewine.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telravan.haier.gradewine.base.GradewineApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

/**
 * General helpers of the app (B screens): units, JSON, app files, resources, browser, install.
 */
public class AppUtil {

    /** Request code used when asking for the camera permission. */
    public static final int REQUEST_CODE_CAMERA = 1001;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /** dp to whole pixels for this screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Parses a JSON reply into the given bean class. Null, empty or malformed text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            AppLogger.e("fromJson " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    /** The app's private files folder (where the .ini config files live). */
    public static String getFilesDirPath() {
        return GradewineApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    /** A string resource, read through the application. */
    public static String getRString(int resId) {
        return GradewineApplication.getInstance().getString(resId);
    }

    /** Same as {@link #getRString(int)}. */
    public static String getRsString(int resId) {
        return getRString(resId);
    }

    /**
     * The uHome request sign: SHA-256 over appId + appKey + clientId, as lower-case hex.
     */
    public static String getSign(String appId, String appKey, String clientId) {
        String text = (appId == null ? "" : appId) + (appKey == null ? "" : appKey)
                + (clientId == null ? "" : clientId);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole file as UTF-8 text, or null when it can't be read. */
    public static String getTextFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(readAll(in), UTF_8);
        } catch (IOException e) {
            AppLogger.e("getTextFromFile " + path + ": " + e);
            return null;
        } finally {
            Utility.closeSilently(in);
        }
    }

    /**
     * Copies an asset (e.g. "resource/system.ini") to dest, replacing it. Returns false when the
     * asset is missing or the copy fails.
     */
    public static boolean copyAssetsFile(Context context, String assetPath, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            AppLogger.e("copyAssetsFile " + assetPath + ": " + e);
            dest.delete();
            return false;
        } finally {
            Utility.closeSilently(in);
            Utility.closeSilently(out);
        }
    }

    /**
     * Unpacks a downloaded .tar.gz file into destDir (the config update). Entries that would land
     * outside destDir are refused. Returns true when the archive was read to its end.
     */
    public static boolean unTarGz(String archivePath, String destDir) {
        if (archivePath == null || destDir == null) {
            return false;
        }
        InputStream in = null;
        try {
            File dest = new File(destDir).getCanonicalFile();
            in = new GZIPInputStream(new FileInputStream(archivePath));
            byte[] header = new byte[512];
            while (readFully(in, header)) {
                if (isZeroBlock(header)) {
                    break; // end of archive
                }
                String name = tarString(header, 0, 100);
                String prefix = tarString(header, 345, 155);
                // POSIX ustar ("ustar\0") keeps the start of long names in the prefix field
                if (prefix.length() > 0 && header[257] == 'u' && header[262] == 0) {
                    name = prefix + "/" + name;
                }
                String sizeField = tarString(header, 124, 12).trim();
                long size = sizeField.length() == 0 ? 0 : Long.parseLong(sizeField, 8);
                char type = (char) header[156];
                File target = new File(dest, name).getCanonicalFile();
                boolean inside = target.getPath().startsWith(dest.getPath() + File.separator);
                if (type == '5') {
                    if (inside) {
                        target.mkdirs();
                    }
                } else if ((type == '0' || type == 0) && inside) {
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        copyBytes(in, out, size);
                    } finally {
                        out.close();
                    }
                } else {
                    if (!inside) {
                        AppLogger.e("unTarGz skips " + name);
                    }
                    skipBytes(in, size);
                }
                // entries are padded to whole 512-byte blocks
                long pad = (512 - size % 512) % 512;
                skipBytes(in, pad);
            }
            return true;
        } catch (IOException | NumberFormatException e) {
            AppLogger.e("unTarGz " + archivePath + ": " + e);
            return false;
        } finally {
            Utility.closeSilently(in);
        }
    }

    /** Hands the downloaded apk to the system installer. */
    public static void installApk(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** True when a network connection is up. */
    public static boolean isConnected(Context context) {
        return Utility.isConnected(context);
    }

    /** Opens url in the app's web screen (see {@link Utility#openInnerBrowser(Activity, String)}). */
    public static void openInnerBrowser(Activity activity, String url) {
        Utility.openInnerBrowser(activity, url);
    }

    /** Opens url in the app's web screen with a share text and share type. */
    public static void openInnerBrowser(Activity activity, String desc, String url, int shareType) {
        Utility.openInnerBrowser(activity, desc, url, shareType);
    }

    /**
     * True when the camera may be used. Otherwise, with request set, the system permission
     * prompt is shown (the caller tries again after the user answered).
     */
    public static boolean checkCameraPermission(Activity activity, boolean request) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private static void copyBytes(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buf = new byte[8192];
        while (count > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, count));
            if (n == -1) {
                throw new IOException("archive ends inside an entry");
            }
            out.write(buf, 0, n);
            count -= n;
        }
    }

    private static void skipBytes(InputStream in, long count) throws IOException {
        byte[] buf = new byte[8192];
        while (count > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, count));
            if (n == -1) {
                throw new IOException("archive ends inside an entry");
            }
            count -= n;
        }
    }

    /** Reads exactly buf.length bytes; false at a clean end of stream. */
    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n == -1) {
                if (off == 0) {
                    return false;
                }
                throw new IOException("truncated tar header");
            }
            off += n;
        }
        return true;
    }

    private static boolean isZeroBlock(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** A NUL-terminated ASCII field of a tar header. */
    private static String tarString(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, Charset.forName("US-ASCII"));
    }
}
