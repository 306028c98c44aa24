/*
 * Builds the home screen inside a LinearLayout: it inflates the home layout, fills three item
 * blocks, two picture tiles and an auto-advancing ad pager from one shared HomeResult, and starts
 * activities on taps. initData chooses the source. Offline it rebuilds HomeResult from four local
 * tables; online it runs the getHome task. Each path posts message 0 to detailHander when it
 * succeeds, and that handler runs setData, binds the pager and schedules MyTimerTask. The owner
 * calls onPause to release bitmaps and stop the timer, and onResume to reload.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BrandActivity;
import com.telravan.haier.gradewine.activity.CaptureStandardActivity;
import com.telravan.haier.gradewine.activity.VintageWineActivity;
import com.telravan.haier.gradewine.activity.WhiteboardIdentifyWineActivity;
import com.telravan.haier.gradewine.adapter.HomePagerAdapter;
import com.telravan.haier.gradewine.bean.HomeExperienceListBean;
import com.telravan.haier.gradewine.bean.HomeListPagerBean;
import com.telravan.haier.gradewine.bean.HomeNewListBean;
import com.telravan.haier.gradewine.bean.HomeProfessionalListBean;
import com.telravan.haier.gradewine.bean.HomeResult;
import com.telravan.haier.gradewine.bean.request.GetHomeRequest;
import com.telravan.haier.gradewine.db.DBHomeExperienceUtil;
import com.telravan.haier.gradewine.db.DBHomeListPagerUtil;
import com.telravan.haier.gradewine.db.DBHomeNewListBeanUtil;
import com.telravan.haier.gradewine.db.DBHomeProfessionalUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HomeLinearLayout extends LinearLayout implements View.OnClickListener{
	
	// 声明UI控件
	private View v;
	private LinearLayout linearlayout_wave;
	private LinearLayout linearlayout_sweep;
	private LinearLayout linearlayout_kam_wine;
	private ImageView imageview_sweep;
	private ImageView imageview_kam_wine;
	private TextView textview_wave;
	private TextView textview_sweep;
	private TextView textview_kam_wine;

	private SharedPreferencesUtil spUtil;
	
	private List<HomeListPagerBean> homeListPagerBeans;
	
	/**
	 * Index of the page the carousel advances from. MyTimerTask increments it and shows pos modulo
	 * the page count, and the pager listener overwrites it after a swipe that stops in the middle.
	 */
	private int pos = 0;//控制广告滚动的参数
	
	/**
	 * Shared by both loading paths. initData fills it offline, and getHome's background thread
	 * fills it online. setData and detailHander then read it on the UI thread. It is null until
	 * the first load assigns it.
	 */
	private HomeResult homeResult = null;
	
	private Context mContext;
	private HomePagerAdapter pagerAdapter;
	
	private HomeLunboViewPager view_HomeLunboViewPager;
	private CircleFlowIndicator view_CircleFlowIndicator;
	private HomeItemLinearLayout linearlayout_News;
	private HomeItemLinearLayout linearlayout_Professional;
	private HomeItemLinearLayout linearlayout_Experience;
	private RecycleImageView imageview_vintage;
	private RecycleImageView imageview_brand;
	
	/**
	 * Options for the two remote tile pictures: a transparent placeholder while loading, for an
	 * empty URI and on failure, RGB_565 decoding with getOptions, and disk caching.
	 */
	DisplayImageOptions options;
	
	/**
	 * The order matters. Views must be found before initData can post a result and before
	 * setListener attaches handlers. setData then shows the bundled tile icons. The Timer created
	 * here gets no task until detailHander has pager data.
	 */
	public HomeLinearLayout(Context context) {
		super(context);
		this.mContext=context;
		initView();
		initData();
		setListener();
		setData();
		time = new Timer();
	}
	
	private void initView() {
		spUtil = SharedPreferencesUtil.getinstance(mContext);
		// Inflating with this as root attaches the layout to this view and returns this, so v and
		// this find the same children.
		v = LayoutInflater.from(mContext).inflate(R.layout.activity_home,this);

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.color.transparent)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.color.transparent)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.color.transparent) // 设置图片加载或解码过程中发生错误显示的图片
				.decodingOptions(getOptions()).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		
		linearlayout_News= (HomeItemLinearLayout) v.findViewById(R.id.linearlayout_News);
		linearlayout_Professional= (HomeItemLinearLayout) v.findViewById(R.id.linearlayout_Professional);
		linearlayout_Experience= (HomeItemLinearLayout) v.findViewById(R.id.linearlayout_Experience);
		view_CircleFlowIndicator = (CircleFlowIndicator) v.findViewById(R.id.view_CircleFlowIndicator);
		view_HomeLunboViewPager = (HomeLunboViewPager) v.findViewById(R.id.view_HomeLunboViewPager);
		imageview_vintage = (RecycleImageView) v.findViewById(R.id.imageview_vintage);
		imageview_brand = (RecycleImageView) v.findViewById(R.id.imageview_brand);
		linearlayout_sweep = (LinearLayout) v.findViewById(R.id.linearlayout_sweep);
		linearlayout_kam_wine = (LinearLayout) v.findViewById(R.id.linearlayout_kam_wine);
		textview_sweep = (TextView) v.findViewById(R.id.textview_sweep);
		textview_kam_wine = (TextView) v.findViewById(R.id.textview_kam_wine);
		
		
		pagerAdapter = new HomePagerAdapter(mContext);
	}
	
	/**
	 * Subsamples harder than getBitmap (5 against 2) and lets the decoded pixels be purged. It is
	 * used for remote tile pictures, which only need to be shown small.
	 */
	public static BitmapFactory.Options getOptions() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inSampleSize = 5;
		opt.inInputShareable = true;
		return opt;
	}
	
	/**
	 * Offline, this reads the cached big-picture, news, professional and experience rows into
	 * homeResult, creating it if needed, and posts message 0. An exception skips the post and
	 * leaves the screen unchanged. Online, mContext is cast to Activity, so this view must be
	 * created with an Activity context whenever the network is up.
	 */
	private void initData() {
		if (!NetWorkUtils.isNetworkAvailable(mContext)) {
			try {
				ArrayList<HomeListPagerBean> tempHostListPagerBean = DBHomeListPagerUtil
						.getHomeListPagerBean(mContext);
				ArrayList<HomeNewListBean> tempHomeNewListBean = DBHomeNewListBeanUtil
						.getHomeNewListBean(mContext);
				ArrayList<HomeProfessionalListBean> tempHomeProfessionalListBean = DBHomeProfessionalUtil
						.getHomeProfessionalListBean(mContext);
				ArrayList<HomeExperienceListBean> tempHomeExperienceListBean = DBHomeExperienceUtil
						.getHomeExperienceListBean(mContext);
				if (homeResult == null) {
					homeResult = new HomeResult();
				}
				homeResult.setBigPicList(tempHostListPagerBean);
				homeResult.setNewList(tempHomeNewListBean);
				homeResult.setProfessionalList(tempHomeProfessionalListBean);
				homeResult.setExperienceList(tempHomeExperienceListBean);
				detailHander.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {//网络上更新下数据
			getHome baseInfoTask = new getHome((Activity) mContext);
			baseInfoTask.execute("");
		}
	}

	/**
	 * The tile icons are decoded from resources on every call. Everything else waits until
	 * homeResult exists. Each item block is shown only when its list holds more than two entries.
	 * For example, a news list of two items hides the news block, and three items show it.
	 */
	public void setData() {
		imageview_vintage.setImageBitmap(getBitmap(R.drawable.icon_home_vintage));
		imageview_brand.setImageBitmap(getBitmap(R.drawable.icon_home_brand));
		if(homeResult != null){
			List<HomeNewListBean> newList = homeResult.getNewList();
			if(newList != null && newList.size() > 2){
				linearlayout_News.setData(newList, HomeItemLinearLayout.TYPE_NEWS);
				linearlayout_News.setVisibility(View.VISIBLE);
			}else{
				linearlayout_News.setVisibility(View.GONE);
			}
			
			List<HomeProfessionalListBean> professionalList = homeResult.getProfessionalList();
			if(professionalList != null && professionalList.size() > 2){
				linearlayout_Professional.setData(professionalList, HomeItemLinearLayout.TYPE_PROFESSIONAL);
				linearlayout_Professional.setVisibility(View.VISIBLE);
			}else{
				linearlayout_Professional.setVisibility(View.GONE);
			}
			List<HomeExperienceListBean> experienceList = homeResult.getExperienceList();
			if(experienceList != null && experienceList.size() > 2){
				linearlayout_Experience.setData(experienceList, HomeItemLinearLayout.TYPE_EXPERIENCE);
				linearlayout_Experience.setVisibility(View.VISIBLE);
			}else{
				linearlayout_Experience.setVisibility(View.GONE);
			}
			
			// Both URLs must be non-empty before either remote picture replaces the bundled icons,
			// so one missing URL keeps both icons.
			if(homeResult != null && homeResult.getChateau() != null && homeResult.getChateau().length() > 0 && homeResult.getBrand() != null && homeResult.getBrand().length() > 0){
				ImageLoader.getInstance().displayImage(
						homeResult.getChateau(), imageview_vintage, options);
				ImageLoader.getInstance().displayImage(
						homeResult.getBrand(), imageview_brand, options);
			}
			
			// Each table is cleared and then refilled from the current result. A table whose list
			// is null is left as it is. Offline, this writes back the same rows that were just read.
			try{
				// homeListPagerBeans is assigned only in detailHander. When setData runs from the
				// constructor or from onResume, it rewrites the pager table from the previous
				// load, or skips the table while the list is still null.
				if(homeListPagerBeans != null){
					DBHomeListPagerUtil.deleteHomeListPagerBean(mContext);//全表数据删除
					for(int i = 0 ; i < homeListPagerBeans.size() ; i ++){
						DBHomeListPagerUtil.addHomeListPagerBean(mContext, homeListPagerBeans.get(i));
					}
				}

				if(newList != null){
					DBHomeNewListBeanUtil.deleteHomeNewListBean(mContext);
					for(int i = 0 ; i < newList.size() ; i ++){
						DBHomeNewListBeanUtil.addHomeNewListBean(mContext, newList.get(i));
					}
				}
				
				if(professionalList != null){
					DBHomeProfessionalUtil.deletehomeProfessionalListBean(mContext);
					for(int i = 0 ; i < professionalList.size() ; i ++){
						DBHomeProfessionalUtil.addHomeProfessionalListBean(mContext, professionalList.get(i));
					}
				}
				
				if(experienceList != null){
					DBHomeExperienceUtil.deletehomeExperienceListBean(mContext);
					for(int i = 0 ; i < experienceList.size() ; i ++){
						DBHomeExperienceUtil.addHomeExperienceListBean(mContext, experienceList.get(i));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Taps on the two scan tiles, the two picture tiles and the news block all go to onClick. The
	 * page listener keeps the dot indicator and pos in step with the visible page.
	 */
	private void setListener() {
		linearlayout_kam_wine.setOnClickListener(this);
		linearlayout_sweep.setOnClickListener(this);
		
		imageview_vintage.setOnClickListener(this);
		imageview_brand.setOnClickListener(this);
		linearlayout_News.setOnClickListener(this);
		
		view_HomeLunboViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					view_CircleFlowIndicator.setPosition(position);
				}

				// Set when the pager settles after a drag and cleared when a drag starts. IDLE
				// without a settle means the drag could not move the page. At an end page, that
				// happens when the user pulls past the end.
				boolean isScrolled = false;

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {
					// A drag past either end wraps to the other end; any other stop records the
					// page so the timer continues from there.
					switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						isScrolled = false;
						break;
					case ViewPager.SCROLL_STATE_SETTLING:
						isScrolled = true;
						break;
					case ViewPager.SCROLL_STATE_IDLE:
						// 滑动停止时，在首尾页之间循环跳转
						if (view_HomeLunboViewPager.getCurrentItem() == view_HomeLunboViewPager.getAdapter()
								.getCount() - 1 && !isScrolled) {
							view_HomeLunboViewPager.setCurrentItem(0);
						} else if (view_HomeLunboViewPager.getCurrentItem() == 0
								&& !isScrolled) {
							view_HomeLunboViewPager
									.setCurrentItem(view_HomeLunboViewPager
											.getAdapter().getCount() - 1);

						} else {
							pos = view_HomeLunboViewPager.getCurrentItem();// 用来记住手指左右滑动之前位置
						}
					}
				}
			});
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearlayout_sweep:
			textview_sweep.setTextColor(getResources().getColor(
					R.color.main_left_whitecolor));
			textview_kam_wine.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			Intent sweep = new Intent(mContext, CaptureStandardActivity.class);
			sweep.putExtra("shouye", "shou");
			spUtil.setString("mywine", "1");
			mContext.startActivity(sweep);
			break;
			
		case R.id.linearlayout_kam_wine:
			textview_sweep.setTextColor(getResources().getColor(
					R.color.main_left_nowhitecolor));
			textview_kam_wine.setTextColor(getResources().getColor(
					R.color.main_left_whitecolor));
			Intent kam_wine = new Intent(mContext,WhiteboardIdentifyWineActivity.class);
			mContext.startActivity(kam_wine);
			break;
		case R.id.imageview_vintage://葡萄酒年份
			Intent vintagewine = new Intent(mContext,VintageWineActivity.class);
			mContext.startActivity(vintagewine);
			break;
		case R.id.imageview_brand://品牌故事
			Intent brand = new Intent(mContext,BrandActivity.class);
			mContext.startActivity(brand);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Releases the three item blocks and both tile bitmaps. It cancels the Timer and sets it to
	 * null, because a cancelled Timer rejects new tasks. Clearing task lets the next message 0
	 * create a fresh Timer and task.
	 */
	public void onPause() {
		if(linearlayout_News != null){
			linearlayout_News.distroy();
		}
		if(linearlayout_Professional != null){
			linearlayout_Professional.distroy();
		}
		if(linearlayout_Experience != null){
			linearlayout_Experience.distroy();
		}
		if(imageview_vintage != null){
			imageview_vintage.recycle(true);
		}
		if(imageview_brand != null){
			imageview_brand.recycle(true);
		}
		if(time != null){
			time.cancel();
			time = null;
		}
		task = null;
	}

	/**
	 * Reloads from the network or from the cache and redraws the tiles and blocks. The carousel
	 * restarts only when that load posts message 0.
	 */
	public void onResume() {
		initData();
		setData();
	}

	/**
	 * Decodes a raw resource at half of each dimension in RGB_565. For example, a 400×300 icon
	 * becomes 200×150 at 2 bytes per pixel, which is 60,000 bytes. The stream is closed in finally
	 * even if decoding throws, and the result is null when the data cannot be decoded.
	 */
	public Bitmap getBitmap(int res){
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;  
        bmpFactoryOptions.inPurgeable = true;  
        bmpFactoryOptions.inSampleSize = 2;  
        bmpFactoryOptions.inInputShareable = true;  
        InputStream is = getResources().openRawResource(res);
        Bitmap imageBG;
        try {
            imageBG = BitmapFactory.decodeStream(
				is, null,
                bmpFactoryOptions); 
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageBG;
	}
	
	/**
	 * 广告轮策定时器
	 */
	Handler hd = new Handler();
	/**
	 * Runs on the timer thread. The pos update and the page change are posted to hd so pos and the
	 * pager are touched on the thread that created this view.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			hd.post(new Runnable() {
				@Override
				public void run() {
					pos++;
					// With 3 pages and pos 2 after a swipe, the next tick sets pos to 3 and shows
					// page 3 % 3 = 0.
					view_HomeLunboViewPager.setCurrentItem(pos % view_HomeLunboViewPager.getAdapter().getCount());
				}
			});
		}
	}
	
	/**
	 * These are reset together in onPause. A non-null task marks the carousel as already
	 * scheduled.
	 */
	private Timer time;
	private MyTimerTask task;
	/**
	 * 主页的数据
	 * 
	 */
	class getHome extends IssAsyncTask<String, String, HomeResult> {
		public getHome(Activity activity) {
			super(activity, false, false);
		}

		@Override
		protected HomeResult doInBackground(String... arg0) {
			GetHomeRequest detailRequest = new GetHomeRequest();// 在bean文件里封装josn
			String json = detailRequest.getJson();
			try {
				homeResult = IssNetLib.getInstance(mContext).getHome(json);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return homeResult;
		}

		@Override
		protected void onPostExecute(HomeResult result) {
			super.onPostExecute(result);
			if (result != null) {
				detailHander.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Message 0 is the only point where loaded data reaches the screen. It takes the big-picture
	 * list and redraws through setData. Only when that list is non-empty does it bind the pager
	 * and indicator, take focus, and schedule the carousel to tick every 3000 ms, with the first
	 * tick 3000 ms after scheduling. An existing task prevents a second schedule.
	 */
	Handler detailHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				homeListPagerBeans = homeResult.getBigPicList();
				setData();
				/** 赋值 */
				if (homeListPagerBeans != null
						&& homeListPagerBeans.size() > 0) {
					pagerAdapter.setData(homeListPagerBeans);
					view_HomeLunboViewPager.setAdapter(pagerAdapter);
					view_CircleFlowIndicator.setGallery(pagerAdapter.getCount());
					view_HomeLunboViewPager.setFocusable(true);
					view_HomeLunboViewPager.setFocusableInTouchMode(true);
					view_HomeLunboViewPager.requestFocus();
				/** 广告策划执行间隔 */
				if (task == null) {
					if (time == null) {
						time = new Timer();
					}
					task = new MyTimerTask();
					time.schedule(task, 3000, 3000);
				}
				}
				break;

			default:
				break;
			}
		}
	};
}
