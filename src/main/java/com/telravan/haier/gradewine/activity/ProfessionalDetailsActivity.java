/*
 * Shows the details of one professional tasting entry, chosen by the "id" extra passed from
 * ProfessionalActivity. When the network is available, the getNewsDetails task requests the entry
 * for that id and the current user, stores it in the database under the id, and fills the title,
 * date, body, source and picture views. Offline, initData reads the stored entry for the same id
 * and fills the same views, or leaves them empty when nothing is stored.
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
import com.telravan.haier.gradewine.bean.ProfessionalDetailsResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBProfessionalDetailsUtil;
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

public class ProfessionalDetailsActivity extends TitleActivity implements
        View.OnClickListener {

    private ImageView mHaierTitleBack;
    private TextView mHaierTitleTitle;
    private HomeLunboViewPager view_HomeLunboViewPager;
    private CircleFlowIndicator view_CircleFlowIndicator;
    private RecycleImageView new_imageview;

    private TextView textview_newsdetails_title;
    private TextView textview_newsdetails_date;
    private TextView textview_newsdetails_content;
    private TextView tv_message_source;

    /**
     * The "id" extra is the key for both the network request and the offline database lookup; the
     * title extra is read but the header shows fixed text.
     */
    private String title, id;

    ProfessionalDetailsResult newsDetailsResult = null;
    private NewsDetailsAdapter newsDetailsAdapter = null;

    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_newdetail);
    }

    @Override
    protected void initView() {
        // 初始化Imageloader
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.holder_720x404)
                .showImageForEmptyUri(R.drawable.holder_720x404)
                .decodingOptions(BitmapUitls.getOptions())
                .showImageOnFail(R.drawable.holder_720x404).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        mHaierTitleTitle.setText("专业品鉴");

        textview_newsdetails_title = (TextView) findViewById(R.id.textview_newsdetails_title);
        textview_newsdetails_date = (TextView) findViewById(R.id.textview_newsdetails_date);
        textview_newsdetails_content = (TextView) findViewById(R.id.textview_newsdetails_content);

        newsDetailsAdapter = new NewsDetailsAdapter(this);

        new_imageview = (RecycleImageView) findViewById(R.id.new_imageview);
        tv_message_source = (TextView) findViewById(R.id.tv_message_source);
    }

    @Override
    protected void initData() {
        // 判断网络
        if (NetWorkUtils.isNetworkAvailable(this) == false) {
            newsDetailsResult = DBProfessionalDetailsUtil.getNewsDetailsResult(
                    getApplicationContext(), id);
            if (newsDetailsResult != null) {
                textview_newsdetails_title.setText(newsDetailsResult.getTitle());
                // Windows line breaks are normalised, so "a\r\nb" becomes "a\nb", and the body is
                // prefixed with two full-width spaces as in the online path.
                String replace = newsDetailsResult.getContent()
                        .replace("\r\n", "\n");
                textview_newsdetails_content.setText("　　" + replace);
                tv_message_source.setText(newsDetailsResult.getInfosource());
                // 格式化新闻创建时间
                if (newsDetailsResult.getDate() != null) {
                    Date time = DateTimeUtils.TimeString2Date(newsDetailsResult
                            .getDate());
                    String shortTime = DateTimeUtils.getTime(time);
                    textview_newsdetails_date.setText(shortTime);
                }

                String news_pic = newsDetailsResult.getNews_pic();
                // The picture is loaded even when news_pic is null; the empty-URI option then
                // shows the placeholder.
                ImageLoader.getInstance().displayImage(news_pic, new_imageview, options);
            }

            // Offline, no request is made, whether or not a stored entry was found.
            return;
        }
        getNewsDetails baseInfoTask = new getNewsDetails(this);
        baseInfoTask.execute("");
    }

    @Override
    protected void setListener() {
        mHaierTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.haier_title_back:
                finish();
                break;
        }
    }

    class getNewsDetails extends IssAsyncTask<String, String, ProfessionalDetailsResult> {

        public getNewsDetails(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected ProfessionalDetailsResult doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            String json = detailRequest.getJson();
            // A user who is not signed in is sent as an empty string, so the request always gets a
            // user value.
            String userId = AppContext.userId;
            if (userId == null) {
                userId = "";
            }
            try {
                // The result is also kept in the newsDetailsResult field, which onPostExecute does
                // not read; it uses its argument.
                newsDetailsResult = IssNetLib.getInstance(
                        getApplicationContext()).getProfessionalDetails(json, id,
                        userId);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            return newsDetailsResult;
        }

        @Override
        protected void onPostExecute(ProfessionalDetailsResult result) {
            super.onPostExecute(result);
            try {
                // An exception recorded by IssAsyncTask takes precedence over any result, and
                // shows the same failure toast as a null result.
                if (this.exception != null) {
                    Toast.makeText(ProfessionalDetailsActivity.this,
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else if (result != null) {
                    // The entry is tagged with the requested id before it is stored, so the
                    // offline lookup with the same id finds it.
                    result.setNew_id(id);
                    try {
                        // A storage failure is ignored so the fetched entry is still displayed.
                        DBProfessionalDetailsUtil.addNewsDetailsUtil(
                                getApplicationContext(), result);
                    } catch (Exception e) {

                    }
                    // 设置新闻标题
                    if (result.getTitle() != null) {
                        textview_newsdetails_title.setText(result.getTitle());
                    }

                    // 设置新闻内容
                    if (result.getContent() != null) {
                        String replace = result.getContent().replace("\r\n", "\n");
                        textview_newsdetails_content.setText("　　" + replace);
                    }

                    if (result.getInfosource() != null) {
                        tv_message_source.setText(result.getInfosource());
                    }

                    String news_pic = result.getNews_pic();
                    ImageLoader.getInstance().displayImage(news_pic, new_imageview, options);

                    // 格式化创建时间
                    try {
                        if (result.getDate() != null) {
                            Date time = DateTimeUtils.TimeString2Date(result
                                    .getDate());
                            String shortTime = DateTimeUtils.getTime(time);
                            textview_newsdetails_date.setText(shortTime);
                        }
                    } catch (NullPointerException e) {
                        e.getMessage();
                    }

                } else {
                    Toast.makeText(ProfessionalDetailsActivity.this,
                            getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

}
