/*
 * Shows and edits the user's profile: avatar, nickname, gender, birth year and month, address and
 * phone. initView fills the views from preferences. Each edit keeps its new value in a pending
 * field and sends a setUserInformation request through GradeApi. When a USER_UPDATE reply comes
 * back with "00000", handler copies the pending values into the views and preferences 500 ms later
 * and then clears them; on any other reply or a failure they are dropped. An avatar change takes
 * more steps: pick or capture-and-crop an image, call applyResource, compress and upload the file
 * on a worker thread, and finally sendResId("201") saves the new uri as avatarUrl.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.actionsheet.ActionSheet;
import com.telravan.haier.gradewine.actionsheet.Method;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.GradeBean;
import com.telravan.haier.gradewine.bean.ResourceBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ImageTool;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.telravan.haier.gradewine.view.PickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.personal01)
    private RelativeLayout mPersonal01;
    @ViewInject(R.id.personal02)
    private RelativeLayout mPersonal02;
    @ViewInject(R.id.personal03)
    private RelativeLayout mPersonal03;
    @ViewInject(R.id.personal04)
    private RelativeLayout mPersonal04;
    @ViewInject(R.id.personal05)
    private RelativeLayout mPersonal05;
    @ViewInject(R.id.backgound)
    private RelativeLayout backgound;
    @ViewInject(R.id.cancel)
    private TextView cancel;
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.ok)
    private TextView ok;
    @ViewInject(R.id.prick)
    private RelativeLayout prick;
    @ViewInject(R.id.prick_id)
    private RelativeLayout prick_id;
    @ViewInject(R.id.address_message_content)
    private TextView address_message_content;
    @ViewInject(R.id.edit_btn)
    private RelativeLayout edit_btn;
    @ViewInject(R.id.address_message)
    private RelativeLayout address_message;

    @ViewInject(R.id.avatarUrl)
    private ImageView mAvatarUrl;
    @ViewInject(R.id.nickname)
    private TextView mNickname;
    @ViewInject(R.id.gender)
    private TextView mGender;
    @ViewInject(R.id.age)
    private TextView mAge;
    @ViewInject(R.id.phone_number)
    private TextView mPhone_number;

    private ArrayList<String> haierUser;
    private GradeBean gradeBean;
    private ResourceBean resourceBean;
    private String uri;
    private String nickname;
    /**
     * Pending male gender "0". The gender sheet sets one of greder and greders and nulls the
     * other, so only one gender branch in handler runs.
     */
    private String greder;
    private String age;
    private ByteArrayOutputStream stream;
    /**
     * Request code for the camera capture. The resulting file is then sent to the crop activity,
     * which answers with request code 2.
     */
    private static final int CAMERA_WITH_DATA = 1001;
    /**
     * Request code for the gallery pick. No case in the switch of onActivityResult matches 0, so a
     * pick is only handled in that method's first branch.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final String SAVED_IMAGE_DIR_PATH = null;
    /**
     * Pending avatar uri. sendResId sets it, and handler shows and stores it after the server
     * accepts the update.
     */
    private String AvatarUrl;
    public static final String USER_INFO = "USER_INFO";
    private String greders;
    private String tempHeadPhotoPath = null;

    PickerView minute_pv;
    PickerView second_pv;
    /**
     * Confirmed birth year and month, defaulting to 1990 and 7. initView and handler overwrite
     * them. showdage uses them for the preselection, and the ok button uses them for whichever
     * half the user did not pick.
     */
    private String years = "1990";
    private String months = "7";
    /**
     * Pending address returned by AddressSelectedNewActivity. It is applied only after a
     * successful update.
     */
    private String result_value;

    /**
     * Receives message 0, which onSuccess posts after a USER_UPDATE reply with "00000". Each
     * pending value that is not blank goes to its view and to preferences, so preferences only
     * ever hold values the server has accepted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!StringUtils.isBlank(nickname)) {
                    mNickname.setText(nickname);
                    PreferencesUtils.putString(PersonalActivity.this, "nickname", nickname);
                }
                if (!StringUtils.isBlank(result_value)) {
                    address_message_content.setText(result_value);
                    PreferencesUtils.putString(PersonalActivity.this, "address", result_value);
                }

                if (!StringUtils.isBlank(AvatarUrl)) {
                    PreferencesUtils.putString(PersonalActivity.this, "avatarurl", AvatarUrl);
                    imageLoader.displayImage(AvatarUrl, mAvatarUrl,optionsRound);
                }
                if (!StringUtils.isBlank(greder)) {
                    PreferencesUtils.putString(PersonalActivity.this, "gender", greder);
                    mGender.setText(R.string.man);
                }
                if (!StringUtils.isBlank(greders)) {
                    PreferencesUtils.putString(PersonalActivity.this, "gender", greders);
                    mGender.setText(R.string.woman);
                }
                // selyear and selmonth are promoted to the confirmed "year" and "month" keys only
                // here. initView reads those keys on the next start. For example, selyear "1985"
                // and selmonth "3" become the text "1985年3月".
                if (!StringUtils.isBlank(PreferencesUtils.getString(PersonalActivity.this, "selyear")) &&
                        !StringUtils.isBlank(PreferencesUtils.getString(PersonalActivity.this, "selmonth"))) {
                    years = PreferencesUtils.getString(PersonalActivity.this, "selyear");
                    months = PreferencesUtils.getString(PersonalActivity.this, "selmonth");

                    PreferencesUtils.putString(PersonalActivity.this, "year", years);
                    PreferencesUtils.putString(PersonalActivity.this, "month", months);
                    mAge.setText(years + "年" + months + "月");
                }
                // Clearing after applying stops a later successful update of another field from
                // applying these values again.
                clearPendingChanges();
            }
        }
    };

    /**
     * Resets every pending field and empties selyear and selmonth, so handler's blank checks skip
     * them. Three places call it: handler after applying, a USER_UPDATE failure, and a reply other
     * than "00000".
     */
    private void clearPendingChanges() {
        nickname = null;
        result_value = null;
        AvatarUrl = null;
        greder = null;
        greders = null;
        PreferencesUtils.putString(this, "selyear", "");
        PreferencesUtils.putString(this, "selmonth", "");
    }

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run after setContentView and before initView, because the
        // @ViewInject fields are null until injection.
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_prick);
        ViewUtils.inject(this);
        header_title.setText(R.string.personmessage);
        initView();
    }

    /**
     * 初始化控件事件
     */
    private void initView() {
        // Wires the row and overlay listeners, then fills each view from preferences. A blank
        // preference leaves the layout's default text in place.
        mPersonal01.setOnClickListener(this);
        mPersonal02.setOnClickListener(this);
        mPersonal03.setOnClickListener(this);
        mPersonal04.setOnClickListener(this);
        backgound.setOnClickListener(this);
        prick_id.setOnClickListener(this);
        cancel.setOnClickListener(this);
        address_message.setOnClickListener(this);
        ok.setOnClickListener(this);
        backgound.setOnClickListener(this);
        // The date picker panel and its dimmed background stay hidden until the personal04 row is
        // tapped.
        backgound.setVisibility(View.GONE);
        prick.setVisibility(View.GONE);

        if (!StringUtils.isBlank(PreferencesUtils.getString(this, "avatarurl"))) {
            imageLoader.displayImage(PreferencesUtils.getString(this, "avatarurl"), mAvatarUrl,optionsRound);
        }
        if (!StringUtils.isBlank(PreferencesUtils.getString(this, "nickname"))) {
            mNickname.setText(PreferencesUtils.getString(this, "nickname"));
        }
        if (!StringUtils.isBlank(PreferencesUtils.getString(this, "address"))) {
            address_message_content.setText(PreferencesUtils.getString(this, "address"));
        }
        // This screen stores gender as "0" or "1". A value that is not a number falls back: "m" in
        // any case gives 0, anything else gives 1, so "F" shows the woman text. Numbers other than
        // 0 and 1 leave the text unchanged.
        String genderString = PreferencesUtils.getString(this, "gender");
        if (!StringUtils.isBlank(genderString)) {
            int genderInt = 0;
            try {
                genderInt = Integer.parseInt(genderString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                genderInt = "m".equalsIgnoreCase(genderString) ? 0 : 1;
            }
            switch (genderInt) {
                case 0:
                    mGender.setText(R.string.man);
                    break;
                case 1:
                    mGender.setText(R.string.woman);
                default:
                    break;
            }
        }
        // Both halves must be present. They also seed years and months, which showdage uses to
        // preselect the pickers.
        if (!StringUtils.isBlank(PreferencesUtils.getString(this, "year")) &&
                !StringUtils.isBlank(PreferencesUtils.getString(this, "month"))) {
            mAge.setText(PreferencesUtils.getString(this, "year") +
                    "年" + PreferencesUtils.getString(this, "month") + "月");
            years = PreferencesUtils.getString(this, "year");
            months = PreferencesUtils.getString(this, "month");
        }
        if (!StringUtils.isBlank(PreferencesUtils.getString(this, "mobile"))) {
            mPhone_number.setText(PreferencesUtils.getString(this, "mobile"));
        }
    }

    /**
     * Each of the three request codes closes the progress dialog and shows the network error. Only
     * USER_UPDATE also discards the pending values, so an edit the server never confirmed is never
     * shown.
     */
    @Override
    public void onFailure(HttpException error, String msg, int code,
                          Object tag) {
        super.onFailure(error, msg, code, tag);
        switch (code) {
            case ApiInt.USER_INFO:
                dismissProgressDialog();
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.USER_UPDATE:
                dismissProgressDialog();
                clearPendingChanges();
                ToastUtils.show(this, R.string.net_err);
                break;
            case ApiInt.APPLY_RESOURCE:
                dismissProgressDialog();
                ToastUtils.show(this, R.string.net_err);
                break;
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int code, Object tag) {
        super.onSuccess(responseInfo, code, tag);
        if (responseInfo.result == null) {
            return;
        }
        switch (code) {
            // "00000" means the resource was granted. The tag's string form is used as the local
            // image path. Compression and upload run on a new thread so file work stays off the UI
            // thread, and the progress dialog stays open on this path.
            case ApiInt.APPLY_RESOURCE:
                resourceBean = AppUtil.fromJson(responseInfo.result, ResourceBean.class);
                if (resourceBean.getRetCode().equals("00000")) {
                    final String path = tag.toString();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String compress = ImageTool.CompressPicPath(path);
                            GradeApi.upLoadFile(PersonalActivity.this, resourceBean.getUri(), compress);
                        }
                    }).start();
                } else {
                    dismissProgressDialog();
                    ToastUtils.show(this, R.string.net_err);
                }
                break;
            // The reply's retInfo is shown as a toast at once. The views and preferences change
            // 500 ms later, in handler.
            case ApiInt.USER_UPDATE:
                dismissProgressDialog();
                gradeBean = AppUtil.fromJson(responseInfo.result, GradeBean.class);
                if (gradeBean.getRetCode().equals("00000")) {
                    ToastUtils.show(this, gradeBean.getRetInfo());
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    clearPendingChanges();
                }
                break;
        }
    }

    /**
     * Acts only on "201", and only after an accepted APPLY_RESOURCE has filled resourceBean;
     * otherwise it returns. It sends the granted uri as avatarUrl and keeps it in AvatarUrl, so
     * handler can display and store it once the update reply arrives.
     */
    public void sendResId(String resId) {
        if (resId.equals("201")) {
            if (resourceBean == null) {
                return;
            }
            GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                    "avatarUrl", resourceBean.getUri());
            AvatarUrl = resourceBean.getUri();
        }
    }

    /**
     * 从相册得到图片
     */
    protected void getImageFromAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setType("image/*");
        startActivityForResult(intentAlbum, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 从相机得到图片
     */
    protected void getImageFromCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to a fixed file in the external cache, so each capture
        // replaces the previous one. The CAMERA_WITH_DATA branch reopens the same file to crop it.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "Camera_.jpg")));
        startActivityForResult(intentCamera, CAMERA_WITH_DATA);
    }

    /**
     * Handles three flows. A gallery pick is turned into a file path and then requested as a
     * resource. An address pick is sent as a user update. A camera capture goes to cropping, and
     * the crop result goes to a temp file and then a resource request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 从相册获取图片处理
         */
        if (requestCode == REQUEST_CODE_PICK_IMAGE && Activity.RESULT_OK == resultCode) {
            // The content uri is resolved to a file path through the DATA column. If there is no
            // row or no such column, path stays null and the method returns before any dialog or
            // request.
            Uri uri0 = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = getContentResolver().query(uri0, proj, null, null, null);
            String path = null;
            try {
                int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                if (actualimagecursor.moveToFirst() && columnIndex >= 0) {
                    path = actualimagecursor.getString(columnIndex);
                }
            } finally {
                // The cursor is closed in finally, so an exception while reading it still releases
                // it.
                actualimagecursor.close();
            }
            if (path == null) {
                return;
            }
            showProgressDialog();
            GradeApi.applyResource(this,
                    GradewineApplication.getInstance().getUserid(), path);

        } else if (requestCode == 11100 && resultCode == AddressSelectedNewActivity.RESULT_CITY) {
            // The address stays pending in result_value until the USER_UPDATE reply confirms it.
            result_value = data.getStringExtra("result");
            System.out.println("_-------------------safs----------" + result_value);
            GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                    "address", result_value);
        }

        // A gallery result also passes this check, but request code 0 matches no case below, so
        // nothing more happens for it.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        /**
         * 从相机获取图片处理
         */
        switch (requestCode) {
            case 2:
                Log.i("", "<d>保存裁剪之后的照片");
                // startPhotoZoom sets return-data, so the cropped bitmap arrives in the "data"
                // extra rather than as a file.
                Bundle bundle1 = data.getExtras();
                if (bundle1 != null) {
                    Bitmap photo = bundle1.getParcelable("data");
                    this.stream = new ByteArrayOutputStream();
                    SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
                    long ts = System.currentTimeMillis();
                    // The old temp file is deleted first, so the JPEG written at quality 100 holds
                    // only this crop.
                    tempHeadPhotoPath = getExternalCacheDir() + "temp.jpg";
                    File tempFile = new File(tempHeadPhotoPath);
                    if (tempFile.exists()) tempFile.delete();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(tempFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // If the file cannot be opened, break leaves the switch and no upload is
                        // requested.
                        break;
                    }
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    GradeApi.applyResource(this, GradewineApplication.getInstance().getUserid(), tempHeadPhotoPath);
                }
                break;
            // The capture is done, so the saved file is handed to the crop activity, which answers
            // with request code 2.
            case CAMERA_WITH_DATA:
                Date date = new Date(System.currentTimeMillis());
                File file = new File(getExternalCacheDir(), "Camera_.jpg");
                Uri uri = Uri.fromFile(file);
                startPhotoZoom(Uri.fromFile(file));
                break;
        }
    }


    public void setImage(Intent imageDataIntent) {
        // Shows the chosen image at once through imageLoader. It then resolves the file path and
        // requests a resource the same way the gallery branch of onActivityResult does.
        Uri uri = imageDataIntent.getData();

        imageLoader.displayImage(uri.toString(), mAvatarUrl,optionsRound);


        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
        actualimagecursor.moveToFirst();
        String path = actualimagecursor.getString	(actualimagecursor.getColumnIndex(proj[0]));
        actualimagecursor.close();
        showProgressDialog();
        GradeApi.applyResource(this,
                GradewineApplication.getInstance().getUserid(), path);
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data asks the crop activity to put the 150 by 150 bitmap into the result intent,
        // where case 2 of onActivityResult reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_message:
                Intent intent = new Intent();
                intent.setClass(this, AddressSelectedNewActivity.class);
                // Request code 11100 is matched, together with RESULT_CITY, in onActivityResult.
                startActivityForResult(intent, 11100);
                break;
            case R.id.prick_id:
                break;
            case R.id.cancel:
                PreferencesUtils.putString(this, "selyear", "");
                PreferencesUtils.putString(this, "selmonth", "");
                backgound.setVisibility(View.GONE);
                prick.setVisibility(View.GONE);
                break;
            case R.id.ok:
                // selyear and selmonth hold only the picks made since the panel opened, because
                // opening it clears them. A half left blank is filled from the confirmed years or
                // months and written back, so handler finds both. For example, picking only year
                // 1985 with months "7" sends "1985年7月" and stores selmonth "7". The four branches
                // cover every blank/non-blank combination.
                String year = PreferencesUtils.getString(this, "selyear");
                String month = PreferencesUtils.getString(this, "selmonth");
                if (!StringUtils.isBlank(year) && StringUtils.isBlank(month)) {
                    showProgressDialog();
                    String age1 = year + "年" + months + "月";
                    PreferencesUtils.putString(this, "selmonth", months);
                    GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                            "birthday",
                            age1);
                } else if (StringUtils.isBlank(year) && !StringUtils.isBlank(month)) {
                    showProgressDialog();
                    String age1 = years + "年" + month + "月";
                    PreferencesUtils.putString(this, "selyear", years);
                    GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                            "birthday",
                            age1);
                } else if (!StringUtils.isBlank(year) && !StringUtils.isBlank(month)) {
                    showProgressDialog();
                    String age1 = year + "年" + month + "月";
                    GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                            "birthday",
                            age1);
                } else if (StringUtils.isBlank(year) && StringUtils.isBlank(month)) {
                    showProgressDialog();
                    String age1 = years + "年" + months + "月";
                    PreferencesUtils.putString(this, "selyear", years);
                    PreferencesUtils.putString(this, "selmonth", months);
                    GradeApi.setUserInformation(this, GradewineApplication.getInstance().getUserid(),
                            "birthday",
                            age1);
                }
                backgound.setVisibility(View.GONE);
                prick.setVisibility(View.GONE);
                break;
            // Tapping the dimmed background works like cancel: picks are dropped and the panel
            // closes without a request.
            case R.id.backgound:
                PreferencesUtils.putString(this, "selyear", "");
                PreferencesUtils.putString(this, "selmonth", "");
                backgound.setVisibility(View.GONE);
                prick.setVisibility(View.GONE);
                break;
            case R.id.personal01:
                // Sheet index 0 opens the camera and index 1 the gallery. Both answer in
                // onActivityResult.
                final ActionSheet sheet1 = new ActionSheet(this);
                sheet1.show("", getResources().getStringArray(R.array.select_wine_pictrue),
                        new Method.Action1<Integer>() {
                            @Override
                            public void invoke(Integer index) {
                                sheet1.hide(0);
                                switch (index) {
                                    case 0:
                                        getImageFromCamera();
                                        break;
                                    case 1:
                                        getImageFromAlbum();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            case R.id.personal02:
                setContent(true, "编辑姓名");
                break;
            case R.id.personal03:
                final ActionSheet actionsheet = new ActionSheet(this);
                // Index 0 sends gender "0" and index 1 sends "1". The other pending field is
                // nulled, so handler writes only the chosen gender and its text.
                actionsheet.show("", getResources().getStringArray(R.array.share_wine_detail),
                        new Method.Action1<Integer>() {
                            @Override
                            public void invoke(Integer index) {
                                actionsheet.hide(0);
                                switch (index) {
                                    case 0:
                                        greder = "0";
                                        greders = null;
                                        showProgressDialog();
                                        GradeApi.setUserInformation(PersonalActivity.this,
                                                GradewineApplication.getInstance().getUserid(),
                                                "gender",
                                                greder);
                                        break;
                                    case 1:
                                        greders = "1";
                                        greder = null;
                                        showProgressDialog();
                                        GradeApi.setUserInformation(PersonalActivity.this,
                                                GradewineApplication.getInstance().getUserid(),
                                                "gender",
                                                greders);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            case R.id.personal04:
                // The pickers are filled and preselected first. Then selyear and selmonth are
                // cleared, so ok treats only picks made in this session as changes.
                showdage(years,months);
                PreferencesUtils.putString(this, "selyear", "");
                PreferencesUtils.putString(this, "selmonth", "");
                backgound.setVisibility(View.VISIBLE);
                prick.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a dialog around an EditText prefilled with the stored nickname, limited to 20
     * characters by a LengthFilter. tag true means a nickname edit: empty text shows a toast, and
     * any other text becomes the pending nickname and is sent as "nickName". The dialog closes
     * after the positive button in every case, including after the empty-text toast.
     */
    private void setContent(final Boolean tag, String title) {
        final EditText inputServer = new EditText(this);
        inputServer.setSingleLine(false);
        inputServer.setFocusable(true);
        inputServer.setFocusableInTouchMode(true);
        inputServer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        inputServer.setText(PreferencesUtils.getString(this, "nickname"));
        inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
        CustomDialog.Builder builder = new CustomDialog.Builder(
                this);
        builder.setContentView(inputServer);
        builder.setTitle(title);
        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        builder.setPositiveButton(R.string.ok,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (tag) {
                            nickname = inputServer.getText().toString();
                            if (nickname.equals("")) {
                                ToastUtils.show(PersonalActivity.this,
                                        R.string.input);
                            } else if (nickname.length() > 20) {
                                ToastUtils.show(PersonalActivity.this,
                                        R.string.inputtype);
                            } else {
                                showProgressDialog();
                                GradeApi.setUserInformation(PersonalActivity.this,
                                        GradewineApplication.getInstance()
                                                .getUserid(),
                                        "nickName", nickname);
                            }
                        }
                        else {
                            if (age.equals("")) {
                                ToastUtils.show(PersonalActivity.this,
                                        R.string.input1);
                            }
                        }
                        dialog.cancel();
                    }
                });

        final Dialog dialog = builder.create();
        dialog.show();
        // An editor action reported as IME_NULL closes the dialog without sending anything.
        inputServer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fills the year picker with 1920 to 2016 and the month picker with "01" to "12". The
     * preselection reads the fields years and months, not the parameters. For example, years
     * "1990" selects index 70 (1990 − 1920) and months "7" is padded to "07", index 6. If no entry
     * matches, nothing is selected.
     */
    private void showdage(String year,String month) {
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        second_pv = (PickerView) findViewById(R.id.second_pv);
        List<String> data = new ArrayList<String>();
        List<String> data1 = new ArrayList<String>();
        for (int i = 1920; i < 2017; i++) {
            data.add(i + "");
        }
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                data1.add("0" + i + "");
            } else {
                data1.add(i + "");
            }

        }
        minute_pv.setData(data);
        for(int i=0;i<data.size();i++){
            if(data.get(i).equals(years)){
                minute_pv.setSelected(i);
            }
        }
        // Each year the user picks overwrites selyear, so ok sees only the last one.
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if(!StringUtils.isBlank(text)) {
                    if(text.length()>0) {
                        if(text!=null) {
                            PreferencesUtils.putString(PersonalActivity.this, "selyear", text);
                        }
                    }
                }
            }
        });
        second_pv.setData(data1);
        for(int i=0;i<data1.size();i++){
            // pad single-digit months to match the two-digit picker entries
            String mms = null;
            if(months!=null){
                mms = months.length() >= 2 ? months : "0" + months;
            }
            if(data1.get(i).equals(mms)){
                second_pv.setSelected(i);
            }
        }
        // The month pick is stored without its leading zero: "07" becomes "7" and "11" stays "11".
        // This matches the unpadded form used by months and by the text "年…月".
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if(!StringUtils.isBlank(text)) {
                    if(text.length()>0 ) {
                        if(text!=null) {
                            if(text.subSequence(0,1).equals("0")){
                                String monthDigit = (String) text.subSequence(1, 2);
                                PreferencesUtils.putString(PersonalActivity.this, "selmonth", monthDigit);
                            }else{
                                PreferencesUtils.putString(PersonalActivity.this, "selmonth", text);
                            }
                        }
                    }
                }
            }
        });
    }
}
