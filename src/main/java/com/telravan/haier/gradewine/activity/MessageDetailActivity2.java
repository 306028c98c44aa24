/*
 * Shows the full article behind a message: it reads the message and the caller's state from the
 * Intent, marks the message read, titles the screen by the typeId extra and starts one of three
 * background fetches chosen by that same typeId. Each fetch splits the message's source string
 * into a type and a value, sends the value with the user id through IssNetLib, and then fills the
 * title, content, source, date and image views from the result. The back button and the back key
 * both return the unchanged list and currentIndex with
 * MessageDetailActivity.MESSAGE_DETAIL_RESULTCODE.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.telravan.haier.gradewine.bean.MessageBean;
import com.telravan.haier.gradewine.bean.NewsDetailsBean;
import com.telravan.haier.gradewine.bean.NewsDetailsResult;
import com.telravan.haier.gradewine.bean.ProfessionalDetailsResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.db.DBMessageUtil;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.tool.BitmapUitls;
import com.telravan.haier.gradewine.tool.DateTimeUtils;
import com.telravan.haier.gradewine.view.CircleFlowIndicator;
import com.telravan.haier.gradewine.view.HomeLunboViewPager;
import com.telravan.haier.gradewine.view.RecycleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 消息详情
 */
public class MessageDetailActivity2 extends TitleActivity implements View.OnClickListener {

    /**
     * Kept from onCreate; the back handlers build fresh Intents for their results rather than
     * reusing this one.
     */
    private Intent intent;// 传过来的intent
    private ImageView mHaierTitleBack;// 后退
    private TextView mHaierTitleTitle;// title
    private TextView textview_newsdetails_title, textview_newsdetails_date,
            textview_newsdetails_content;// title，时间，内容
    private RecycleImageView new_imageview;
    private CircleFlowIndicator view_CircleFlowIndicator;// 指示器
    private HomeLunboViewPager view_HomeLunboViewPager;// 轮播图
    private MessageBean messageBean;
    private String messagefromsource;
    private String title;// title

    /**
     * Each task stores its result here as well as returning it, so these fields keep the last
     * fetched result of their kind, and a failed request returns that earlier value, which is null
     * on the first run.
     */
    NewsDetailsResult newsDetailsResult = null;// 新闻详情
    ExperienceDetailsResult experiencedetailsresult = null;// 品鉴心得
    ProfessionalDetailsResult professionaldetailsresult = null;// 专业品鉴
    private NewsDetailsAdapter newsDetailsAdapter = null;// 轮播适配器
    /**
     * Built in initView and used by every task's image load; one holder drawable stands for
     * loading, an empty URI and a failed load.
     */
    private DisplayImageOptions options;// imageloader
    /**
     * Returned unchanged together with list, so the caller can restore its position.
     */
    private int index;// 跳转后传过来的list index
    private ArrayList<MessageBean> list = null;// 要传过来的list
    private boolean isFromAlarm = false;
    /**
     * Taken from the typeId extra; it picks both the screen title in initView and the fetch task
     * in initData. Each task parses its own local typeId from the message source, which shadows
     * this field inside the task.
     */
    private String typeId = null;
    private TextView tv_message_source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();// 拿到传过来的intent
        messageBean = intent
                .getParcelableExtra("com.telravan.haier.gradewine.showmessage");
        index = intent.getIntExtra("currentIndex", 0);// 第一个参数是name，第二个参数是默认值
        messagefromsource = intent.getStringExtra("messagefromsource");
        typeId = intent.getStringExtra("typeId");
        list = intent.getParcelableArrayListExtra("com.telravan.haier.gradewine.list");
        // Every typeId shares this one layout, so initView looks up the same set of views whatever
        // typeId holds.
        setContentView(R.layout.activity_newdetail);
        // Runs after the layout is set; the read status is written before any fetch starts, so it
        // changes even when the fetch later fails.
        changeMessageReadStatus();

    }

    /**
     * 初始化View
     */
    protected void initView() {

        // 默认图片配置
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.holder_720x404)
                .showImageForEmptyUri(R.drawable.holder_720x404)
                .showImageOnFail(R.drawable.holder_720x404).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(BitmapUitls.getOptions()).cacheOnDisc(true).build();
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);// 后退
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);// 标题
        // Default title; a null typeId or any value other than "3", "2", "4" and "-1" keeps it.
        // For example typeId "2" switches to the professional tasting title, "4" to the tasting
        // notes title.
        mHaierTitleTitle.setText("新闻详情");
        if (typeId != null) {
            if ("3".equals(typeId)) {
                mHaierTitleTitle.setText("新闻详情");
            } else if ("2".equals(typeId)) {
                mHaierTitleTitle.setText("专业品鉴");
            } else if ("4".equals(typeId)) {
                mHaierTitleTitle.setText("品鉴心得");
            } else if ("-1".equals(typeId)) {
                mHaierTitleTitle.setText("消息详情");
            }
        }

        textview_newsdetails_title = (TextView) findViewById(R.id.textview_newsdetails_title);// 新闻详情title
        textview_newsdetails_date = (TextView) findViewById(R.id.textview_newsdetails_date);// 新闻详情时间
        textview_newsdetails_content = (TextView) findViewById(R.id.textview_newsdetails_content);// 新闻详情文章内容
        tv_message_source = (TextView) findViewById(R.id.tv_message_source);
        // Made visible because every task fills this view from the result's info source.
        tv_message_source.setVisibility(View.VISIBLE);

        // 初始化轮播适配器
        newsDetailsAdapter = new NewsDetailsAdapter(this);
        new_imageview = (RecycleImageView) findViewById(R.id.new_imageview);

    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // Without a network only the message box is shown and no task starts, so the article views
        // keep what the layout defines.
        if (!NetWorkUtils.isNetworkAvailable(this)) {

            NetWorkUtils.MessageBox(this);
            return;
        } else {
            // Only "2", "3" and "4" start a fetch; "-1", null or any other typeId leaves the
            // article views unfilled. These are the same codes initView uses for the titles.
            if ("2".equals(typeId)) {
                new getProfessionalDetails(MessageDetailActivity2.this).execute();// 专业品鉴
            } else if ("3".equals(typeId)) {
                new getNewsDetails(MessageDetailActivity2.this).execute();// 新闻详情
            } else if ("4".equals(typeId)) {
                new getExperienceDetails(MessageDetailActivity2.this).execute();// 品鉴心得
            } else {
            }
        }

    }

    @Override
    protected void setListener() {
        mHaierTitleBack.setOnClickListener(this);// 后退
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same result as the back key: list and currentIndex go back with
            // MESSAGE_DETAIL_RESULTCODE. This screen stores messagefromsource but never branches
            // on it, unlike MessageDetailActivity.
            case R.id.haier_title_back:// 后退
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("com.telravan.haier.gradewine.list", list);
                intent.putExtra("currentIndex", index);
                setResult(MessageDetailActivity.MESSAGE_DETAIL_RESULTCODE, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * back键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Consumes the back key and finishes with the result, so the caller receives the list and
        // index on every back press; other keys return false and get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("com.telravan.haier.gradewine.list", list);
            intent.putExtra("currentIndex", index);
            setResult(MessageDetailActivity.MESSAGE_DETAIL_RESULTCODE, intent);
            finish();
        }
        return result;
    }

    /**
     * 品鉴心得
     */
    class getExperienceDetails extends IssAsyncTask<String, String, ExperienceDetailsResult> {

        public getExperienceDetails(Activity act) {
            super(act, true, true);
        }

        /**
         * Builds the request JSON from GetVintageRequest, parses the message's source, and asks
         * IssNetLib.getExperienceDetails for the tasting-notes article. JSON and HTTP failures are
         * only printed, after which the method returns whatever experiencedetailsresult already
         * held.
         */
        @Override
        protected ExperienceDetailsResult doInBackground(String... params) {

            // 请求数据
            GetVintageRequest Req = new GetVintageRequest();
            String resJson = Req.getJson();
            try {
                // A missing user id is sent as an empty string rather than null.
                String user_id = AppContext.userId;
                if (user_id == null) {
                    user_id = "";
                }
                String typeId = "";
                String typeValue = "";

                String source = messageBean.getSource();

                // The source is expected as two underscore-joined parts of the form key:value; for
                // example "a:4_b:42" splits into "a:4" and "b:42", giving typeId "4" and typeValue
                // "42". Any other part count leaves both empty. A part without a colon makes the
                // [1] index throw, and that exception is not one of the two caught below.
                if (!TextUtils.isEmpty(source)) {
                    String[] strings = source.split("\\_");
                    if (strings != null && strings.length == 2) {
                        String[] strings1 = strings[0].split("\\:");
                        typeId = strings1[1];
                        String[] strings2 = strings[1].split("\\:");
                        typeValue = strings2[1];

                    }
                }
                // typeValue is passed before user_id here, whereas the news call passes user_id
                // first; of the parsed pair only typeValue is sent.
                experiencedetailsresult = IssNetLib.getInstance(
                        MessageDetailActivity2.this.getApplicationContext()).getExperienceDetails(resJson,
                        typeValue, user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            return experiencedetailsresult;
        }

        @Override
        protected void onPostExecute(ExperienceDetailsResult result) {
            super.onPostExecute(result);
            try {

                // exception is inherited from the base task; when it is set, only the failure
                // toast appears and the views keep their layout contents.
                if (exception != null) {
                    Toast.makeText(MessageDetailActivity2.this,
                            MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null) {
                        // 设置title
                        if (result.getTitle() != null) {
                            textview_newsdetails_title.setText(result.getTitle());
                        }
                        // 设置content
                        if (result.getContent() != null) {
                            String content = result.getContent();
                            String s = content.replace("\r\n", "\n" + "　　");// 去掉回车变为一个\n和两个全角的空格
                            textview_newsdetails_content.setText("　　" + s);
                        }
                        // 设置info
                        if (result.getInfosource() != null) {
                            tv_message_source.setText(result.getInfosource());
                        }

                        // 设置时间
                        try {
                            // A NullPointerException while parsing or formatting the date skips
                            // only the date; the remaining views are still filled.
                            if (result.getDate() != null) {
                                Date date = null;
                                date = DateTimeUtils.TimeString2Date(result
                                        .getDate());
                                String sd = DateTimeUtils.getTime(date);
                                textview_newsdetails_date.setText(sd);
                            }
                        } catch (NullPointerException ne) {
                            ne.getMessage();
                        }
                        // 图片加载
                        List<NewsDetailsBean> pic_list = result
                                .getBigPicList();
                        String news_pic = null;
                        // The loop keeps only the last entry's picture. An empty list leaves
                        // news_pic null, which is passed to displayImage as is, while a null list
                        // throws here and lands in the outer catch, skipping the image.
                        for (int i = 0; i < pic_list.size(); i++) {
                            news_pic = pic_list.get(i).getNews_pic();
                        }
                        ImageLoader.getInstance().displayImage(news_pic,
                                new_imageview, options);
                        return;

                    } else {
                        Toast.makeText(MessageDetailActivity2.this,
                                MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                // Any other failure while filling the views is only printed, so the screen can
                // stay partly filled.
                e.printStackTrace();
            }

        }

    }


    /**
     * 新闻查询
     */
    class getNewsDetails extends IssAsyncTask<String, String, NewsDetailsResult> {

        public getNewsDetails(Activity act) {
            super(act, true, true);
        }

        /**
         * Builds the same request and parses the source exactly as the tasting-notes task does,
         * but calls the network only when the parsed typeId is "3" or "5". A source that does not
         * split into two parts leaves typeId empty, so nothing is sent and the current
         * newsDetailsResult is returned.
         */
        @Override
        protected NewsDetailsResult doInBackground(String... params) {

            // 请求数据
            GetVintageRequest Req = new GetVintageRequest();
            String resJson = Req.getJson();
            try {
                String user_id = AppContext.userId;
                if (user_id == null) {
                    user_id = "";
                }
                String typeId = "";
                String typeValue = "";

                String source = messageBean.getSource();

                if (!TextUtils.isEmpty(source)) {
                    String[] strings = source.split("\\_");
                    if (strings != null && strings.length == 2) {
                        String[] strings1 = strings[0].split("\\:");
                        typeId = strings1[1];
                        String[] strings2 = strings[1].split("\\:");
                        typeValue = strings2[1];

                    }
                }
                // Both branches issue the identical getNewsDetails call with user_id before
                // typeValue.
                if (typeId.equals("3")) {
                    newsDetailsResult = IssNetLib.getInstance(
                            MessageDetailActivity2.this.getApplicationContext()).getNewsDetails(resJson,
                            user_id, typeValue);
                } else if (typeId.equals("5")) {
                    newsDetailsResult = IssNetLib.getInstance(
                            MessageDetailActivity2.this.getApplicationContext()).getNewsDetails(resJson,
                            user_id, typeValue);
                }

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

                // Result handling mirrors the tasting-notes task: a failure toast when the base
                // exception is set or the result is null, otherwise title, indented content, info
                // source, date and the last picture.
                if (exception != null) {
                    Toast.makeText(MessageDetailActivity2.this,
                            MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null) {
                        // 设置title
                        if (result.getTitle() != null) {
                            textview_newsdetails_title.setText(result.getTitle());
                        }
                        // 设置content
                        if (result.getContent() != null) {
                            String content = result.getContent();
                            // Same indenting as the other tasks: each \r\n becomes a newline
                            // followed by two full-width spaces, with two more added in front.
                            String s = content.replace("\r\n", "\n" + "　　");// 去掉回车变为一个\n和两个全角的空格
                            textview_newsdetails_content.setText("　　" + s);
                        }
                        // 设置info
                        if (result.getInfosource() != null) {
                            tv_message_source.setText(result.getInfosource());
                        }
                        // 设置时间
                        try {
                            if (result.getDate() != null) {
                                Date date = null;
                                date = DateTimeUtils.TimeString2Date(result
                                        .getDate());
                                String sd = DateTimeUtils.getTime(date);
                                textview_newsdetails_date.setText(sd);
                            }
                        } catch (NullPointerException ne) {
                            ne.getMessage();
                        }
                        // 图片加载
                        List<NewsDetailsBean> pic_list = result
                                .getBigPicList();
                        String news_pic = null;
                        // As in the other tasks, only the last entry of the picture list is
                        // displayed.
                        for (int i = 0; i < pic_list.size(); i++) {
                            news_pic = pic_list.get(i).getNews_pic();
                        }
                        ImageLoader.getInstance().displayImage(news_pic,
                                new_imageview, options);
                        return;

                    } else {
                        Toast.makeText(MessageDetailActivity2.this,
                                MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                // Failures while filling the views are printed only, leaving whatever was already
                // set.
                e.printStackTrace();
            }

        }
    }


    /**
     * 专业品鉴
     */
    class getProfessionalDetails extends
            IssAsyncTask<String, String, ProfessionalDetailsResult> {

        public getProfessionalDetails(Activity act) {
            super(act, true, true);
        }

        /**
         * Builds the same request and parses the source the same way, then calls
         * getProfessionalDetails with typeValue before user_id. Only typeValue of the parsed pair
         * is sent, so any two-part source leads to a request.
         */
        @Override
        protected ProfessionalDetailsResult doInBackground(String... params) {

            // 请求数据
            GetVintageRequest Req = new GetVintageRequest();
            String resJson = Req.getJson();
            try {
                String user_id = AppContext.userId;
                if (user_id == null) {
                    user_id = "";
                }
                String typeId = "";
                String typeValue = "";

                String source = messageBean.getSource();

                if (!TextUtils.isEmpty(source)) {
                    String[] strings = source.split("\\_");
                    if (strings != null && strings.length == 2) {
                        String[] strings1 = strings[0].split("\\:");
                        typeId = strings1[1];
                        String[] strings2 = strings[1].split("\\:");
                        typeValue = strings2[1];

                    }
                }
                professionaldetailsresult = IssNetLib.getInstance(
                        MessageDetailActivity2.this.getApplicationContext()).getProfessionalDetails(resJson,
                        typeValue, user_id);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            return professionaldetailsresult;
        }

        @Override
        protected void onPostExecute(ProfessionalDetailsResult result) {
            super.onPostExecute(result);
            try {

                // On a base-task exception or a null result only the failure toast is shown and
                // the views stay unchanged.
                if (exception != null) {
                    Toast.makeText(MessageDetailActivity2.this,
                            MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null) {
                        // 设置title
                        if (result.getTitle() != null) {
                            textview_newsdetails_title.setText(result.getTitle());
                        }
                        // 设置content
                        if (result.getContent() != null) {
                            String content = result.getContent();
                            // Each \r\n becomes a newline plus two full-width spaces, and the
                            // whole text gets the same leading indent.
                            String s = content.replace("\r\n", "\n" + "　　");// 去掉回车变为一个\n和两个全角的空格
                            textview_newsdetails_content.setText("　　" + s);
                        }
                        // 设置info
                        if (result.getInfosource() != null) {
                            tv_message_source.setText(result.getInfosource());
                        }
                        // 设置时间
                        try {
                            // A NullPointerException from the date conversion skips only the date
                            // line.
                            if (result.getDate() != null) {
                                Date date = null;
                                date = DateTimeUtils.TimeString2Date(result
                                        .getDate());
                                String sd = DateTimeUtils.getTime(date);
                                textview_newsdetails_date.setText(sd);
                            }
                        } catch (NullPointerException ne) {
                            ne.getMessage();
                        }
                        // 图片加载
                        List<NewsDetailsBean> pic_list = result
                                .getBigPicList();
                        String news_pic = null;
                        // The loop leaves news_pic at the last entry's picture, or null for an
                        // empty list.
                        for (int i = 0; i < pic_list.size(); i++) {
                            news_pic = pic_list.get(i).getNews_pic();
                        }
                        ImageLoader.getInstance().displayImage(news_pic,
                                new_imageview, options);
                        return;

                    } else {
                        Toast.makeText(MessageDetailActivity2.this,
                                MessageDetailActivity2.this.getString(R.string.str_common_exception_faile),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 更改message的状态
     */
    private void changeMessageReadStatus() {
        // Copies the message into a MsgBean with read set to "1", including its source, and hands
        // it to DBMessageUtil.updateMessage.
        MsgBean msgBean = new MsgBean();
        msgBean.setMsgcount(messageBean.getMessageCount());
        msgBean.setMsgId(messageBean.getId());
        msgBean.setTitle(messageBean.getTitle());
        msgBean.setCreateTime(messageBean.getCreateTime());
        msgBean.setType(messageBean.getType());
        msgBean.setContent(messageBean.getContent());
        msgBean.setSource(messageBean.getSource());
        msgBean.setRead("1");
        DBMessageUtil.updateMessage(getApplicationContext(), msgBean);
    }

}
