/*
 * Static helpers used across screens: string trimming and MD5 hashing, a version check against the
 * fixed base 1.0.0, connectivity queries, zip extraction, list and keyboard helpers, email and
 * in-app browser launching, a URL reachability probe, and filling wine detail views. The class
 * holds no state; each method works only on its arguments and the Android services it fetches. The
 * openInnerBrowser overloads funnel into four-argument versions, which check isConnected before
 * starting the web view activity. The wine view filler builds a Handler that applies what == 0
 * messages as the wine image, the same message shape handlerBitmap posts from its worker thread.
 */
package com.telravan.haier.gradewine.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.GalleryActivity;
import com.telravan.haier.gradewine.activity.KachaWebViewActivity;
import com.telravan.haier.gradewine.bean.WineSimpleDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utility {

    /**
     * Null-tolerant trim: null in, null out; otherwise leading and trailing whitespace is removed.
     */
    public static String trim(String input) {
        if (input != null) {
            return input.trim();
        }

        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits, or null if no MD5 provider exists; a null str throws NullPointerException, which the
     * catch does not handle.
     */
    public static String getMD5(String str) {
        String result = null;
        try {
            // 생성할 MessageDigest 객체 (java.security.MessageDigest)
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 문자열의 내용을 사용해서 message digest update 하기
            md.update(str.getBytes());
            // 바이트 배열로 digest 만들기
            byte[] digest = md.digest();

            // byte 배열의 digest 내용을 읽고 저장한다.
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two hex digits, high nibble first; masking with 0xf0 and 0x0f
            // drops sign extension, so byte -1 gives "ff" and byte 10 gives "0a" rather than "a".
            for (byte b : digest) {
                // 8비트의 바이트를 2자리의 문자열로 바꾸어 저장한다.
                sb.append(Integer.toHexString((b & 0xf0) >> 4)).append(
                        Integer.toHexString(b & 0x0f));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * 是否有更新
     * @param version
     * @return
     */
    public static boolean isUpdateConfig(String version) {
        // Compares dotted numeric parts left to right up to the shorter length and stops at true
        // as soon as a base part exceeds the version part: "0.9.5" gives true at the first part,
        // while "2.0.0" gives false. A non-numeric part throws NumberFormatException from
        // Integer.valueOf, and a null version throws before any comparison.
        boolean isUpdate = false;
  String[] versionParts = version.split("\\.");
        String[] baseParts = "1.0.0".split("\\.");
  if(!version.equals("1.0.0")) {        // 版本号相同不用更新
   int min = versionParts.length >= baseParts.length ? baseParts.length : versionParts.length;
   for(int i = 0; i < min; i++) {
    int versionPart = Integer.valueOf(versionParts[i]);
    int basePart = Integer.valueOf(baseParts[i]);
    if(basePart > versionPart) {           // 1.0.0 的该位大于传入版本时有更新
     isUpdate =  true;
     break;
    }
   }
   // When all shared parts match and the version has fewer parts, as "1.0" against 1.0.0, the
   // result is true.
   if(baseParts.length > versionParts.length && !isUpdate)// 示例：传入1.0 位数少于1.0.0
    isUpdate =  true;
  }
  return isUpdate;
 
    }    

    /**
     * True when at least one installed activity resolves the intent, so starting it will not fail
     * with ActivityNotFoundException.
     */
    public static boolean isIntentSafe(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                intent, 0);
        return activities.size() > 0;
    }

    /**
     * A Uri whose path starts with /external is resolved through the MediaStore DATA column of the
     * first cursor row; any other Uri returns its raw path unchanged. managedQuery leaves the
     * cursor's lifecycle to the activity.
     */
    public static String getPicPathFromUri(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();

        if (path.startsWith("/external")) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.managedQuery(uri, projection, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            return cursor.getString(column_index);
        }

        return path;
    }

    /**
     * Builds key=value pairs joined by &, with both sides URL-encoded in UTF-8, in the map's key
     * iteration order; a null map gives an empty string.
     */
    public static String encodeUrl(Map<String, String> parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        Set<String> keys = parameters.keySet();
        for (String key : keys) {
            // Entries with an empty value are dropped, except the keys description and url, which
            // are kept even when empty: {a:"1", b:"", url:""} yields a=1&url= (pair order follows
            // the map).
            if (TextUtils.isEmpty(parameters.get(key))
                    && !key.equals("description") && !key.equals("url")) {
                continue;
            }
            // first tracks whether a separator is due, so skipped entries never leave a leading or
            // doubled &.
            if (first)
                first = false;
            else
                sb.append("&");
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
                        .append(URLEncoder.encode(parameters.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return sb.toString();
    }
    
    /**
     * True only when an active network exists and reports connected; with no active network, as in
     * airplane mode, it is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected() ? true : false);
    }

    public static boolean isWifi(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns -1 when nothing is connected, otherwise the ConnectivityManager TYPE_* constant of
     * the active network, such as TYPE_WIFI.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return -1;
        return info.getType();
    }

    /**
     * Any connected network that is not Wi-Fi counts, Ethernet or Bluetooth included, not only
     * mobile data.
     */
    public static boolean isGprs(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Null-tolerant close that swallows IOException, for finally blocks where a close failure must
     * not replace the method's own result.
     */
    public static void closeSilently(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException t) {
            // do nothing
        }
    }

    /**
     * Reads GL_MAX_TEXTURE_SIZE, querying again if the first read gives 0, and divides its square
     * by color: a size of 4096 with color 4 gives 4096*4096/4 = 4194304. If both reads leave 0 the
     * result is 0, and color 0 throws ArithmeticException.
     */
    public static int getMaxLeftWidthOrHeightImageViewCanRead(int color) {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        if (maxTextureSize[0] == 0) {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        }
        return maxTextureSize[0] * maxTextureSize[0] / color;
    }

    /**
     * Runs the same texture-size query but returns the fixed 2048 whatever the query yields.
     */
    public static int getBitmapMaxWidthAndMaxHeight() {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        if (maxTextureSize[0] == 0) {
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        }
        return 2048;
    }

    /**
     * Extracts the archive into filePath, creating it if missing, and returns true only when at
     * least one entry was read and every entry was written. Any failure is logged and gives false,
     * possibly after earlier entries were already extracted. In every case, including failure and
     * an empty archive, the finally block tries to delete the archive file.
     */
    public static boolean unZip(String unZipfileName, String filePath) {
        FileOutputStream fileOut = null;
        ZipInputStream zipIn = null;
        ZipEntry entry;
        File file;

        try {
            AppLogger.d("unZip in ");

            // The trailing separator keeps filePath + entry name from gluing the name onto the
            // last directory segment; without it, /data/out + a.txt would become /data/outa.txt.
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath + File.separator;
            }

            new File(filePath).mkdirs();
            // The canonical form resolves .. and symlinks, so the containment test compares real
            // paths; the appended separator stops /data/out2/x from passing as inside /data/out.
            String targetDir = new File(filePath).getCanonicalPath() + File.separator;

            byte[] buffer = new byte[4096];
            int readLen = 0;
            zipIn = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(unZipfileName)));

            entry = zipIn.getNextEntry();
            // 压缩包为空
            if (entry == null) {
                return false;
            }
            while (entry != null) {
                // An entry name such as ../x resolves outside targetDir; the check below then
                // throws, the catch turns that into false, and extraction stops at that entry.
                file = new File(filePath + entry.getName());
                AppLogger.d("unZiping: " + entry.getName());

                // 拒绝解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(targetDir)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }

                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {

                    // Parent directories are created on demand because an archive can list a file
                    // before its directory entry, or with no directory entry at all.
                    File parentDir = file.getParentFile();
                    if (!parentDir.exists())
                        parentDir.mkdirs();

                    // Each file stream is closed right after its entry is copied. fileOut keeps
                    // the last stream, so the close in finally repeats harmlessly after success
                    // and closes a half-written file when a copy threw.
                    fileOut = new FileOutputStream(file);
                    while ((readLen = zipIn.read(buffer)) > 0) {
                        fileOut.write(buffer, 0, readLen);
                    }
                    fileOut.flush();
                    fileOut.close();
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }

        } catch (Exception e) {
            AppLogger.e("" + e);
            return false;
        } finally {
            try {
                if (zipIn != null)
                    zipIn.close();

                if (fileOut != null)
                    fileOut.close();

            } catch (Exception e2) {
            }

            // 删除压缩包
            File f1 = new File(unZipfileName);
            // The archive is renamed to name.temp and that file is deleted; if the rename fails,
            // the delete targets a missing file and the archive stays in place.
            File f2 = new File(unZipfileName + ".temp");
            f1.renameTo(f2);
            f2.delete();

        }
        return true;
    }

    /**
     * Sizes the ListView to show every row at once by summing each row's measured height plus
     * dividers: 3 rows of 50 px with a 2 px divider give 150 + 2*2 = 154. Each row view is built
     * fresh from the adapter, with no recycling. With zero items the height comes out as minus one
     * divider height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height,
            // independent of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The ListView needs layout params already, from its parent or set directly; otherwise
        // getLayoutParams returns null.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Hides the keyboard for the window that holds editText, using the view's window token.
     */
    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Toggles rather than forces the keyboard: if it is already visible, this call hides it. The
     * input service is taken from editText's own context.
     */
    public static void showSoftInput(Context context, EditText editText) {
        editText.getContext();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Opens a mailto: chooser addressed to emailAddress, with message placed in the subject line
     * and title as the chooser caption; no body text is set.
     */
    public static void openEmail(Activity activity, String emailAddress,
            String message, String title) {
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailAddress, null));
        messageIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        activity.startActivity(Intent.createChooser(messageIntent, title));
    }

    /**
     * Defaults share_type to -1 and forwards.
     */
    public static void openInnerBrowser(Activity activity, String url) {
        openInnerBrowser(activity, url, -1);
    }

    /**
     * Defaults desc to empty, so the final overload adds no share_content extra.
     */
    public static void openInnerBrowser(Activity activity, String url,
            int share_type) {
        openInnerBrowser(activity, "", url, share_type);
    }

    @JavascriptInterface
    public static void openInnerBrowser(Activity activity, String desc,
            String url, int share_type) {
        // A null url silently does nothing; an empty url is still passed to the web view.
        if (url == null) {
            return;
        }
        // Connectivity is checked first; when offline, only a short toast appears and no activity
        // starts.
        if (isConnected(activity)) {
            Intent openInnerBrowser = new Intent(activity,
                    KachaWebViewActivity.class);
            openInnerBrowser.putExtra("url", url);
            openInnerBrowser.putExtra("share_type", share_type);
            if (!StringUtils.isEmpty(desc)) {
                openInnerBrowser.putExtra("share_content", desc);
            }
            activity.startActivity(openInnerBrowser);
        } else {
            Toast.makeText(activity, R.string.unknown_network_error,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same steps as the Activity overload, but it accepts any Context.
     */
    @JavascriptInterface
    public static void openInnerBrowser(Context ctx, String desc, String url,
            int share_type) {
        if (url == null) {
            return;
        }
        if (isConnected(ctx)) {
            Intent openInnerBrowser = new Intent(ctx, KachaWebViewActivity.class);
            openInnerBrowser.putExtra("url", url);
            openInnerBrowser.putExtra("share_type", share_type);
            if (!StringUtils.isEmpty(desc)) {
                openInnerBrowser.putExtra("share_content", desc);
            }
            ctx.startActivity(openInnerBrowser);
        } else {
            Toast.makeText(ctx, R.string.unknown_network_error,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Probes a URL with a HEAD request and 1 s connect and read timeouts, returning true for
     * status 200 to 399. Invalid URLs, timeouts and other IOExceptions give false. The call blocks
     * for up to about two seconds, so it must run off the main thread, where Android rejects
     * network calls.
     */
    public static boolean URLIsReachable(String urlin) {

        if (URLUtil.isValidUrl(urlin)) {
            urlin = urlin.replaceFirst("https", "http");
        } else {
            return false;
        }
        try {
            URL url = new URL(urlin);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            urlConnection.setConnectTimeout(1000); // <- 1 Second Timeout
            urlConnection.setReadTimeout(1000);
            urlConnection.setRequestMethod("HEAD");
            // An empty Accept-Encoding keeps the server from sending gzip, which HttpURLConnection
            // would otherwise request and decode transparently.
            urlConnection.setRequestProperty("Accept-Encoding", ""); // 但得要防范一些gzip解码的发生
            final int responseCode = urlConnection.getResponseCode();
            // Redirect statuses count as reachable because the accepted range ends at 399.
            if ((200 <= responseCode) && (responseCode <= 399)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 显示贴标简要信息
    public static void setWineSimpleDataView(final Activity activity,
            final WineSimpleDataBean dataBean, final ImageLoader imageLoader,
            final DisplayImageOptions options, boolean longTimeAgo) {

        // 加载控件
        final ImageView wineImageView = (ImageView) activity
                .findViewById(R.id.wine_img);
        // Fills the wine detail views of the activity's current layout from dataBean. Each
        // looked-up id must exist in that layout, or the later setText and listener calls hit a
        // null view.
        TextView wineNameCh = (TextView) activity
                .findViewById(R.id.wine_name_ch);
        TextView wineNameEn = (TextView) activity
                .findViewById(R.id.wine_name_en);
        TextView wineCountry = (TextView) activity
                .findViewById(R.id.wine_country);
        TextView wineRegion = (TextView) activity
                .findViewById(R.id.wine_region);
        TextView wineYear = (TextView) activity.findViewById(R.id.wine_year);

        // 获取图片url
        String img = dataBean.imageUrl;
        
        //Handler
         final Handler handler = new Handler() {
             
             @Override
             public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                 // Only what == 0 carries a bitmap, matching the messages handlerBitmap posts. new
                 // Handler() binds to the creating thread's Looper, so this method must run on a
                 // thread that has one, normally the main thread.
                 if (msg.what == 0) {
                     wineImageView.setImageBitmap((Bitmap)msg.obj);
                 } 
             }   
         };  
         
        // 点击展示大图
        wineImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the gallery with no image list attached.
                Intent intent = new Intent(activity, GalleryActivity.class);
                ArrayList<String> resUrlLsit = new ArrayList<String>();
                activity.startActivity(intent);
            }
        });

        // 设置各个控件值
        if (StringUtils.isBlank(dataBean.wine_name)) {
            // A blank Chinese name puts the English name in the Chinese field and leaves the
            // English field as it was.
            wineNameCh.setText(dataBean.wine_name_en);
        } else {
            wineNameCh.setText(dataBean.wine_name);
            wineNameEn.setText(dataBean.wine_name_en);
        }

        wineCountry.setText(StringUtils.replaceBlank(dataBean.country));
        wineRegion.setText(StringUtils.replaceBlank(dataBean.region));

        String year = dataBean.year;
        // The year is shown only when the caller passes longTimeAgo and a year exists; it is
        // formatted through the wine_year string resource with year as the argument.
        if (!StringUtils.isEmpty(year) && longTimeAgo) {
            wineYear.setText(String.format(
                    activity.getString(R.string.wine_year), year));
        }
    }

    /**
     * Fills the same fields as setWineSimpleDataView but without any image handling or the
     * blank-name fallback: both names are set directly.
     */
    public static void setWineMarkDataView(Activity activity,
            WineSimpleDataBean dataBean, ImageLoader imageLoader,
            DisplayImageOptions options, boolean longTimeAgo) {

        // 加载五个控件

        TextView wineNameCh = (TextView) activity
                .findViewById(R.id.wine_name_ch);
        TextView wineNameEn = (TextView) activity
                .findViewById(R.id.wine_name_en);
        TextView wineCountry = (TextView) activity
                .findViewById(R.id.wine_country);
        TextView wineRegion = (TextView) activity
                .findViewById(R.id.wine_region);
        TextView wineYear = (TextView) activity.findViewById(R.id.wine_year);

        // 设置各个控件值
        wineNameCh.setText(dataBean.wine_name);
        wineNameEn.setText(dataBean.wine_name_en);

        wineCountry.setText(StringUtils.replaceBlank(dataBean.country));
        wineRegion.setText(StringUtils.replaceBlank(dataBean.region));

        String year = dataBean.year;
        if (!StringUtils.isEmpty(year) && longTimeAgo) {
            // Non-vintage wines, NV in any letter case, show the literal NV instead of the
            // formatted year.
            if (year.equalsIgnoreCase("NV")) {
                wineYear.setText("NV");
            } else {
                wineYear.setText(String.format(
                        activity.getString(R.string.wine_year), year));
            }
        }
    }

    /**
     * Downloads url on a new thread, decodes it, and posts a Message with what = 0 and the Bitmap
     * as obj to handler, whose own thread then applies it. decodeStream returns null for
     * undecodable data, and that null is still posted. A malformed URL or an IOException only
     * prints the stack trace and posts nothing.
     */
    public static void handlerBitmap(final String url, final Handler handler) {
       new Thread(new Runnable() {
            
            @Override
            public void run() {
                URL imgUrl = null;  
                Bitmap bitmap = null;  
                try {  
                       imgUrl = new URL(url);  
                  } catch (MalformedURLException e) {  
                       e.printStackTrace();  
                       return;
                  }  
                  try {  
                       HttpURLConnection conn = (HttpURLConnection)imgUrl.openConnection();  
                       InputStream is = conn.getInputStream(); 
                       bitmap = BitmapFactory.decodeStream(is); 
                       Message msg =new Message();
                       msg.obj = bitmap;
                       msg.what = 0;
                       handler.sendMessage(msg);  
                       is.close(); 
                  } catch (IOException e) {  
                       e.printStackTrace();  
                  }  
            }
        }).start();
    }
    
    /**
     * Returns the default display's metrics as filled by getMetrics, which can leave out system
     * decorations such as the navigation bar.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
    
    public static int getScreenWidth(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        return metrics.widthPixels;
    }
    
    public static int getScreenHeight(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        return metrics.heightPixels;
    }
    
    /**
     * Matches the whole input against Android's built-in email pattern, so an address embedded in
     * longer text returns false.
     */
    public static boolean isEmailValid(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    
    /**
     * Matches the whole input against Patterns.PHONE, which accepts digits with common separators;
     * it checks format only.
     */
    public static boolean isPhonelValid(CharSequence target) {
        return Patterns.PHONE.matcher(target).matches();
    }
    
}
