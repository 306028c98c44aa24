/*
 * Shows a row of wine colours as tappable coloured rects, and when one is selected shows a
 * randomly chosen plan for that colour in the colour's own tint. When the network is up,
 * getWhiteboard fetches the colours from the server and writes them and their plans to two local
 * tables. When offline, initData rebuilds the same structure from those tables. setView builds one
 * item view per colour, setViewOnClick tracks the selected item in currentPosition and ends the
 * previous one, and changeViewTextByItem fills the text. A beep is loaded into a SoundPool on a
 * separate thread and plays on item taps once it has loaded and the sound preference is on.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.WhiteboardWineBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineListBean;
import com.telravan.haier.gradewine.bean.WhiteboardWineResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBWhiteboardWineList2Util;
import com.telravan.haier.gradewine.db.DBWhiteboardWineUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;
import com.telravan.haier.gradewine.view.SelectRectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

/**
 * This class is about whiteboard identify wine function
 */
public class WhiteboardIdentifyWineActivity extends TitleActivity implements View.OnClickListener {
	private ImageView mHaierTitleBack;
	private LinearLayout linearlayout_whiteboard;
	private RelativeLayout linearlayout_white;
	private RelativeLayout relativelayout_text;
	private RelativeLayout relativelayout_rotation;
	private RelativeLayout relative_layout;
	private LinearLayout linearlayout_recommend;
	private String isFirst = "";
	private TextView textview_recommend_text;
	private ImageView imageView_bg;
	/**
	 * Sample id returned by pool.load in LoadAudioThread and passed to pool.play by playAudioFile;
	 * being static, it is shared by every instance of this screen.
	 */
	private static int sourceid;
	MediaPlayer m;
	/**
	 * Index of the selected child of linearlayout_recommend, or -1 when none; lets a tap on
	 * another item end the previous one.
	 */
	private int currentPosition = -1;
	private Handler handler = new Handler();
	/**
	 * Colour entries last shown; changeViewTextByItem indexes it with the same position that
	 * setView stores as each item's tag.
	 */
	private List<WhiteboardWineBean> list;
	private volatile SoundPool pool;
	/**
	 * Written in the SoundPool load-complete callback and read in item click handlers, so it is
	 * volatile; while false, taps make no sound.
	 */
	public volatile boolean isLoadedAudioFile = false;// is load whiteboard AudioFile
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
	}

	@Override
	protected void initView() {
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		linearlayout_whiteboard = (LinearLayout) findViewById(R.id.linearlayout_whiteboard);
		linearlayout_white = (RelativeLayout) findViewById(R.id.linearlayout_white);
		relativelayout_rotation = (RelativeLayout) findViewById(R.id.relativelayout_rotation);
		relativelayout_text = (RelativeLayout) findViewById(R.id.relativelayout_text);
		relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
		linearlayout_recommend = (LinearLayout) findViewById(R.id.linearlayout_recommend);
		imageView_bg = (ImageView) findViewById(R.id.imageView_bg);
		textview_recommend_text = (TextView) findViewById(R.id.textview_recommend_text);
		// On the first visit the stored value is "false", so it is flipped to "true" and the
		// rotation overlay stays visible; on later visits the overlay is hidden and made
		// unclickable.
		if ("false".equals(SharedPreferencesUtil.getinstance(this)
				.getwhiteboard(isFirst, "false"))) {
			SharedPreferencesUtil.getinstance(this).setwhiteboard(isFirst,
					"true");
		} else {
			linearlayout_white.setClickable(true);
			relativelayout_rotation.setClickable(false);
			relativelayout_rotation.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		// Offline, the colours and their plan lists are rebuilt from the two local tables that the
		// online path fills in onPostExecute.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			WhiteboardWineResult whiteboardWineResult = new WhiteboardWineResult();
			ArrayList<WhiteboardWineBean> queryWhiteboardWineBean = DBWhiteboardWineUtil
					.getWhiteboardWineBean(getApplicationContext());
			whiteboardWineResult.setBigPicList(queryWhiteboardWineBean);
			if (queryWhiteboardWineBean != null
					&& queryWhiteboardWineBean.size() > 0) {
				// Each stored colour is joined to its plan rows by colorId, the key that
				// onPostExecute writes into every plan before saving it.
				for (int j = 0; j < queryWhiteboardWineBean.size(); j++) {
					WhiteboardWineBean tempWhiteboardWineBean = queryWhiteboardWineBean.get(j);
					String colorId = tempWhiteboardWineBean.getColorId();
					// Query the single item color
					ArrayList<WhiteboardWineListBean> whiteboardWineListBeans = DBWhiteboardWineList2Util
							.getWhiteboardWineBeanByColorId(
									getApplicationContext(), colorId);
					tempWhiteboardWineBean
							.setWhiteboardWineList(whiteboardWineListBeans);
				}
			}
			list = queryWhiteboardWineBean;
			relative_layout.setVisibility(View.VISIBLE);
			setView(list);
		} else {
			getWhiteboard baseInfoTask = new getWhiteboard(
					WhiteboardIdentifyWineActivity.this);
			baseInfoTask.execute("");
		}
		// Audio loads on its own thread in both branches; item taps skip the sound until loading
		// completes.
		new LoadAudioThread().start();
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
		relativelayout_rotation.setOnClickListener(this);
		relativelayout_text.setOnClickListener(this);
	}

	/**
	 * get whiteboard data
	 */
	class getWhiteboard extends
			IssAsyncTask<String, String, WhiteboardWineResult> {
		public getWhiteboard(Activity context) {
			super(context, true, true);
		}

		@Override
		protected WhiteboardWineResult doInBackground(String... params) {
			WhiteboardWineResult temp = null;
			GetVintageRequest dr = new GetVintageRequest();
			String requestJson = dr.getJson();
			String userId = AppContext.userId;// try userID
			if (TextUtils.isEmpty(userId)) {
				userId = "";
			}
			try {
				temp = IssNetLib.getInstance(
						getApplicationContext()).getWhiteboard(
						requestJson, userId);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return temp;
		}
		@Override
		protected void onPostExecute(WhiteboardWineResult result) {
			super.onPostExecute(result);
			try {
				// exception is held by the IssAsyncTask base class and is checked before the
				// result is looked at.
				if (exception != null) {
					Toast.makeText(
							WhiteboardIdentifyWineActivity.this,
							WhiteboardIdentifyWineActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else if (result != null) {
						// A result code of "1" makes the whiteboard and text areas unclickable;
						// the list is displayed for any code.
						if (result.getResult().equals("1")) {
							linearlayout_white.setClickable(false);
							relativelayout_text.setClickable(false);
						}
						relative_layout.setVisibility(View.VISIBLE);
						// The views are built before anything is written, so an exception while
						// saving, caught below, leaves the display in place.
						setView(result.getBigPicList());
						// data processing to database
						list = result.getBigPicList();
						if (list!= null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								WhiteboardWineBean tempWhiteboardWine = list.get(i);
								DBWhiteboardWineUtil.addWhiteboardWineBean(
										getApplicationContext(), tempWhiteboardWine);
								List<WhiteboardWineListBean> spanList= tempWhiteboardWine
										.getWhiteboardWineList();

								if (spanList != null) {
									for (int j = 0; j < spanList.size(); j++) {
										WhiteboardWineListBean tempSpanBean = spanList.get(j);
										// Plans arrive nested under their colour, so each one is
										// stamped with the parent's colorId; the offline path uses
										// that key to regroup them.
										tempSpanBean.setColorId(tempWhiteboardWine.getColorId());
										DBWhiteboardWineList2Util
												.addWhiteboardWineListBean(
														getApplicationContext(),
														tempSpanBean);
									}
								}
							}
						}
				} else {
					Toast.makeText(
							WhiteboardIdentifyWineActivity.this,
							WhiteboardIdentifyWineActivity.this
									.getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * initialize view function
	 * 
	 * @param list
	 */
	private void setView(List<WhiteboardWineBean> list) {
		// One item is appended per colour; the tag i equals the child index in
		// linearlayout_recommend only if that layout starts empty, which setViewOnClick and
		// onClick rely on.
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(
					WhiteboardIdentifyWineActivity.this).inflate(
					R.layout.item_whiteboard_list, null);
			final SelectRectView view_SelectRectView = (SelectRectView) view
					.findViewById(R.id.view_SelectRectView);
			TextView textview_title = (TextView) view
					.findViewById(R.id.textview_title);
			String color = list.get(i).getColorCode();
			// The colour code is parsed into RGB, which tints the rect here and the recommendation
			// text later.
			int[] rgb = HexStringtoInt(color);
			view_SelectRectView.setData(R.drawable.grade_identify, Color.rgb(
					rgb[0], rgb[1], rgb[2]));
			textview_title.setText(list.get(i).getColorName());
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setViewOnClick(view_SelectRectView, (Integer) v.getTag());
					boolean sound = SharedPreferencesUtil.getinstance(WhiteboardIdentifyWineActivity.this)
							.getSound("sound", true);
					if (isLoadedAudioFile && sound) {//判断是否加载完音频文件,以及设置是否开启
						WhiteboardIdentifyWineActivity.this.playAudioFile();//播放
					}
				}
			});
			linearlayout_recommend.addView(view);
		}
	}

	/**
	 * item click listener
	 * 
	 * @param v
	 * @param i
	 */
	private void setViewOnClick(final SelectRectView v, int i) {
		// Tapping a different item first ends the previously selected one if its status is 1;
		// child 0 of each item layout is taken to be its SelectRectView.
		if (currentPosition != -1 && currentPosition != i) {
			SelectRectView view = (SelectRectView) ((RelativeLayout) linearlayout_recommend
					.getChildAt(currentPosition)).getChildAt(0);
			if (view.status == 1) {
				view.end();
			}
		}
		// Status 0 selects this item and 1 deselects it; within each case, isFinish chooses
		// between start/end and a reset.
		switch (v.status) {
		case 0:
			String string = SharedPreferencesUtil.getinstance(
					WhiteboardIdentifyWineActivity.this).getString(
					"isOpen", "");
			if (!TextUtils.isEmpty(string)) {
				"true".equals(string);
			}
			currentPosition = i;
			if (v.isFinish) {
				v.start();
				changeViewTextByItem(i);
			} else {
				// When the rect is not finished, it is reset and restarted 20 ms later on the
				// handler, and the text area is shown without calling changeViewTextByItem, so the
				// text keeps its previous content.
				v.reset();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.start();
					}
				}, 20);
				if (textview_recommend_text != null) {
					textview_recommend_text.setVisibility(View.VISIBLE);
				}
				if (imageView_bg != null) {
					imageView_bg.setVisibility(View.GONE);
				}
				if (linearlayout_whiteboard != null) {
					linearlayout_whiteboard.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			// Deselecting clears currentPosition and restores the background and whiteboard in
			// both sub-branches, which differ only in end versus reset.
			currentPosition = -1;
			if (v.isFinish) {
				v.end();
				if (textview_recommend_text != null) {
					textview_recommend_text.setVisibility(View.GONE);
				}
				if (imageView_bg != null) {
					imageView_bg.setVisibility(View.VISIBLE);
				}
				if (linearlayout_whiteboard != null) {
					linearlayout_whiteboard.setVisibility(View.VISIBLE);
				}
			} else {
				v.reset();
				if (textview_recommend_text != null) {
					textview_recommend_text.setVisibility(View.GONE);
				}
				if (imageView_bg != null) {
					imageView_bg.setVisibility(View.VISIBLE);
				}
				if (linearlayout_whiteboard != null) {
					linearlayout_whiteboard.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * palay music method
	 */
	private void palyVoice() {
		// Creates the click MediaPlayer once and reuses it; a start while it is already playing is
		// skipped, and an IllegalStateException is only logged.
		try {
			if (m == null) {
				m = MediaPlayer.create(this, R.raw.click);
			}
			m.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});
			if (m != null && !m.isPlaying()) {
				m.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	private void changeViewTextByItem(int i) {
		// Picks one plan at random from the colour's list: with three plans, nextInt(3) yields 0,
		// 1 or 2. With no plans, the text is set to empty but still tinted.
		String color = list.get(i).getColorCode();
		int[] rgb = HexStringtoInt(color);
		String plan = "";
		if (list != null) {
			if (list.get(i).getWhiteboardWineList() != null
					&& list.get(i).getWhiteboardWineList().size() > 0) {
				Random random = new Random();
				int nextInt = random.nextInt(list.get(i).getWhiteboardWineList()
						.size());
				plan = list.get(i).getWhiteboardWineList().get(nextInt).getPlan();
			}
		}
		textview_recommend_text.setText(plan);
		textview_recommend_text.setTextColor(Color.rgb(rgb[0],
				rgb[1], rgb[2]));
		if (textview_recommend_text != null) {
			textview_recommend_text.setVisibility(View.VISIBLE);
		}
		if (imageView_bg != null) {
			imageView_bg.setVisibility(View.GONE);
		}
		if (linearlayout_whiteboard != null) {
			linearlayout_whiteboard.setVisibility(View.GONE);
		}

	}

	/**
	 * hexadecimal system is converted to decimal
	 * 
	 * @param str
	 * @return
	 */
	private int[] HexStringtoInt(String str) {
		// Expects a seven-character code: one leading character, which is not checked, then six
		// hex digits. Any non-hex digit replaces the code with black. For example, "#FF8000 "
		// trims and lowercases to "#ff8000", giving 255, 128 and 0.
		str = str.toLowerCase().trim();
		boolean illegal = false;
		List<Character> mList = new ArrayList<Character>();
		String string = "0123456789abcdef";
		char[] charArray = string.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			mList.add(charArray[i]);
		}
		for (int i = 1; i < str.length(); i++) {
			if (!mList.contains(str.charAt(i))) {
				illegal = true;
				break;
			}
		}
		if (illegal) {
			str = "#000000";
		}
		int arrnum[] = new int[3];
		arrnum[0] = Integer.parseInt(str.substring(1, 3), 16);
		arrnum[1] = Integer.parseInt(str.substring(3, 5), 16);
		arrnum[2] = Integer.parseInt(str.substring(5, 7), 16);
		return arrnum;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			finish();
			break;
		case R.id.relativelayout_text:
			// Tapping the text area restores the background, hides the text and ends the selected
			// rect if its status is 1; currentPosition keeps its value.
			imageView_bg.setVisibility(View.VISIBLE);
			linearlayout_whiteboard.setVisibility(View.VISIBLE);
			textview_recommend_text.setVisibility(View.GONE);
			if (currentPosition != -1) {
				SelectRectView view = (SelectRectView) ((RelativeLayout) linearlayout_recommend
						.getChildAt(currentPosition)).getChildAt(0);
				if (view.status == 1) {
					view.end();
				}
			}
			break;
		case R.id.relativelayout_rotation:
			relativelayout_rotation.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The item container is dropped only when the list held entries, while the SoundPool is
		// released whenever it exists.
		if (list != null && list.size() > 0) {
			list.clear();
			linearlayout_recommend = null;
		}
		if (pool != null) {
			pool.release();
			pool = null;
		}
	}

	//load music class
	class LoadAudioThread extends Thread{
		@Override
		public void run(){
			super.run();
			// Created on this worker thread with up to 10 simultaneous streams on the system
			// stream; load completion sets isLoadedAudioFile.
			pool= new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					isLoadedAudioFile = true;//加载音频
				}
			});
			sourceid= pool.load(WhiteboardIdentifyWineActivity.this, R.raw.beep, 0);
		}
		
	}
	
	/**
	 * play music method
	 */
    private void playAudioFile(){
		if(pool != null){
			// Plays the beep once (loop 0) at rate 1 and priority 0; before LoadAudioThread has
			// created the pool, nothing happens.
			pool.play(sourceid, 2, 2, 0, 0, 1);
		}
	}
}
