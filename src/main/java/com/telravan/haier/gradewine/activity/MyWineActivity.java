/*
 * Shows the user's wine list loaded from the server. initView looks up the title bar and ListView
 * and creates the adapter, initData starts the getMyWine task when a network is available, and
 * setListener makes the back button finish the screen. The task builds a GetVintageRequest JSON,
 * calls IssNetLib.getMywine off the main thread and stores the result in myWineResult. Back on the
 * main thread it toasts the server message and binds any non-empty bean list to the adapter, so
 * the views and adapter from initView must already exist by then.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.MyWineAdapter;
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.bean.MyWineResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 我的酒管理
 */
public class MyWineActivity extends TitleActivity implements
        View.OnClickListener {
    // region View
    private ImageView mHaierTitleBack;
    private TextView mHaierTitleTitle;
    /**
     * Filled by the background task and read again in onPostExecute; it starts null, so a fetch
     * that fails on its first try returns null.
     */
    private MyWineResult myWineResult = null;
    private ListView listview_mywine;
    // endregion
    private MyWineAdapter myWineAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywine);
    }

    /**
     * 初试化参数
     */
    @Override
    protected void initView() {
        mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
        mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
        mHaierTitleTitle.setText(R.string.fragment_main_left_browse);

        listview_mywine = (ListView) findViewById(R.id.mywine_listview);
        listview_mywine.setDivider(null);

        // Created here but attached to the ListView only after a fetch returns at least one bean.
        myWineAdapter = new MyWineAdapter(this);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Without a network the message box is shown and no request is made, so the list stays
        // empty.
        if (!NetWorkUtils.isNetworkAvailable(MyWineActivity.this)) {
            NetWorkUtils.MessageBox(MyWineActivity.this);
        } else {// 有网
            getMyWine myWineTask = new getMyWine(MyWineActivity.this);
            myWineTask.execute("");
        }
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

    class getMyWine extends IssAsyncTask<String, String, MyWineResult> {

        public getMyWine(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected MyWineResult doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            String json = detailRequest.getJson();
            try {
                // JSON and HTTP errors are only printed; the field keeps its prior value, so after
                // a first failure the task returns null and onPostExecute shows the failure toast.
                myWineResult = IssNetLib.getInstance(
                        getApplicationContext()).getMywine(json, "1", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            return myWineResult;
        }

        @Override
        protected void onPostExecute(MyWineResult result) {
            super.onPostExecute(result);
            try {
                // exception comes from IssAsyncTask; when it is set, the generic failure toast is
                // shown and nothing is bound.
                if (exception != null) {
                    Toast.makeText(
                            MyWineActivity.this,
                            MyWineActivity.this
                                    .getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result != null) {
                    Toast.makeText(MyWineActivity.this, result.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    List<MyWineBean> myWineBeans = myWineResult.getBigPicList();
                    // A null or empty bean list leaves the adapter unattached, so the ListView
                    // shows no rows, though the message toast above still appears.
                    if (myWineBeans != null && myWineBeans.size() > 0) {
                        myWineAdapter.setData(myWineBeans);
                        listview_mywine.setAdapter(myWineAdapter);
                    }
                } else {
                    Toast.makeText(
                            MyWineActivity.this,
                            MyWineActivity.this
                                    .getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Anything thrown while toasting or binding is printed and swallowed.
                e.printStackTrace();
            }
        }
    }

}
