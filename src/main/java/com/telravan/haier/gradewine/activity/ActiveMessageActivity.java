/*
 * Lists the user's activity messages in a pull-to-refresh list with a multi-select delete mode. On
 * create it marks messages read on the server, clears the stored unread count and requests page 1
 * of 10 messages. onSuccess fills message_list and a parallel tags list that holds one "flag" map
 * per message. The header option toggles edit mode, and every adapter rebuild goes through
 * mHandler, so the adapter picks up the current option flag, list and tags. Select-all, row taps
 * and delete all read or write tags by index, so tags must stay the same length as message_list.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.widget.UITableView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.ActiveMessaAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.BaseApiBean;
import com.telravan.haier.gradewine.bean.GetMessageNotifBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveMessageActivity extends BaseActivity implements View.OnClickListener
{

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.about_haier_home)
    private TextView about_haier_home;

    @ViewInject(R.id.about_jiuzhidao)
    private TextView about_jiuzhidao;

    @ViewInject(R.id.about_phone)
    private TextView about_phone;

    @ViewInject(R.id.active_list)
    private PullToRefreshListView active_list;

    @ViewInject(R.id.header_option)
    private TextView header_option;

    @ViewInject(R.id.activemessge_alldele_btu)
    private Button activemessge_alldele_btu;

    @ViewInject(R.id.activemessge_dele_btu)
    private Button activemessge_dele_btu;

    @ViewInject(R.id.activemessge_layout)
    private LinearLayout activemessge_layout;

    private UITableView mTableView;

    /**
     * Holds one map per message, index-aligned with message_list; its "flag" entry is "true" when
     * that row is checked. The whole list is rebuilt with every flag "false" on each list
     * response.
     */
    private ArrayList<HashMap<String, String>> tags;

    private ActiveMessaAdpter adpter;

    private List<GetMessageNotifBean.Message> message_list;

    /**
     * Paging values are sent as strings, and they never change, so every request asks for the
     * first page of 10.
     */
    private String page = "1";

    private String size = "10";

    /**
     * option is handed to the adapter to select edit mode. visable tracks whether the delete bar
     * is shown. chooses is true when the next select-all tap should check every row.
     */
    private boolean option = false;

    private boolean visable = false;

    private boolean chooses = true;

    @Override
    protected void myOnCreate(Bundle savedInstanceState)
    {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_activemessage);
        ViewUtils.inject(this);
        header_title.setText(R.string.active_message);
        header_option.setVisibility(View.VISIBLE);
        initView();
        showProgressDialog();
        GradeApi.getMessageNotif(this, page, size);
        // Storing null under unreadcount clears the unread count saved in preferences.
        PreferencesUtils.putString(this, "unreadcount", null);
    }

    private void initView()
    {
        GradeApi.setreaded(this);
        header_option.setOnClickListener(this);
        activemessge_alldele_btu.setOnClickListener(this);
        activemessge_dele_btu.setOnClickListener(this);

        active_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ActiveMessaAdpter.ViewHolder holder = (ActiveMessaAdpter.ViewHolder) view.getTag();
                // The checkbox state is copied into tags because delete reads tags, not the
                // checkboxes.
                holder.avtive_message_check.toggle();
                // 列表带有下拉刷新头部，位置需减一
                if (holder.avtive_message_check.isChecked())
                {
                    System.out.println("-------arg2----------" + position);
                    tags.get(position - 1).put("flag", "true");
                }
                else if (!holder.avtive_message_check.isChecked())
                {
                    tags.get(position - 1).put("flag", "false");
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.header_option:
            // Each tap flips edit mode, shows or hides the delete bar to match, and rebuilds the
            // adapter through the handler.
            if (!visable)
            {
                visable = true;
                option = true;
                mHandler.sendEmptyMessage(0);
                activemessge_layout.setVisibility(View.VISIBLE);
            }
            else if (visable)
            {
                visable = false;
                option = false;
                activemessge_layout.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(0);
            }
            break;
        case R.id.activemessge_alldele_btu:
            // There is nothing to select until the first list response has set message_list.
            if (message_list == null)
            {
                break;
            }
            // Select-all alternates. The first tap marks every row true and relabels the button
            // 取消全选; the next marks them all false and restores 全选. notifyDataSetChanged then
            // redraws the rows from tags.
            if (chooses)
            {
                for (int i = 0; i < message_list.size(); i++)
                {
                    tags.get(i).put("flag", "true");
                }
                chooses = false;
                activemessge_alldele_btu.setText("取消全选");
            }
            else if (!chooses)
            {
                for (int i = 0; i < message_list.size(); i++)
                {
                    tags.get(i).put("flag", "false");
                }
                chooses = true;
                activemessge_alldele_btu.setText("全选");
            }
            adpter.notifyDataSetChanged();
            break;
        case R.id.activemessge_dele_btu:
            if (message_list == null)
            {
                break;
            }
            // The ids of checked rows are joined with semicolons and the trailing one is cut off.
            // For example, checked ids 5 and 9 build 5;9; and are sent as 5;9. If nothing is
            // checked, no request is made.
            StringBuffer msgid = new StringBuffer();
            for (int i = 0; i < message_list.size(); i++)
            {
                if (tags.get(i).get("flag").equals("true"))
                {
                    msgid.append(message_list.get(i).getMsg_id() + ";");
                }
            }
            if (msgid.length() == 0)
            {
                break;
            }
            System.out.println("-------------1231--------------" + msgid.substring(0, msgid.length() - 1));
            showProgressDialog();
            GradeApi.deleMessageNotif(this, msgid.substring(0, msgid.length() - 1));
            break;
        }
    }

    private void showcallphone()
    {

    }

    /**
     * The handler is created on the main thread, so sendEmptyMessage(0) runs the rebuild on the
     * main looper. A fresh adapter is built from the current list, option flag, tags and the base
     * class's bitmapUtils; the old adapter is not updated. Message 0 does nothing until a list has
     * loaded.
     */
    Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                if (message_list == null)
                {
                    return;
                }
                adpter = new ActiveMessaAdpter(ActiveMessageActivity.this, message_list, option, tags, bitmapUtils);
                active_list.setAdapter(adpter);
            }
        }

    };

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object object)
    {
        super.onSuccess(responseInfo, requestCode, object);
        // Responses with no body are ignored.
        if (responseInfo.result == null)
            return;
        switch (requestCode)
        {
        case ApiInt.MESSAGE_LIST:
            dismissProgressDialog();
            GetMessageNotifBean bean = AppUtil.fromJson(responseInfo.result, GetMessageNotifBean.class);
            if (bean == null)
            {
                break;
            }
            // A new list resets the selection: tags is rebuilt with every flag false and
            // select-all is re-armed. If the response carries no messages, tags stays empty.
            message_list = bean.getMessage();
            tags = new ArrayList<HashMap<String, String>>();
            chooses = true;
            activemessge_alldele_btu.setText("全选");
            if (message_list != null)
            {
                for (int j = 0; j < message_list.size(); j++)
                {
                    HashMap<String, String> tag = new HashMap<String, String>();
                    tag.put("flag", "false");
                    tags.add(tag);
                }
            }
            mHandler.sendEmptyMessage(0);
            break;
        // Only an accepted deletion (accept "1") triggers a rebuild and a fresh request for page
        // 1. The response to that request then replaces message_list and tags.
        case ApiInt.MESSAGE_DELETE:
            dismissProgressDialog();
            BaseApiBean resultbean = AppUtil.fromJson(responseInfo.result, BaseApiBean.class);
            if (resultbean != null)
            {
                if (resultbean.getResult().getAccept().equals("1"))
                {
                    mHandler.sendEmptyMessage(0);
                    GradeApi.getMessageNotif(this, page, size);
                }
            }
            break;
        }
    }
}
