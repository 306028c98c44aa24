/*
 * Shows one activity-zone article picked by the "id" intent extra: its title, date, source, body
 * text and a picture. initData picks where the data comes from. With no network it reads a row
 * from the local database cache. Otherwise it runs getNewsDetails, which fetches the article from
 * the server and, on success, writes it back to that cache so a later offline visit can show it.
 * Both paths fill the same views in the same way, and both write the shared newsDetailsResult
 * field.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.NewsDetailsAdapter;
import com.telravan.haier.gradewine.bean.ExperienceDetailsResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBExcepenceDetailsUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.view.CircleFlowIndicator;
import com.telravan.haier.gradewine.view.HomeLunboViewPager;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.Date;

import org.json.JSONException;

public class ExperienceDetailsActivity extends TitleActivity implements
		View.OnClickListener {

	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;

	private HomeLunboViewPager view_HomeLunboViewPager;
	private CircleFlowIndicator view_CircleFlowIndicator;
	private String title;
	private String id;
	private TextView textview_newsdetails_title;
	private TextView textview_newsdetails_date;
	private TextView textview_newsdetails_content;
	/**
	 * Holds the last loaded article; written both by the offline cache read and by the background
	 * fetch in getNewsDetails.
	 */
	ExperienceDetailsResult newsDetailsResult = null;
	private NewsDetailsAdapter newsDetailsAdapter = null;
	private RecycleImageView new_imageview;
	private TextView tv_message_source;
	/**
	 * Built in initView and read by both displayImage calls, the offline one and the post-fetch
	 * one.
	 */
	private DisplayImageOptions options;

	/** 初始化xml文件 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 接收参数 */
		title = getIntent().getStringExtra("title");
		// id keys both the server request and the local cache lookup, and is copied onto the
		// fetched result before it is cached.
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_newdetail);
	}

	@Override
	protected void initView() {

		// Loading, empty-URI and failed images all show the same 720x404 placeholder; RGB_565
		// stores two bytes per pixel instead of four, and images are kept in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.holder_720x404)
				.showImageForEmptyUri(R.drawable.holder_720x404)
				.showImageOnFail(R.drawable.holder_720x404).cacheInMemory(true)
				.decodingOptions(BitmapUitls.getOptions())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText("活动专区");
		textview_newsdetails_title = (TextView) findViewById(R.id.textview_newsdetails_title);
		textview_newsdetails_date = (TextView) findViewById(R.id.textview_newsdetails_date);
		textview_newsdetails_content = (TextView) findViewById(R.id.textview_newsdetails_content);
		newsDetailsAdapter = new NewsDetailsAdapter(ExperienceDetailsActivity.this);
		new_imageview = (RecycleImageView) findViewById(R.id.new_imageview);
		tv_message_source = (TextView) findViewById(R.id.tv_message_source);
	}

	@Override
	protected void initData() {
		// Offline path: if the cache has no row for this id, the views keep their layout text and
		// no message is shown.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
            // 无网络时读取本地缓存
            newsDetailsResult = DBExcepenceDetailsUtil.getNewsDetailsResult(getApplicationContext(), id);
			if (newsDetailsResult != null) {
				textview_newsdetails_title.setText(newsDetailsResult.getTitle());
				String replace = newsDetailsResult.getContent().replace("\r\n","\n");//支持换行
				textview_newsdetails_content.setText("　　"+replace);
				tv_message_source.setText(newsDetailsResult.getInfosource());
				// The stored date string is parsed by TimeString2Date and reformatted by getTime;
				// with no date the date view keeps its layout text.
				if (newsDetailsResult.getDate() != null) { 
					Date time2 = DateTimeUtils.TimeString2Date(newsDetailsResult.getDate());
					String shortTime = DateTimeUtils.getTime(time2);
					textview_newsdetails_date.setText(shortTime);
				}
				String news_pic = newsDetailsResult.getNews_pic();

				ImageLoader.getInstance().displayImage(news_pic,
						new_imageview, options);
			}
		} else {
			// The string passed to execute is not read by doInBackground.
			getNewsDetails newsDetailsInfoTask = new getNewsDetails(this);
			newsDetailsInfoTask.execute("");		
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setListener() {
		mHaierTitleBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haier_title_back:
			finish();
			break;

		default:
			break;
		}
	}

 /**
  * Runs the server request off the UI thread, then renders and caches the result in onPostExecute.
  */
 class getNewsDetails extends
			IssAsyncTask<String, String, ExperienceDetailsResult> {

		public getNewsDetails(Activity activiy) {
			super(activiy, true, true);

		}

		@Override
		protected ExperienceDetailsResult doInBackground(String... params) {
			GetVintageRequest newsDetailsRequest = new GetVintageRequest();
			String json = newsDetailsRequest.getJson();
			// A missing login id is sent as an empty string rather than null.
			String userId = AppContext.userId;
			if (userId == null) {
				userId = "";
			}
			// On a JSON or HTTP failure the exception is only printed, and the method returns
			// whatever newsDetailsResult already held, which is null on a first load.
			try {

				newsDetailsResult = IssNetLib.getInstance(
						getApplicationContext()).getExperienceDetails(
								json, id, userId);
				 
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return newsDetailsResult;
		}

		@Override
		protected void onPostExecute(ExperienceDetailsResult result) {
			super.onPostExecute(result);
			try {
				// When the exception field is set, a failure toast is shown and nothing is
				// rendered or cached.
				if (exception != null) {
					Toast.makeText(ExperienceDetailsActivity.this, getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (result != null) {
                        // The id is set before caching so the stored row matches the id the
                        // offline path looks up.
                        result.setNew_id(id);
						// A failed cache write is swallowed so the article is still shown.
						try {
							// 缓存到本地数据库
							DBExcepenceDetailsUtil.addNewsDetailsUtil(getApplicationContext(),result);
						} catch (Exception e) {
						}		
					// Each field is set only when present; otherwise the view keeps its layout
					// text.
					if (result.getTitle()!=null) {
						textview_newsdetails_title.setText(result.getTitle());
					}
					if (result.getContent()!=null) {
						String replace = result.getContent().replace("\r\n","\n");//支持换行
						textview_newsdetails_content.setText("　　"+replace);
					}
					if (result.getInfosource()!=null) {
						tv_message_source.setText(result.getInfosource());
					}
					String news_pic = result.getNews_pic();

					ImageLoader.getInstance().displayImage(news_pic,
							new_imageview, options);
					// Date parsing errors are caught and printed, so a bad date leaves the rest of
					// the page shown.
					try {
						if (result.getDate()!=null) {
							Date time2 = DateTimeUtils.TimeString2Date(result.getDate());
							String shortTime = DateTimeUtils.getTime(time2);																				
							textview_newsdetails_date.setText(shortTime);	
						}	
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}		
				} else {
					// A null result without an exception also gives the failure toast.
					Toast.makeText(ExperienceDetailsActivity.this, getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
