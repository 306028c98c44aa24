/*
 * Live barcode scanning: the camera preview on the surface feeds a CaptureActivityHandler, which
 * is bound to the hosting CaptureStandardActivity and reports decoded codes back through
 * handleDecode. handleDecode beeps and vibrates, stores the text as the activity result, and
 * starts a GetBrandCode task that looks the code up over the network. A successful lookup opens
 * the wine detail list, and otherwise a dialog offers to go elsewhere or to retry. onResume opens
 * the camera through initSurface, either at once or after surfaceCreated fires. onPause stops the
 * decode handler and closes the camera driver, and the next resume builds a new handler.
 * deCodeResultString is written by handleDecode and then read by the background lookup.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.activity.MainActivity;
import com.telravan.haier.gradewine.activity.WeatherglassActivity;
import com.telravan.haier.gradewine.activity.WineDetailListActivity;
import com.telravan.haier.gradewine.bean.BrandCodeResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;

public class ScanBarCodeFragment extends BaseFragment implements SurfaceHolder.Callback {

    /**
     * Decode handler; null before the camera first opens and again after onPause, so getHandler
     * can return null.
     */
    private CaptureActivityHandler zixinghandler;
    private ViewfinderView viewfinderView;
    /**
     * Tracks whether the preview surface exists; the camera can only be opened once it does, and
     * surfaceDestroyed clears it.
     */
    private boolean hasSurfaceCreated;
    private SurfaceHolder surfaceHolder; //frament中在onCreateView中初始化
    private SurfaceView surfaceView;  //frament中在onCreateView中初始化

    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final long VIBRATE_DURATION = 200L;
    private boolean vibrate;
    private Vector<BarcodeFormat> decodeFormats;
    private SharedPreferencesUtil spUtil;
    /**
     * Last decoded barcode text; written by handleDecode before the lookup task starts, and the
     * task reads it from its background thread.
     */
    private String deCodeResultString;
    /**
     * Value of the launching intent's "shouye" extra; when it equals "shou", a failed lookup shows
     * the retry dialog instead of the exit dialog.
     */
    private String shou;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mThisView = inflater.inflate(R.layout.layout_capture_view_bar_code, container, false);

        findAllViewById();
        setOnClickListener();
        initData();

        return mThisView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initSurface();
    }

    @Override
    protected void findAllViewById() {
        viewfinderView = (ViewfinderView) mThisView.findViewById(R.id.viewfinder_view); // Sucherrahmen & Scan-Linie
        surfaceView = (SurfaceView) mThisView.findViewById(R.id.preview_view);          //Vorschau

    }

    @Override
    protected void setOnClickListener() {


    }

    @Override
    protected void initData() {
        // The fields set here come from the host activity's intent, so this fragment takes its
        // launch options from the activity and has no arguments of its own.
        spUtil = SharedPreferencesUtil.getinstance(getActivity());
        Intent intent = getActivity().getIntent();
        shou = intent.getStringExtra("shouye");

        surfaceHolder = surfaceView.getHolder();

        // CameraManager is used statically, so it must be initialised here before initCamera or
        // onPause call CameraManager.get().
        CameraManager.init(getActivity().getApplication());         //Kamera initialisieren

        inactivityTimer = new InactivityTimer(getActivity());   //Timer-Klasse wird verwendet, um die Zeit zu kontrollieren

    }

    private void initSurface() {
        if (hasSurfaceCreated) {
            // If the surface already exists the camera is opened at once; otherwise opening waits
            // for surfaceCreated through the callback registered below.
            initCamera(surfaceHolder);                   //wenn schon hasSurfaceCreated -> initCamera aufrufen
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These two are reset to null on every pass and handed to the decode handler only when a
        // new one is created.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;                              //Ob Sound abgespielt werden soll
        AudioManager audioService = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn off the beep for this session; vibration stays
        // on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;                         //kein normaler Klingelmodus, also kein Sound
        }
        initBeepSound();

        vibrate = true;                               //Vibrationssystem

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurfaceCreated) {
            hasSurfaceCreated = true;
            // The guard keeps the camera from opening twice if the callback fires again while the
            // surface is still alive.
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurfaceCreated = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    /**
     * Processing of scan results
     *
     * @param result
     * @param barcode
     */

    public void handleDecode(com.google.zxing.Result result, Bitmap barcode) {

        // Resets the inactivity timer so the scan counts as user activity.
        inactivityTimer.onActivity();        //Wenn Anderung auftritt, wird das Handle zurückgesetzt


        playBeepSoundAndVibrate();              //Sound&Vibration


        // The result text is stored as the activity's RESULT_OK data only when it is non-empty.
        // The lookup below runs for any non-null result, because the network branch sits outside
        // the empty check.
        if (result == null) {
            Toast.makeText(getActivity(), "条形码为空", Toast.LENGTH_SHORT).show();


        } else {
            deCodeResultString = result.getText();
            if (deCodeResultString.equals("")) {
                Toast.makeText(getActivity(), "Scan failed!", Toast.LENGTH_SHORT).show();


            } else {

                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", deCodeResultString);  //deCodeResultString wird als Parameter zurückgegeben
                resultIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);


            }

            if (NetWorkUtils.isNetworkAvailable(getActivity()) == false) {
                // With no network, a message box is shown and no lookup is started, so the camera
                // stays as it was after the decode.
                NetWorkUtils.MessageBox(getActivity());
            } else {

                GetBrandCode brandCodeTask = new GetBrandCode(getActivity());
                brandCodeTask.execute("");

            }
        }

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the driver fails to open with an IO or runtime error, the method returns quietly
            // and no decode handler is created.
            CameraManager.get().openDriver(surfaceHolder);           //Kamera öffnen
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is only built while the fragment is attached, and it needs the host activity
        // to be a CaptureStandardActivity because of the cast. An existing handler, for example
        // when the retry dialog calls initSurface, is restarted rather than rebuilt.
        if (isAdded()) {
            if (zixinghandler == null) {
                zixinghandler = new CaptureActivityHandler((CaptureStandardActivity) getActivity(), decodeFormats,
                        characterSet);
            } else {
                zixinghandler.restartPreviewAndDecode();
            }
        }
    }

    public void onPause() {
        super.onPause();
        if (zixinghandler != null) {
            // quitSynchronously waits for decoding to stop before the driver is closed below. The
            // handler is nulled so that initCamera builds a fresh one on resume.
            zixinghandler.quitSynchronously();
            zixinghandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onClick(View v) {
    }

    public void onDestroyView() {
        // Closes the driver again, in case the view is torn down without a matching pause, then
        // frees the timer and the beep player.
        CameraManager.get().closeDriver();
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return zixinghandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeepSound() {               //Sound-Initialisierung, rufe ein Audio MediaPlayer auf
        // Creates the player once. Later resumes reuse it, and it is skipped entirely when beeping
        // is off.
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();//mediaPlayer 音频播放
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  //设置类型
            mediaPlayer.setOnCompletionListener(beepListener);          //当播放完毕或者播放结束的时候调用

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());      //设置提示音
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);       //设置左右音量
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves mediaPlayer null, which playBeepSoundAndVibrate treats as
                // "no beep".
                mediaPlayer = null;
            }
        }

    }

    /**
     * Both channels play the beep at one tenth of full volume.
     */
    private static final float BEEP_VOLUME = 0.10f; //音频大小

    private void playBeepSoundAndVibrate() {         //播放提示音和vibrate振动
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();                     //播放
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(
                    getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);       //振动
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     * 当播放完毕或者播放结束
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each beep so the next start() plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };


    /**
     * Builds the dialog shown when no wine was found.
     *
     * @param message  Hint that is displayed in the dialog
     * @return the dialog
     */
    public SimpleDialog getAlarmDialog2(String message) {
        // Dialog shown for a failed lookup when not launched with "shou". The negative button
        // opens WeatherglassActivity and the positive one just closes; both finish the host
        // activity.
        final SimpleDialog simpleDialog = new SimpleDialog(getActivity(), message, "", "取消",
                "确定");

        simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), WeatherglassActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

            @Override
            public void onClick() {
                simpleDialog.dismiss();
                getActivity().finish();
            }
        });

        return simpleDialog;
    }

    /**
     * Builds the dialog offering to retry the scan.
     *
     * @param message Hint that is displayed in the dialog
     * @return the dialog
     */


    public SimpleDialog getAlarmDialog(String message) {


        // Retry dialog. The negative button calls initSurface to resume scanning in place, and the
        // positive button returns to MainActivity with CLEAR_TOP and isFrom "0", finishing this
        // activity.
        final SimpleDialog simpleDialog = new SimpleDialog(getActivity(), message, "", "取消",
                "重试");

        simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
                initSurface();
                simpleDialog.dismiss();
            }
        });

        simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {

            @Override
            public void onClick() {

                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFrom", "0");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        return simpleDialog;
    }


    //获取酒类信息（通过条形码号获取酒类信息）
    class GetBrandCode extends IssAsyncTask<String, String, BrandCodeResult> {

        /**
         * Task that sends the scanned code and the current user id to the brand-code service and
         * routes the user depending on the answer.
         */
        public GetBrandCode(Activity act) {
            super(act, true, true);

        }

        @Override
        protected BrandCodeResult doInBackground(String... arg0) {
            BrandCodeResult bean = null;
            try {
                GetVintageRequest registRequest = new GetVintageRequest();

                String json = registRequest.getJson();

                // A missing user id is sent as an empty string so the lookup can still run.
                String userID = AppContext.userId;
                if (userID == null) {
                    userID = "";
                }

                // HTTP and JSON failures are only printed, so they leave bean null, and
                // onPostExecute then shows the generic failure toast.
                bean = IssNetLib.getInstance(getActivity()).getBrandCode(json, deCodeResultString, userID);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return bean;
        }

        @Override
        protected void onPostExecute(BrandCodeResult bean) {
            super.onPostExecute(bean);

            if (bean != null) {
                try {
                    // A result of "0" means the code was found: the wine id goes to
                    // WineDetailListActivity and this screen is finished.
                    if (bean.getResult().equals("0")) {
                        Intent intent = new Intent(getActivity(), WineDetailListActivity.class);
                        intent.putExtra("wine_id", bean.getId());
                        startActivity(intent);
                        getActivity().finish();
                    } else {

                        if (shou != null && shou.equals("shou")) {
                            SimpleDialog simpleDialog = getAlarmDialog("抱歉,您扫描的酒品暂时未在数据库中，我们正在不断扩充数据库。您可以通过意见反馈功能与我们沟通，谢谢使用。");

                            Window dialogWindow;

                            dialogWindow = simpleDialog.getWindow();

                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();


//设置对话框置顶显示
                            dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                            // vertical offset depends on the screen density
                            int density = (int) (getActivity().getResources().getDisplayMetrics().density);
                            // The density is truncated to an int before it is compared. For
                            // example, 3.0 gives "3", so the offset is dip2px(123) = 369 px, while
                            // 2.75 truncates to "2" and falls back to 135 dp, which is 371 px at
                            // 2.75.
                            String density2 = String.valueOf(density);
                            if (("3").equals(density2)) {
                                lp.y = dip2px(getActivity(), 123);
                            } else {
                                lp.y = dip2px(getActivity(), 135);

                            }

                            dialogWindow.setAttributes(lp);
                            simpleDialog.show();
                        } else {
                            SimpleDialog simpleDialog = getAlarmDialog2("抱歉！未扫到酒品\n您可以自行控酒");
                            simpleDialog.show();
                        }
                        getString(R.string.string_code_noactivation).equals(bean.retCode);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast.makeText(getActivity(), R.string.str_common_exception_faile, Toast.LENGTH_SHORT).show();
                    initSurface();
                }

            } else {
                Toast.makeText(getActivity(), R.string.str_common_exception_faile, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Rounds dp to the nearest pixel: 135 dp at density 2.0 gives 270 + 0.5, which truncates to
     * 270.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
