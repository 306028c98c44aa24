/*
 * Shows a grid of the user's devices read from the local xUtils database, each cell labelled with
 * a name, city and type, and builds the adapter with city rows read from a bundled SQLite file. It
 * then requests the user's device list from the server; the reply is filtered to a fixed set of
 * type identifiers and wired to grid clicks, which return the chosen device to the caller. The
 * local list decides what the grid draws, while the filtered server list (devicesBean) decides
 * what a click returns, and both are read by the same grid position. A broadcast receiver closes
 * the screen after a bind or edit finishes, and an EventBus subscription receives delete events;
 * both are registered in myOnCreate and released in onDestroy. onRestart repeats the local load
 * and the server request.
 */
package com.telravan.haier.gradewine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.ChangeDeviceAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.CityCodeBean;
import com.telravan.haier.gradewine.bean.DeviceBean;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.DevicesListBean.DevicesBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppLogger;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.DBManager;
import com.telravan.haier.gradewine.util.ListUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Button clicks arrive through onClick, and network replies through the BaseActivity onSuccess and
 * onFailure hooks, which are keyed by request index.
 */
public class ChangeDeviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and registered in myOnCreate and unregistered in onDestroy, so it must be non-null
     * for the whole life of the screen.
     */
    private ChangeDeviceActivityReceiver changeDeviceActivityReceiver;
    @ViewInject(R.id.changemages)
    private TextView changemages;
    @ViewInject(R.id.changeliga)
    private TextView changeliga;
    @ViewInject(R.id.devicebackgroud)
    private ImageView devicebackgroud;
    /**
     * Devices from the local DbUtils table; the grid cells are built from this list in its order,
     * and a click also reads the device name from it by grid position.
     */
    private List<DeviceBean> devicesBean_list;
    /**
     * City rows from citycode.db, sorted by name, handed to the adapter each time the grid is
     * rebuilt.
     */
    private ArrayList<CityCodeBean> mCityCodeNames;
    /**
     * Server devices left after the type filter; null until the first DEVICE_LIST reply and
     * replaced by a fresh list on every reply.
     */
    private ArrayList<DevicesBean> devicesBean;
    private DbUtils db;
    private Bitmap bitmap;
    /**
     * Value of the OPTIONS extra, 0 when absent, passed unchanged to the adapter.
     */
    private int option;
    /**
     * Opened by initDb and closed at the end of getCitycode, so it is only valid inside that call.
     */
    private SQLiteDatabase database;
    private GridView gridView;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_devicegrid);
        ViewUtils.inject(this);
        // Must exist before initView, which queries it.
        db = DbUtils.create(this);
        Intent intent = getIntent();
        if (intent != null) {
            option = intent.getIntExtra("OPTIONS", 0);
        }
        changeliga.setOnClickListener(this);
        changemages.setOnClickListener(this);
        // Runs after injection and db creation because it needs both, and before the request
        // because onSuccess sets the click listener on the gridView assigned here.
        initView();
        // The reply is parsed in onSuccess under the DEVICE_LIST index.
        GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());
        changeDeviceActivityReceiver = new ChangeDeviceActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action strings are the class names of the two activities, so their broadcasts close
        // this screen.
        intentFilter.addAction(BindSucessActivity.class.getName());
        intentFilter.addAction(EditDeviceActivity.class.getName());
        registerReceiver(changeDeviceActivityReceiver, intentFilter);
        // Enables onDeleteDevice; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    public void initView() {
        try {
            // On DbException the list keeps its previous value, which is null on the first call,
            // and the null check below replaces it.
            devicesBean_list = db.findAll(DeviceBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // An empty list yields an empty grid instead of a NullPointerException in the loop.
        if (devicesBean_list == null) {
            devicesBean_list = new ArrayList<>();
        }
        gridView = (GridView) findViewById(R.id.griddevicechange);
        // Each map is one cell: a fixed cabinet icon plus the device's name, city and type
        // identifier, and its list index is its grid position.
        List<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < devicesBean_list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("PIC", R.drawable.change_jiugui_icon_nor);
            map.put("NAME", devicesBean_list.get(i).getName());
            map.put("ADDRESS", devicesBean_list.get(i).getDevicectiy());
            map.put("TYPE", devicesBean_list.get(i).getTypeIdentifier());
            data_list.add(map);
        }
        // Reads the whole city table synchronously each time the grid is built.
        mCityCodeNames = getCitycode();
        ChangeDeviceAdpter simpleAdapter = new ChangeDeviceAdpter(this, data_list, option, mCityCodeNames);
        gridView.setAdapter(simpleAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeliga:
                Intent intent = new Intent(this, EditDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.changemages:
                Intent intent1 = new Intent(this, BinddingCabinetActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDevice(AppMsgEvent event) {
        // Only the DELETE_DEVICE event is handled; the index check keeps an index at or past the
        // end of devicesBean from being read, and the entry is only logged.
        if (event == AppMsgEvent.DELETE_DEVICE) {
            int index = event.getDelDevIndex();
            int listSize = ListUtils.getSize(devicesBean);
            if (listSize > index) {
                DevicesListBean.DevicesBean device = devicesBean.get(index);
                AppLogger.e(device + "");
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int index, Object tData) {
        super.onSuccess(responseInfo, index, tData);
        // A null body ends handling after the base class has seen the reply.
        if (responseInfo.result == null)
            return;
        if (index == ApiInt.DEVICE_LIST) {
            DevicesListBean devicesListBean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
            // A new list per reply drops entries from an earlier reply; it stays empty unless the
            // return code is "00000".
            devicesBean = new ArrayList<>();
            // Any other code leaves the list empty, so every click then takes the no-device
            // branch.
            if (devicesListBean.getRetCode().equals("00000")) {
                for (int i = 0; i < devicesListBean.getDevices().size(); i++) {
                    // Matching is exact string equality against the listed identifiers, so any
                    // other identifier is left out.
                    String typeIdentifier = devicesListBean.getDevices().get(i).getType().getTypeIdentifier();
                    // keep only the supported device types
                    if (typeIdentifier.equals("111c120024000810080100718000850000000000010074090928000000000100") || typeIdentifier.equals("111c120024000810080300718000674200000000010000000000000000000000")
                            || typeIdentifier.equals("111c120024000810080300718000674200000000000000000000000000000000")
                            || typeIdentifier.equals("111c120024000810080200718001030000000000000071800101000000000000")
                            || typeIdentifier.equals("201c120024000810081200718001500000000000000071800152000000000040")
                            || typeIdentifier.equals("2000e00b04e1001016020071800090410000000000000000071800132a0100c0")
                            || typeIdentifier.equals("2000e00b04e1001008120071800132000000000000000000071800090b0000c0")
                            || typeIdentifier.equals("200c01842470c51408118adbf546a5a5c61526621e41118705bf34ce8a291b40")
                            || typeIdentifier.equals("200c01842470c5140811090c21bc8c1215d3d7721f65eb36d47ce359ce613640")
                            || typeIdentifier.equals("111c120024000810080200718000614100000000000071800009000000000000")
                            || typeIdentifier.equals("101c120024000810080200718000610000000000000000000000000000000000")
                            || typeIdentifier.equals("111c120024000810080100718000384e00000000010074090928000000010100")) {
                        // Kept devices keep server order, so position n here is the nth matching
                        // device.
                        devicesBean.add(devicesListBean.getDevices().get(i));
                    }
                }
            }
            if (devicesBean != null) {
                // The listener reads devicesBean when clicked, so a later reply's list is used
                // without reinstalling anything.
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        ArrayList<DevicesBean> datas = devicesBean;
                        // Example: with two matching devices, a click on position 2 fails 2 > 2,
                        // so the else branch posts SHOW_BIND_NONE_VIEW and closes the screen.
                        if (ListUtils.getSize(datas) > position) {
                            DevicesBean bean = datas.get(position);
                            // TYPE and TYPEIDENTIFIER are given the same value.
                            intent.putExtra("MAC", bean.getMac());
                            intent.putExtra("TYPE", bean.getType().getTypeIdentifier());
                            intent.putExtra("ONLINE", bean.getStatus().getOnline());
                            intent.putExtra("TYPEIDENTIFIER", bean.getType().getTypeIdentifier());
                            intent.putExtra("SMARTLINKSOFTWAREVERSION", bean.getVersion().getSmartlink().getSmartLinkSoftwareVersion());
                            intent.putExtra("SMARTLINKPLATFORM", bean.getVersion().getSmartlink().getSmartLinkPlatform());
                            // The name comes from the local list at the same position, while the
                            // other extras come from the server list.
                            intent.putExtra("NAME", devicesBean_list.get(position).getName());
                            intent.putExtra("OPTION", position);
                            // The result is set before finish so the caller receives these extras
                            // with result code 100033.
                            setResult(100033, intent);
                            finish();
                        } else {
                            //提示无绑定设备
                            EventBus.getDefault().post(AppMsgEvent.SHOW_BIND_NONE_VIEW);
                            // Closes the screen after the event is posted, whether or not anyone
                            // handles it.
                            finish();
                        }
                    }
                };
                gridView.setOnItemClickListener(itemClickListener);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int index, Object tData) {
        // Only delegates; no error is shown here.
        super.onFailure(error, msg, index, tData);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list held by the CellarCollectActivity instance before this screen
        // refetches its own.
        CellarCollectActivity.getInstance().refreshDevicesList();
        // The new reply runs onSuccess again, replacing devicesBean and the click listener.
        GradeApi.getUserDevice(this, GradewineApplication.getInstance().getUserid());
        try {
            devicesBean_list = db.findAll(DeviceBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (devicesBean_list == null) {
            devicesBean_list = new ArrayList<>();
        }
        // Rebuilds the cells the same way as initView but reuses the gridView found there.
        List<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < devicesBean_list.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("PIC", R.drawable.change_jiugui_icon_nor);
            map.put("NAME", devicesBean_list.get(i).getName());
            map.put("ADDRESS", devicesBean_list.get(i).getDevicectiy());
            map.put("TYPE", devicesBean_list.get(i).getTypeIdentifier());
            data_list.add(map);
        }
        mCityCodeNames = getCitycode();
        ChangeDeviceAdpter simpleAdapter = new ChangeDeviceAdpter(this, data_list, option, mCityCodeNames);
        gridView.setAdapter(simpleAdapter);
    }

    class ChangeDeviceActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions close the screen the same way; any other action is ignored.
            if (intent.getAction().equals(BindSucessActivity.class.getName())) {
                ChangeDeviceActivity.this.finish();
            } else if (intent.getAction().equals(EditDeviceActivity.class.getName())) {
                ChangeDeviceActivity.this.finish();
            }
        }
    }

    private void initDb(String dbName){
        DBManager dbManager = new DBManager(this, dbName);//dbName是你的数据库名字，如"info.db"
        dbManager.openDateBase();
        dbManager.closeDatabase();
        // Opens the file at DBManager.DB_PATH and DBManager.DB_NAME, creating it if absent; the
        // handle stays open until getCitycode closes it.
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME, null);
    }

    public ArrayList<CityCodeBean> getCitycode() {
        {
            initDb("citycode.db");
            ArrayList<CityCodeBean> citycodes = new ArrayList<>();
            // Reads every row sorted by name; the loop then walks the cursor by position from 0 to
            // count minus 1.
            Cursor cursor = database.rawQuery("SELECT * FROM City_code ORDER BY name", null);
            CityCodeBean cityCodeBen;
            // An empty table gives an empty list.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                cityCodeBen = new CityCodeBean();
                // getColumnIndex returns -1 for a missing column, and getString then throws, so
                // the table must have these four columns.
                cityCodeBen.setAreaId(cursor.getString(cursor.getColumnIndex("areaId")));
                cityCodeBen.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                cityCodeBen.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                cityCodeBen.setName(cursor.getString(cursor.getColumnIndex("name")));
                citycodes.add(cityCodeBen);
            }
            // Both the cursor and the database are closed on each call, so the next call reopens
            // them through initDb.
            cursor.close();
            database.close();
            return citycodes;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts and events from reaching a
        // destroyed activity.
        unregisterReceiver(changeDeviceActivityReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
