package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen of the app: the tab roots (cabinet, history, recommend, settings) hosted as tabs,
 * with the label camera as the centre button. Opens the push payload it is started with
 * ("customContent" from BootActivity) or sent by XgAddHandlerActivity ("xg_context").
 */
public class MainTabhostActivity extends TabActivity {

    /**
     * The live instance, null when none. XgAddHandlerActivity broadcasts a tapped push to it
     * instead of restarting the app.
     */
    public static MainTabhostActivity mainTabhostActivity;
    /**
     * The uHome cloud token, read and written through GradewineApplication.
     */
    public static String uhome_access_token;

    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    public static final String TAB_CELLAR = "cellar";
    public static final String TAB_HISTORY = "history";
    public static final String TAB_CAMERA = "camera";
    public static final String TAB_RECOMMEND = "recommend";
    public static final String TAB_SETTING = "setting";

    private TabHost tabHost;
    private ImageView main_tips;
    private PushReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabhost);
        mainTabhostActivity = this;

        tabHost = getTabHost();
        addTab(TAB_CELLAR, R.string.tab_cellar, CellarCollectActivity.class);
        addTab(TAB_HISTORY, R.string.tab_history, MyHostoryActivity.class);
        View camera = addTab(TAB_CAMERA, R.string.tab_camera, null);
        addTab(TAB_RECOMMEND, R.string.tab_recomm, RecommendActivity.class);
        addTab(TAB_SETTING, R.string.tab_setting, MysettingActivity.class);
        // The camera is a button, not a tab: its indicator starts CameraActivity (this listener
        // replaces the tab widget's own).
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.checkCameraPermission(MainTabhostActivity.this, true)) {
                    startActivity(new Intent(MainTabhostActivity.this, CameraActivity.class));
                }
            }
        });
        tabHost.setCurrentTabByTag(TAB_CELLAR);

        main_tips = (ImageView) findViewById(R.id.main_tips);
        main_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_tips.setVisibility(View.GONE);
            }
        });

        pushReceiver = new PushReceiver();
        // Only the app's own push relay reaches it: other apps cannot open a url here.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter(MainTabhostActivity.class.getSimpleName()));
        EventBus.getDefault().register(this);

        openPush(getIntent().getStringExtra(EXTRA_CUSTOM_CONTENT));
    }

    /**
     * Adds a tab whose content is the Activity root (an empty view when null); returns its
     * indicator.
     */
    private View addTab(String tag, int labelId, Class<? extends Activity> root) {
        TextView indicator = new TextView(this);
        indicator.setText(labelId);
        indicator.setGravity(Gravity.CENTER);
        int pad = AppUtil.dip2px(this, 10);
        indicator.setPadding(0, pad, 0, pad);
        TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(indicator);
        if (root != null) {
            spec.setContent(new Intent(this, root));
        } else {
            spec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainTabhostActivity.this);
                }
            });
        }
        tabHost.addTab(spec);
        return indicator;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPush(intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }

    /**
     * A push payload (XG custom content, JSON): a "url" opens in the in-app browser, anything else
     * opens the message list.
     */
    private void openPush(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String url = null;
        try {
            url = new JSONObject(content).optString("url");
        } catch (JSONException e) {
            // not JSON: a plain message
        }
        if (!TextUtils.isEmpty(url)) {
            AppUtil.openInnerBrowser(this, url);
        } else {
            startActivity(new Intent(this, ActiveMessageActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppMsgEvent event) {
        switch (event) {
            case SHOW_TIPS_ON_MAIN:
                // Shown once per key: the poster treats a missing key as "not shown yet".
                String key = event.getPreferencesKey();
                if (event.getDrawableId() != 0 && !TextUtils.isEmpty(key)
                        && PreferencesUtils.getBoolean(this, key, true)) {
                    main_tips.setImageResource(event.getDrawableId());
                    main_tips.setVisibility(View.VISIBLE);
                    PreferencesUtils.putBoolean(this, key, false);
                }
                break;
            case ON_CHANGE_TEMP_TYPE:
                // The settings tab shows the unit from "changetemp" ("false" is Celsius) and reads
                // it when created, so it is stored and a hidden settings tab is rebuilt.
                PreferencesUtils.putString(this, "changetemp", event.getBoolean() ? "true" : "false");
                if (!TAB_SETTING.equals(tabHost.getCurrentTabTag())) {
                    getLocalActivityManager().destroyActivity(TAB_SETTING, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab root that closes itself (settings after logging out) leaves the tabs open.
     */
    @Override
    public void finishFromChild(Activity child) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is taken here, before the tab roots see it: it hides the tip, else closes the app.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (main_tips.getVisibility() == View.VISIBLE) {
            main_tips.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        if (mainTabhostActivity == this) {
            mainTabhostActivity = null;
        }
        super.onDestroy();
    }

    /**
     * A tapped push while the app runs, sent by XgAddHandlerActivity.
     */
    class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            openPush(intent.getStringExtra(XgAddHandlerActivity.EXTRA_XG_CONTENT));
        }
    }
}
