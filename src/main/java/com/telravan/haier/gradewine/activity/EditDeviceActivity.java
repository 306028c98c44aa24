/*
 * Shows the wine cabinets stored in the local xUtils database as a selectable grid, and lets the
 * user rename or unbind them. Handler message 0 reads every DeviceBean into devicesBean_list,
 * mirrors each one into a string map in devicelist with a "flag" selection state, loads the city
 * list from a bundled SQLite file and builds a fresh adapter. Taps and the select-all text change
 * the flags, checkNum and the title. The rename dialog and the unbind dialog both send requests
 * through GradeApi, and later reloads go back through message 0. The code reads devicelist and
 * devicesBean_list with the same index, so the two lists must keep the same length and order.
 */
package com.telravan.haier.gradewine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.EditDeviceDeviceAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.CityCodeBean;
import com.telravan.haier.gradewine.bean.DeviceBean;
import com.telravan.haier.gradewine.bean.DevicesListBean;
import com.telravan.haier.gradewine.bean.GradeBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.ui.widget.CustomDialog;
import com.telravan.haier.gradewine.util.AppMsgEvent;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.DBManager;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 酒柜管理
 */
public class EditDeviceActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * True when the next press of the select-all text sets every flag; false when it clears them.
	 */
	private boolean chooses=true;
	@ViewInject(R.id.header_title)
	private TextView header_title;//标头
	
	@ViewInject(R.id.editchooser)
	private CheckBox editchooser;//全选复选框
	@ViewInject(R.id.deletedevice)
	private TextView deletedevice;//删除按钮
	@ViewInject(R.id.alldeletedevice)
	private TextView alldeletedevice;//全选文字
	@ViewInject(R.id.griddeviceedit)
	private GridView gridView;//已添加设备列表
	private EditDeviceDeviceAdpter adapters;//设备适配器

	/**
	 * MAC sent with the rename request.
	 */
	private String mac;
	private List<String> number;
	/**
	 * Created in myOnCreate before message 0 is queued, because the handler reads from it.
	 */
	private DbUtils db;
	/**
	 * One map per device with keys NAME, ADDRESS, MAC, TYPE and flag; flag holds the text "true"
	 * or "false" and is compared with equals.
	 */
	private ArrayList<HashMap<String, String>> devicelist;
	private ArrayList<CityCodeBean> mCityCodeNames;
	/**
	 * Index of the last tapped grid item, or of the item whose name area was last pressed. A successful rename writes the new name into
	 * devicesBean_list at this index.
	 */
	private int potion;//gridview item位置
	/**
	 * Set to each flagged index just before that row is deleted, and sent as the index of the
	 * DELETE_DEVICE event.
	 */
	private int subnum;//正在解绑的设备在集合中的位置

	/**
	 * Kept in step with taps and select-all; it drives the title text 已选定N台.
	 */
	private int checkNum;// 记录选中的条目数量
	//设备数据库集合
	private List<DeviceBean> devicesBean_list;
	/**
	 * Text entered in the rename dialog, held until the DEVICE_RENAME reply writes it into the
	 * bean.
	 */
	private String name;//重命名后集合中名称

	/**
	 * Opened by initDb and closed again by getCitycode once the rows are read.
	 */
	private SQLiteDatabase database;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_editdevice);
		ViewUtils.inject(this);
		header_title.setText("酒柜管理");
		
		deletedevice.setOnClickListener(this);
		alldeletedevice.setOnClickListener(this);

		devicelist = new ArrayList<HashMap<String, String>>();
		//初始化数据库
		db = DbUtils.create(this);
		// The message is queued, so loading runs on the main loop after this method returns, which
		// is after initView has set the item listener.
		handler.sendEmptyMessage(0);
		initView();
	}
	
	/**
	 * Message 0 reloads the list and rebuilds the grid; message 1 only re-reads devicesBean_list
	 * and leaves devicelist and the grid as they were.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					devicesBean_list = db.findAll(DeviceBean.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				// A null result from findAll becomes an empty list, so the loop below and the size
				// check still work.
				if (devicesBean_list == null) {
					devicesBean_list = new ArrayList<DeviceBean>();
				}
				// Clearing before the refill keeps one map per stored device; without it, each
				// reload would append duplicates.
				devicelist.clear();
				for (int i = 0; i < devicesBean_list.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("NAME", devicesBean_list.get(i).getName());
					map.put("ADDRESS", devicesBean_list.get(i).getDevicectiy());
					map.put("MAC", devicesBean_list.get(i).getMac());
					map.put("TYPE", devicesBean_list.get(i).getTypeIdentifier());
					map.put("flag", "false");// 每一項都有一個是否被選中的狀態
					devicelist.add(map);// 增加項
				}
				// Each reload re-reads the whole city table and makes a new adapter from maps
				// whose flags are all "false", so every checkbox comes back unchecked.
				mCityCodeNames = getCitycode();
				adapters = new EditDeviceDeviceAdpter(EditDeviceActivity.this, devicelist,mCityCodeNames);
				gridView.setAdapter(adapters);
				// 没有设备时发送广播
				if (devicesBean_list.size() == 0) {
					// The broadcast action is this class's name, and it is sent only when no
					// stored devices remain.
					sendBroadcast(new Intent(EditDeviceActivity.class.getName()));
				}
				break;
			case 1:
				try {
					devicesBean_list = db.findAll(DeviceBean.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};
	
	public void initView() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The rename dialog sends the MAC of the item whose name area was pressed.
				mac=devicelist.get(position).get("MAC");
				// The holder comes from the view's tag. Toggling the checkbox first and then
				// reading it decides whether the flag is set and the count raised or lowered; for
				// example, two taps on the same item give +1 and then −1, back to 0.
				EditDeviceDeviceAdpter.ViewHolder holder = (EditDeviceDeviceAdpter.ViewHolder) view.getTag();
				holder.editchooser.toggle();
				if (holder.editchooser.isChecked()) {

					devicelist.get(position).put("flag", "true");
					checkNum++;
				} else if (!holder.editchooser.isChecked()) {

					devicelist.get(position).put("flag", "false");
					checkNum--;
				}
		
				// A count of 0 brings back the plain title 酒柜管理, and a count of 3 shows 已选定3台.
				if (checkNum <= 0) {
					header_title.setText("酒柜管理");
				} else {
					header_title.setText("已选定" + checkNum + "台");
				}
				potion=position;
				// This listener is set on the tapped item's name area during the tap; its click
				// records that position and MAC and opens the rename dialog.
				holder.editdevicenamelo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mac=devicelist.get(position).get("MAC");
						potion=position;
						setContent("编辑酒柜名称");
					}
				});
				

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deletedevice:
			// The dialog itself checks whether any item is flagged and picks its content from
			// that.
			setAddcontent(getResources().getString(R.string.delete_device));
			
			break;
		case R.id.alldeletedevice:
			// Select-all sets every flag and sets checkNum to the list size; the next press clears
			// the flags and sets the count to 0. With 4 items the title reads 已选定4台 and then
			// returns to 酒柜管理.
			if (chooses) {
				for (int i = 0; i < devicelist.size(); i++) {
					
					devicelist.get(i).put("flag", "true");// 更新所有的都选中

				}
				alldeletedevice.setText("取消全选");
				chooses = false;
				checkNum=devicelist.size();
			} else if (!chooses) {
				for (int i = 0; i < devicelist.size(); i++) {
					devicelist.get(i).put("flag", "false");// 更新所有的都不选中
				}
				alldeletedevice.setText("全选");
				chooses = true;
				checkNum=0;
				
			} 
			// The adapter redraws its checkboxes from the updated flags.
			adapters.notifyDataSetChanged();
			if (checkNum <= 0) {
				header_title.setText("酒柜管理");
			} else {
				header_title.setText("已选定" + checkNum + "台");
			}
			break;
		default:
			break;
		}
	}

	 @Override
		public void onSuccess(ResponseInfo<String> responseInfo,
				int taskTag, Object tag){
			super.onSuccess(responseInfo, taskTag, tag);
			// An empty body returns before any case runs, so no progress dialog is dismissed here.
			if(responseInfo.result == null){
				return;
			}
			switch (taskTag) {
			case ApiInt.DEVICE_LIST://获取设备列表
				dismissProgressDialog();
				DevicesListBean devicesList = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
				ArrayList<DevicesListBean.DevicesBean> devices = devicesList.getDevices();
				// This appends to devicelist without clearing it, and takes each ADDRESS from the
				// local bean at the same index, so devicesBean_list must hold at least as many
				// entries as the server reply.
				for (int i = 0; i < devices.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("NAME", devices.get(i).getName());
					map.put("ADDRESS", devicesBean_list.get(i).getDevicectiy());
					map.put("MAC", devices.get(i).getMac());
					map.put("TYPE", devices.get(i).getType().getTypeIdentifier());
					map.put("flag", "false");//每一項都有一個是否被選中的狀態
					devicelist.add(map);//增加項
				}
				mCityCodeNames = getCitycode();
				adapters = new EditDeviceDeviceAdpter(EditDeviceActivity.this, devicelist,mCityCodeNames);
				gridView.setAdapter(adapters);
				break;
			case ApiInt.DEVICE_UNBIND://解除绑定
				dismissProgressDialog();
				// The reply is parsed as DevicesListBean and read through GradeBean's retCode and
				// retInfo; a retCode of "0" counts as success, and Integer.parseInt throws if
				// retCode is not numeric.
				GradeBean bean1 = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
				if(Integer.parseInt(bean1.getRetCode()) == 0){
					ToastUtils.show(this, bean1.getRetInfo());
					System.out.println("----------------"+devicesBean_list.size());
				}
				break;
			case ApiInt.DEVICE_RENAME://重命名设备
				dismissProgressDialog();
				GradeBean bean = AppUtil.fromJson(responseInfo.result, DevicesListBean.class);
				if(Integer.parseInt(bean.getRetCode()) == 0){
					ToastUtils.show(this, bean.getRetInfo());
					// saveOrUpdateAll writes back every bean, not only the renamed one; message 0
					// then rebuilds the grid with the new name.
					devicesBean_list.get(potion).setName(name);
					try {
						db.saveOrUpdateAll(devicesBean_list);
					} catch (DbException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				} 
				break;

			default:
				break;
			}

	}
	
	@Override
	public void onFailure(HttpException error, String msg, int taskTag,
			Object tag) {
		super.onFailure(error, msg, taskTag, tag);
		// Each of these three tasks dismisses the progress dialog and shows the network-error
		// toast; any other task is ignored.
		switch (taskTag) {
		case ApiInt.DEVICE_LIST:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		case ApiInt.DEVICE_UNBIND:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		case ApiInt.DEVICE_RENAME:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		default:
			break;
		}
	}
	
	/** 输入对话框 */
	private void setContent(String text) {
		// The input is multi-line, and LengthFilter caps it at 12 characters.
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setFocusableInTouchMode(true);
		//限制输入字符个数
		InputFilter[] filters = {new InputFilter.LengthFilter(12)};
		inputServer.setFilters(filters);
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));

		 CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		builder.setContentView(inputServer);
		builder.setTitle(text);

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showProgressDialog();
				// The request goes out first; name is read only later, when the DEVICE_RENAME
				// reply arrives in onSuccess.
				GradeApi.renameDevice(EditDeviceActivity.this, GradewineApplication.getInstance().getUserid(),mac, inputServer.getText().toString());
				name=inputServer.getText().toString();
 				header_title.setText("酒柜管理");
 				// The title and count reset at once, but the flags in devicelist stay as they were
 				// until a successful reply triggers message 0.
 				checkNum=0;
				dialog.cancel();
			}
		});

		builder.create().show();
	}
	
	private void initDb(String db_name) {
		// 创建一个DBManager的对象
		DBManager dbManager = new DBManager(this, db_name);
		// DBManager is opened and closed first, then the file is opened directly; the path comes
		// from DBManager's DB_PATH and DB_NAME constants, and db_name goes only to the DBManager
		// constructor.
		dbManager.openDateBase();
		dbManager.closeDatabase();
		// 获得SQLiteDatabase对象
		database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/" + DBManager.DB_NAME, null);
	}
	
	/**
	 * 数据库读取城市代码
	 * 
	 * @return
	 */
	public  ArrayList<CityCodeBean> getCitycode() {
		initDb("citycode.db");
		// Every row of City_code is read in name order, copying areaId, longitude, latitude and
		// name. The cursor and the database are closed afterwards, so each call reopens the file
		// through initDb.
		ArrayList<CityCodeBean> mCityCodeNames = new ArrayList<CityCodeBean>();
		String sql = "SELECT * FROM City_code ORDER BY name";
		Cursor cursor = database.rawQuery(sql, null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityCodeBean bean = new CityCodeBean();
			bean.setAreaId(cursor.getString(cursor.getColumnIndex("areaId")));
			bean.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			bean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			mCityCodeNames.add(bean);
		}
		cursor.close();
		database.close();
		return mCityCodeNames;
	}
	
	 /** 设备解绑对话框 */
		private void setAddcontent(String text) {
			CustomDialog.Builder builder =new CustomDialog.Builder(this);
			// Counts the flagged items. If there is at least one, a confirm dialog is built; if
			// there are none, a notice with a single 知道了 button is shown.
			int j=0;
			for (int i = 0; i < devicesBean_list.size(); i++) {
				if(devicelist.get(i).get("flag").equals("true")){
					j++;
				}
			}
			
			if (j >0) {
				builder.setMessage(text);

				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StringBuffer sb=new StringBuffer();
						// For each flagged index this sends an unbind request and an orBinding
						// "off" request, deletes the local bean and posts its index. With flags at
						// 0 and 2, that is two of each plus two queued reloads. Queued reloads run
						// only after this click ends, so the indices still match the unchanged
						// lists during the loop.
						for (int i = 0; i < devicesBean_list.size(); i++) {
							if(devicelist.get(i).get("flag").equals("true")){
								subnum=i;
								sb.append(devicelist.get(i).get("MAC"));
								 GradeApi.unbindDevice(EditDeviceActivity.this, GradewineApplication.getInstance().getUserid(),
										 devicelist.get(i).get("MAC"));
								 GradeApi.orBinding(EditDeviceActivity.this, GradewineApplication.getInstance().getUserid(),
										 devicelist.get(i).get("MAC"),null, null, "off");
								try {
									 db.delete(devicesBean_list.get(subnum));
									AppMsgEvent.DELETE_DEVICE.setDelDevIndex(subnum);
									EventBus.getDefault().post(AppMsgEvent.DELETE_DEVICE);
								} catch (DbException e) {
									e.printStackTrace();
								}
								
								handler.sendEmptyMessage(0);
							}
						}
						if (checkNum <= 0) {
							header_title.setText("酒柜管理");
						} else {
							header_title.setText("已选定" + checkNum + "台");
						}
						// Whichever branch ran above, the title ends as 酒柜管理 and the count as 0;
						// the queued reload then clears the flags.
						checkNum=0;
						header_title.setText("酒柜管理");
						dialog.dismiss();
					}
				});
			}else{
				builder.setMessage("请选择您要删除的设备");
				builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
			builder.create().show();
		
		}

}
