/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers whichever
 * handler was installed before it. On a crash it builds a text report from the time, package
 * version, device, SDK level, thread name and stack trace, and writes it to a timestamped file in
 * a crash folder under the app's files folder. It then passes the exception on to the remembered
 * handler. init must run before a crash, since both report steps read the stored context.
 */
package com.telravan.haier.gradewine.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions, writes a crash report (app version, device, stack trace) to
 * files/crash/ and then hands the exception on to the previous handler, so the process ends as
 * it normally would.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private boolean mDebug;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the handler for all threads. With debug the report is also written to the log.
     */
    public void init(Context context, boolean debug) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity; otherwise the given context is used as is.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDebug = debug;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not store this instance as the previous handler, or uncaughtException
        // would call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Catching Throwable means a failure while building or writing the report still lets the
        // exception reach the previous handler below.
        try {
            String report = buildReport(thread, ex);
            File file = saveReport(report);
            Log.e(TAG, "crash report written to " + file);
            if (mDebug) {
                Log.e(TAG, report);
            }
        } catch (Throwable t) {
            Log.e(TAG, "could not write crash report", t);
        }
        // When no handler was installed before init, nothing more happens after the report has
        // been written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append('\n');
            sb.append("versionCode=").append(info.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            sb.append("version=unknown\n");
        }
        sb.append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        sb.append(sw.toString());
        return sb.toString();
    }

    private File saveReport(String report) throws IOException {
        File dir = new File(mContext.getFilesDir(), "crash");
        // A folder that can't be created throws, and uncaughtException logs that and carries on.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Names have one-second resolution, so a second crash within the same second overwrites
        // the earlier report.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date())
                + ".log";
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(report.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return file;
    }
}
