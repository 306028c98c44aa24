/*
 * Shows fields of an AppeditionResult fetched from the server. onCreate starts the getappedition
 * task right after setting the layout, and the task calls IssNetLib.getappeditionRecommend with
 * "android" off the main thread. On the main thread the result's getNo() value goes into two text
 * views and getUphint() into a third, so initView must have looked those views up by the time the
 * task finishes. Failures are silent: no toast is shown and the views are left unchanged.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.httpclient.core.HttpRequestException;
import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.AppeditionResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;

import org.json.JSONException;

/**
 * 新功能
 */
public class NewFunctionActivity extends TitleActivity implements
        View.OnClickListener {

    private ImageView mHaierTitleBack;
    private TextView mHaierTitleTitle;
    private ImageView imageview_newfun;
    private TextView textview_newfun;
    private TextView textview_newfun1;
    private TextView textview;
    /**
     * Written by the background task and returned as its result; stays null if the first call
     * fails.
     */
    private AppeditionResult appeditionResult;
    // 图片加载参数
    DisplayImageOptions options;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfunction);

        // The fetch starts as soon as the layout is set; its result is applied only in
        // onPostExecute.
        getappedition editionTask = new getappedition(NewFunctionActivity.this);
        editionTask.execute("");

        // Image options: holder_136x136 is shown for an empty URI or a failed load, images are
        // cached in memory and on disc, and scaling uses ImageScaleType.EXACTLY.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.holder_136x136)
                .showImageOnFail(R.drawable.holder_136x136).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    /**
     * 初试化参数
     */
    @Override
    protected void initView() {
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        mHaierTitleTitle.setText(R.string.activity_newfunction);
        imageview_newfun = (ImageView) findViewById(R.id.imageview_newfun);
        textview_newfun = (TextView) findViewById(R.id.textview_newfun);
        textview_newfun1 = (TextView) findViewById(R.id.textview_newfun1);
        textview = (TextView) findViewById(R.id.textview);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListener() {
        mHaierTitleBack.setOnClickListener(this);

    }

    /**
     * 单击事件的处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.haier_title_back:// 返回页面
                finish();
                break;
            default:
                break;
        }
    }

    class getappedition extends IssAsyncTask<String, String, AppeditionResult> {

        public getappedition(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected AppeditionResult doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();
            try {
                // JSON and HTTP errors are only printed and leave the field unchanged.
                appeditionResult = IssNetLib.getInstance(
                        getApplicationContext()).getappeditionRecommend("android");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            return appeditionResult;
        }

        @Override
        protected void onPostExecute(AppeditionResult result) {
            super.onPostExecute(result);
            try {
                // With an exception set the task returns quietly, without the failure toast the
                // other screens show.
                if (exception != null) {
                    return;
                }
                if (result != null) {

                    // getNo() fills both textview_newfun and textview, so the two show the same
                    // value; getUphint() fills textview_newfun1.
                    textview_newfun.setText(result.getNo());
                    textview.setText(result.getNo());
                    textview_newfun1.setText(result.getUphint());
                }

            } catch (Exception e) {
                // Errors while setting text are printed and swallowed.
                e.printStackTrace();
            }
        }
    }
}
