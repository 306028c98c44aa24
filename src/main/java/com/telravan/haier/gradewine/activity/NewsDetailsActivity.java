/*
 * Shows one news article whose id and title come from the launching intent. With no network, it
 * reads the article from the local details cache by that id. Otherwise a getNewsDetails task
 * fetches it, stores it in the same cache under the id, and fills the title, body, source, date
 * and image views. The same load runs in initData and again in onResume, so the article is read or
 * fetched again each time the screen comes back to the foreground.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import com.telravan.haier.gradewine.bean.NewsDetailsResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBNewsDetailsUtil;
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

/**
 * 新闻详情
 * 
 */
public class NewsDetailsActivity extends TitleActivity implements
		View.OnClickListener {
	// 返回键
	private ImageView mHaierTitleBack;
	// 标题栏标题
	private TextView mHaierTitleTitle;
	// 详情标题
	private TextView textview_newsdetails_title;
	// 时间
	private TextView textview_newsdetails_date;
	// 详情
	private TextView textview_newsdetails_content;
	/**
	 * Holds the article last read from the cache or the network. The background task writes it,
	 * and onPostExecute works on the returned copy.
	 */
	NewsDetailsResult newsDetailsResult = null;
	/**
	 * News id from the intent extra, used both as the request parameter and as the cache key.
	 */
	private String id;
	private String title;

	// 图片获取
	private DisplayImageOptions options;
	// 图片控件
	private RecycleImageView new_imageview;

	private TextView tv_message_source;// 新闻来源
	// 幻灯片循环
	private HomeLunboViewPager view_HomeLunboViewPager;
	private CircleFlowIndicator view_CircleFlowIndicator;
	// 详情适配器
	private NewsDetailsAdapter newsDetailsAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("com.telravan.haier.gradewine.newsId");
		setContentView(R.layout.activity_newdetail);
	}

	@Override
	protected void initView() {
		// 图片获取
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.holder_720x404)
				.showImageForEmptyUri(R.drawable.holder_720x404)
				.showImageOnFail(R.drawable.holder_720x404)
				.cacheInMemory(true)
				.decodingOptions(BitmapUitls.getOptions())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		// 返回键
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		// 标题栏标题
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText("新闻");
		// 详情标题
		textview_newsdetails_title = (TextView) findViewById(R.id.textview_newsdetails_title);
		// 时间
		textview_newsdetails_date = (TextView) findViewById(R.id.textview_newsdetails_date);
		// 详情
		textview_newsdetails_content = (TextView) findViewById(R.id.textview_newsdetails_content);
		// Lets the body text scroll inside its own view.
		textview_newsdetails_content
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 详情适配器
		newsDetailsAdapter = new NewsDetailsAdapter(this);

		// 图片控件
		new_imageview = (RecycleImageView) findViewById(R.id.new_imageview);

		tv_message_source = (TextView) findViewById(R.id.tv_message_source);
		// Made visible here so the source text set later can be seen.
		tv_message_source.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// 无网络时读取本地缓存，否则从网络获取
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			// 本地缓存获取
			newsDetailsResult = DBNewsDetailsUtil.getNewsDetailsResult(
					getApplicationContext(), id);
			if (newsDetailsResult != null) {
				textview_newsdetails_title.setText(newsDetailsResult.getTitle());

				// Windows line breaks become single newlines. The two full-width spaces (U+3000)
				// indent only the first paragraph.
				String content = newsDetailsResult.getContent().replace("\r\n",
						"\n");
				textview_newsdetails_content.setText("\u3000\u3000" + content);
				// 来源
				tv_message_source.setText(newsDetailsResult.getInfosource());
				if (newsDetailsResult.getDate() != null) {
					Date date = DateTimeUtils.TimeString2Date(newsDetailsResult
							.getDate());
					String time = DateTimeUtils.getTime(date);
					textview_newsdetails_date.setText(time);
				}
				String news_imageview_url = newsDetailsResult.getNews_pic();
				ImageLoader.getInstance().displayImage(news_imageview_url,
						new_imageview, options);

			}
		} else {
			// 网络获取
			getNewsDetails newsDetailsTask = new getNewsDetails(this);
			newsDetailsTask.execute("");
		}
	}

	/**
	 * Repeats the initData load on every resume, so coming back from another screen rereads or
	 * refetches the article.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 无网络时读取本地缓存，否则从网络获取
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			newsDetailsResult = DBNewsDetailsUtil.getNewsDetailsResult(
					getApplicationContext(), id);
			if (newsDetailsResult != null) {
				textview_newsdetails_title.setText(newsDetailsResult.getTitle());

				String content = newsDetailsResult.getContent().replace("\r\n",
						"\n");
				textview_newsdetails_content.setText("\u3000\u3000" + content);
				// 来源
				tv_message_source.setText(newsDetailsResult.getInfosource());
				if (newsDetailsResult.getDate() != null) {
					Date date = DateTimeUtils.TimeString2Date(newsDetailsResult
							.getDate());
					String time = DateTimeUtils.getTime(date);
					textview_newsdetails_date.setText(time);
				}
				String news_imageview_url = newsDetailsResult.getNews_pic();
				ImageLoader.getInstance().displayImage(news_imageview_url,
						new_imageview, options);
			}
		} else {
			getNewsDetails newsDetailsTask = new getNewsDetails(this);
			newsDetailsTask.execute("");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setListener() {
		// 返回键
		mHaierTitleBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.haier_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 新闻详情接口
	class getNewsDetails extends
			IssAsyncTask<String, String, NewsDetailsResult> {
		public getNewsDetails(Activity activity) {
			super(activity, true, true);
		}

		@Override
		protected NewsDetailsResult doInBackground(String... param) {
			GetVintageRequest detailRequest = new GetVintageRequest();
			String entity = detailRequest.getJson();
			// A missing user id is sent as an empty string rather than null.
			String headUid = AppContext.userId;
			if (headUid == null) {
				headUid = "";
			}
			try {
				// On a JSONException or HttpRequestException the error is only printed, and the
				// method returns the field as it stands.
				newsDetailsResult = IssNetLib
						.getInstance(getApplicationContext()).getNewsDetails(
								entity, headUid, id);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return newsDetailsResult;
		}

		@Override
		protected void onPostExecute(NewsDetailsResult result) {
			super.onPostExecute(result);
			try {
				// exception is a field of the base IssAsyncTask. When it is set, only a failure
				// toast is shown, and nothing is cached or drawn.
				if (exception != null) {
					Toast.makeText(
							NewsDetailsActivity.this,
							getString(R.string.str_common_exception_faile),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result != null) {
						// Stamping the id on the result lets the offline path find it later with
						// getNewsDetailsResult(context, id).
						result.setNew_id(id);
						// 缓存新闻详情
						try {
							// A cache write failure is swallowed, so the article is still
							// displayed.
							DBNewsDetailsUtil.addNewsDetailsUtil(
									getApplicationContext(), result);
						} catch (Exception e) {
						}
						// 详情标题
						if (result.getTitle() != null) {
							// Each field is applied only when present, so a missing field leaves
							// whatever the view already shows, such as cached text from an earlier
							// load.
							textview_newsdetails_title.setText(result
									.getTitle());
						}
						// 详情
						if (result.getContent() != null) {
							String content = result.getContent().replace(
									"\r\n", "\n");
							textview_newsdetails_content.setText("\u3000\u3000" + content);
						}
						// 来源
						if (result.getInfosource() != null) {
							tv_message_source.setText(result.getInfosource());
						}
						// 图片
						String news_imageview_url = result.getNews_pic();
						ImageLoader.getInstance().displayImage(
								news_imageview_url, new_imageview, options);
						// The date is parsed last, in its own try block, so a bad date string is
						// logged without undoing the fields already set.
						try {
							// 时间
							if (result.getDate() != null) {
								Date date = DateTimeUtils
										.TimeString2Date(result.getDate());
								String time = DateTimeUtils.getTime(date);
								textview_newsdetails_date.setText(time);
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								NewsDetailsActivity.this,
								getString(R.string.str_common_exception_faile),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
