/*
 * Lists wine beans on a screen with two modes: in normal mode tapping a row opens
 * WineDetailListActivity for a result, and in edit mode tapping a row toggles its selection for
 * deletion. The isDelete flag and the item-click listener set on the ListView decide which mode
 * applies, and the header buttons (back, edit, cancel, garbage) are shown or hidden to match. Both
 * listeners, the delete check and DeleteWineTask read the shared list field by row position.
 * initData fills list with beans built locally and binds it; DeleteWineTask sends the checked ids
 * and removes those beans when the server answers "0".
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.telravan.haier.gradewine.dialog.BaseDialog;
import com.telravan.haier.gradewine.dialog.SimpleDialog;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的酒管理
 */
public class MyWineContentActivity extends TitleActivity implements
        View.OnClickListener {
    // region View
    private MyWineResult myWineResult;
    private ListView mywine_listview;
    private ImageView iv_edit_message;//编辑
    private TextView tv_cancel;
    private ImageView iv_garbage;
    private ImageView iv_back;
    // endregion
    private SlidingMenu slidingMenu;
    private MyWineAdapter myWineAdapter;
    /**
     * Read by row position; a bean counts as selected when getIsChecked() returns 1.
     */
    private ArrayList<MyWineBean> list;//默认数据
    private MessageItemCheckedClickListener messageItemCheckedClickListener;
    private MessageItemClickListener messageItemClickListener;
    /**
     * True while edit mode is on; only onClick changes it.
     */
    private boolean isDelete = false;
    /**
     * Position of the row last opened for details, set in MessageItemClickListener.
     */
    private int currentIndex = 0;
    public static final int BROWSEWINE = 300;//查看酒水详情的requestcode

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywine);

    }

    /**
     * 初试化参数
     */
    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_edit_message = (ImageView) findViewById(R.id.iv_edit_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_garbage = (ImageView) findViewById(R.id.iv_garbage);
        mywine_listview = (ListView) findViewById(R.id.mywine_listview);
        // A transparent selector removes the pressed highlight on rows.
        mywine_listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mywine_listview.setDivider(null);


    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        myWineAdapter = new MyWineAdapter(this);

        // Four beans are made here with only price and name set, no request is sent, and the list
        // is passed to the adapter with setData.
        list = new ArrayList<>();
        MyWineBean myWineBean = new MyWineBean();
        myWineBean.setPrice("￥500");
        myWineBean.setWinename("sakdjjaklsdjaskldjal");
        list.add(myWineBean);

        MyWineBean myWineBean1 = new MyWineBean();
        myWineBean1.setPrice("￥500");
        myWineBean1.setWinename("我们的阿的沙发上的");
        list.add(myWineBean1);

        MyWineBean myWineBean2 = new MyWineBean();
        myWineBean2.setPrice("￥400");
        myWineBean2.setWinename("电风扇的阿的沙发上的");
        list.add(myWineBean2);


        MyWineBean myWineBean3 = new MyWineBean();
        myWineBean3.setPrice("￥400");
        myWineBean3.setWinename("u 雨沙发上的");
        list.add(myWineBean3);


        myWineAdapter.setData(list);
        mywine_listview.setAdapter(myWineAdapter);
        // The edit-mode listener is created here but put on the ListView only by
        // changeToEditableStatus.
        messageItemCheckedClickListener = new MessageItemCheckedClickListener();
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_edit_message.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_garbage.setOnClickListener(this);
        // Normal mode is the starting state, so the detail-opening listener is attached first.
        messageItemClickListener = new MessageItemClickListener();
        mywine_listview.setOnItemClickListener(messageItemClickListener);
    }

    /**
     * 单击事件的处理
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel leaves edit mode and restores the header buttons.
                isDelete = false;
                cancelEditableStatus();
                break;
            case R.id.iv_edit_message:
                // The edit button toggles the mode; leaving it through this branch resets the
                // adapter and listener but, unlike cancel, does not change which header buttons
                // are visible.
                if (!isDelete) {
                    isDelete = true;
                    changeToEditableStatus();
                } else {
                    isDelete = false;
                    changeToUneditableStatus();
                }
                break;
            case R.id.iv_garbage:
                deleteSelectedMessages();
                break;
            default:
                break;
        }

    }

    /**
     * Looks for any checked bean and stops at the first; with flags 0,1,0,0 the scan ends at index
     * 1 and the confirmation dialog opens, while an all-unchecked or empty list only shows a
     * toast.
     */
    private void deleteSelectedMessages() {

        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChecked() == 1) {
                flag = true;
                break;
            }
        }
        if (flag) {
            final SimpleDialog alarmDialog2 = getAlarmDialog2("确定要删除？");
            alarmDialog2.show();
        } else {
            Toast.makeText(getApplicationContext(), "请选中消息", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Restores normal mode: back and edit visible, cancel and garbage hidden, adapter out of
     * delete mode and rows opening details again; each bean's isChecked value is left as it was.
     */
    private void cancelEditableStatus() {
        iv_back.setVisibility(View.VISIBLE);//返回
        tv_cancel.setVisibility(View.GONE);//取消编辑
        iv_garbage.setVisibility(View.GONE);//删除
        iv_edit_message.setVisibility(View.VISIBLE);//编辑
        myWineAdapter.setDelete(false);
        mywine_listview.setOnItemClickListener(messageItemClickListener);
        myWineAdapter.notifyDataSetChanged();
    }

    /**
     * Enters edit mode: the header swaps to cancel and garbage, taps now toggle selection, and the
     * adapter redraws in delete mode.
     */
    private void changeToEditableStatus() {
        iv_back.setVisibility(View.GONE);//返回
        tv_cancel.setVisibility(View.VISIBLE);//取消编辑
        iv_garbage.setVisibility(View.VISIBLE);//删除
        iv_edit_message.setVisibility(View.GONE);//编辑
        mywine_listview.setOnItemClickListener(messageItemCheckedClickListener);
        myWineAdapter.setDelete(true);
        myWineAdapter.notifyDataSetChanged();
    }

    private void changeToUneditableStatus() {
        myWineAdapter.setDelete(false);
        mywine_listview.setOnItemClickListener(messageItemClickListener);
        myWineAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a confirmation dialog with the given title, no body text and cancel/confirm buttons,
     * both of which just dismiss it.
     */
    public SimpleDialog getAlarmDialog2(String title) {
        String content = "";
        final SimpleDialog simpleDialog = new SimpleDialog(this, title, content, "取消", "确定");
        simpleDialog.setNegativeBtn(new BaseDialog.BaseDialogClickListener.OnCancelListener() {
            @Override
            public void onClick() {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.setPositiveBtn(new BaseDialog.BaseDialogClickListener.OnActionListener() {
            @Override
            public void onClick() {
                simpleDialog.dismiss();
            }
        });
        return simpleDialog;
    }

    class MessageItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * One Intent per listener, reused on every click; putExtra overwrites the same two keys
         * each time.
         */
        Intent detailIntent = new Intent(MyWineContentActivity.this, WineDetailListActivity.class);


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            MyWineBean mywine = list.get(position);
            currentIndex = position;
            // The detail screen receives the bean's goodsid under wine_id and the marker "control"
            // under from.
            detailIntent.putExtra("wine_id", mywine.getGoodsid());
            detailIntent.putExtra("from", "control");
            startActivityForResult(detailIntent, BROWSEWINE);

        }

    }

    /**
     * Edit-mode listener: flips one row's selection in both the adapter and the bean so the two
     * stay in step, then redraws.
     */
    class MessageItemCheckedClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // For example, a row at position 2 with isChecked 0 becomes checked via
            // setWineChecked(2) and gets flag 1; tapping it again reverses both.
            if (list.get(position).getIsChecked() == 1) {
                myWineAdapter.setWineUnChecked(position);
                list.get(position).setIsChecked(0);
            } else {
                myWineAdapter.setWineChecked(position);
                list.get(position).setIsChecked(1);
            }
            myWineAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除浏览的酒 需要id
     */
    class DeleteWineTask extends IssAsyncTask<String, String, String> {

        public DeleteWineTask(Activity activity) {
            super(activity, true, true);
        }

        /**
         * Passes the same two true flags as the one-argument constructor.
         */
        public DeleteWineTask(Activity activity, boolean cancelable,
                              boolean isShow) {
            super(activity, true, true);
        }

        @Override
        protected String doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            detailRequest.getJson();
            String result = "";
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the ids of checked beans with commas; checked ids 7 and 9 give "7,9," and
                // the substring below trims it to "7,9".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsChecked() == 1) {
                        stringBuilder.append(list.get(i).getId()).append(",");
                    }
                }

                // Needs at least one checked bean, since the trim keeps the builder's length minus
                // one characters.
                String ids = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

                // The server's reply string is returned as is; a caught JSON or HTTP error leaves
                // result as the empty string.
                result = IssNetLib.getInstance(getApplicationContext()).deleteBrowsedWine(ids);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (exception != null) {
                    Toast.makeText(MyWineContentActivity.this, getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the reply "0" counts as success; any other reply, including the empty
                // string from a caught error, shows the failure toast.
                if (result != null && "0".equals(result)) {
                    // 移除已选中的酒，倒序遍历以免跳过相邻项
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getIsChecked() == 1) {
                            list.remove(i);
                        }
                    }

                } else {// 修改操作失败了
                    Toast.makeText(MyWineContentActivity.this, getString(R.string.str_common_exception_faile),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Fetches beans with getMywine and binds a non-empty result to the adapter with setData; the
     * list field is not touched.
     */
    class getMyWine extends IssAsyncTask<String, String, MyWineResult> {

        public getMyWine(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected MyWineResult doInBackground(String... params) {
            GetVintageRequest detailRequest = new GetVintageRequest();
            String json = detailRequest.getJson();
            try {
                // Errors are only printed; myWineResult keeps its previous value, which is null
                // until a fetch succeeds.
                myWineResult = IssNetLib.getInstance(MyWineContentActivity.this).getMywine(json, "1", 1);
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
            // A set exception or a null result shows the generic failure toast; a non-null result
            // with no beans changes nothing.
            if (exception != null) {
                Toast.makeText(MyWineContentActivity.this, getString(R.string.str_common_exception_faile),
                        Toast.LENGTH_SHORT).show();
            } else if (result != null) {
                List<MyWineBean> myWineBeans = myWineResult.getBigPicList();
                if (myWineBeans != null && myWineBeans.size() > 0) {
                    myWineAdapter.setData(myWineBeans);
                    mywine_listview.setAdapter(myWineAdapter);
                }
            } else {
                Toast.makeText(MyWineContentActivity.this, getString(R.string.str_common_exception_faile),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
