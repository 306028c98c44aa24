/*
 * Shows the current user's stored warning records in a list, loaded from the local database by the
 * application's user id. A parallel list of maps, one per record with a "flag" string of "true" or
 * "false", holds each row's checkbox state; it is handed to the adapter and changed by the click
 * handlers. The header option button switches an edit mode that shows the delete bar. In edit mode
 * a row tap toggles its checkbox; otherwise it opens AlarmMessageActivity with the record's title,
 * content and time. Deleting removes the checked rows, reloads from the database, clears all flags
 * and rebuilds the adapter.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.WarningMessaAdpter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.WarningBean;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarningAboutActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.header_option)
    private TextView header_option;
    @ViewInject(R.id.warn_dele_btu)
    private Button warn_dele_btu;
    @ViewInject(R.id.warn_alldele_btu)
    private Button warn_alldele_btu;
    @ViewInject(R.id.warn_layout)
    private LinearLayout warn_layout;
    @ViewInject(R.id.warning_list)
    private ListView warning_list;
    /**
     * Passed to every new adapter; true while edit mode is on.
     */
    private boolean option = false;
    /**
     * True means the next tap on the select-all button checks every row; false means it unchecks
     * them, and the button label follows.
     */
    private boolean chooses = true;
    /**
     * Tracks whether the delete bar is shown; always flipped together with option.
     */
    private boolean edits = false;

    private List<WarningBean> list;
    private DbUtils db;

    private WarningMessaAdpter adapter;
    /**
     * Entry i holds the check state of list element i, as the strings "true" or "false".
     */
    private ArrayList<HashMap<String, String>> tag;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.warning_about);
        // Runs after setContentView so the annotated fields resolve to views of this layout.
        ViewUtils.inject(this);

        header_title.setText(R.string.warning);
        header_option.setVisibility(View.VISIBLE);
        warn_alldele_btu.setOnClickListener(this);
        warn_dele_btu.setOnClickListener(this);

        // Writes "0" under the preference key "unreadcount_arm" each time the screen is created.
        refreshUnReadMsgCount();
        // Must come before initView, which reads list and tag.
        initDate();
        initView();
    }

    private void refreshUnReadMsgCount() {
        PreferencesUtils.putString(this, "unreadcount_arm",
                "0");
    }

    /**
     * On a DbException, list keeps its previous value (null on first use) and tag stays empty. For
     * example, three stored records give three maps, each with flag "false".
     */
    private void initDate() {
        db = DbUtils.create(this);
        tag = new ArrayList<HashMap<String, String>>();
        try {
            list = db.findAll(Selector.from(WarningBean.class).where(
                    "userid", "=", GradewineApplication.getInstance()
                            .getUserid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("flag", "false");
                tag.add(map);

            }
        }
    }

    private void initView() {
        header_option.setOnClickListener(this);
        // With no records no adapter is set, so the list shows nothing.
        if (list != null && list.size() > 0) {
            adapter = new WarningMessaAdpter(WarningAboutActivity.this, list, option,
                    tag);
            warning_list.setAdapter(adapter);
        }

        warning_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A visible delete bar means edit mode. The tap toggles the row's checkbox through
                // the ViewHolder kept in the row view's tag and copies its state into tag at the
                // same position, which is what the delete button reads.
                if (warn_layout.getVisibility() == View.VISIBLE) {
                    WarningMessaAdpter.ViewHolder holder = (WarningMessaAdpter.ViewHolder) view.getTag();// 取当前选中项对应的数据部件集

                    holder.warning_check.toggle();// 改变当前复选框的选中状态

                    if (holder.warning_check.isChecked()) {// 将当前复选框的选中状态存到HashMap中
                        tag.get(position).put("flag", "true");
                    } else if (!holder.warning_check.isChecked()) {
                        tag.get(position).put("flag", "false");
                    }
                } else {
                    // Outside edit mode the tapped record's fields go to the detail screen as
                    // extras.
                    Intent intent = new Intent(WarningAboutActivity.this,
                            AlarmMessageActivity.class);
                    intent.putExtra("title", list.get(position).getWarningtitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("time", list.get(position).getTime());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Stays 0 only if every row was checked; any unchecked row sets it to 1.
        int flag = 0;
        switch (v.getId()) {
            case R.id.warn_alldele_btu:
                // With two rows and chooses true, both flags become "true", chooses becomes false
                // and the label reads "取消全选"; the next tap sets both back to "false" and restores
                // "全选".
                if (chooses) {
                    for (int i = 0; i < list.size(); i++) {
                        tag.get(i).put("flag", "true");
                    }
                    chooses = false;
                    warn_alldele_btu.setText("取消全选");
                } else if (!chooses) {
                    for (int j = 0; j < list.size(); j++) {
                        tag.get(j).put("flag", "false");
                    }
                    chooses = true;
                    warn_alldele_btu.setText("全选");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.warn_dele_btu:
                // Each checked row is deleted on its own; a failure is logged and the loop goes
                // on.
                for (int i = 0; i < list.size(); i++) {
                    if (tag.get(i).get("flag").equals("true")) {
                        try {
                            db.delete(list.get(i));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        flag = 1;
                    }
                }
                // When every row was checked, this also clears any of this user's rows that
                // remain.
                if (flag == 0) {
                    try {
                        db.deleteAll(db.findAll(Selector.from(WarningBean.class).where("userid", "=",
                                GradewineApplication.getInstance().getUserid())));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                // Reloads so list matches what is left in the database after the deletes.
                try {
                    list = db.findAll(Selector.from(WarningBean.class).where(
                            "userid", "=", GradewineApplication.getInstance()
                                    .getUserid()));
                } catch (DbException e) {
                    e.printStackTrace();
                }

                // Resets the first list.size() flags so the remaining rows start unchecked.
                for (int i = 0; i < list.size(); i++) {
                    tag.get(i).put("flag", "false");

                }

                adapter.notifyDataSetChanged();
                // The new adapter gets the current list, option and tag, so edit mode survives the
                // refresh.
                adapter = new WarningMessaAdpter(WarningAboutActivity.this, list,
                        option, tag);
                warning_list.setAdapter(adapter);

                break;
            case R.id.header_option:
                // Does nothing when there are no records, so edit mode cannot be entered on an
                // empty list.
                if (list != null && list.size() > 0) {
                    if (!edits) {
                        option = true;
                        warn_layout.setVisibility(View.VISIBLE);
                        edits = true;
                    } else if (edits) {
                        option = false;
                        warn_layout.setVisibility(View.GONE);
                        edits = false;
                    }
                    // The adapter is rebuilt because option reaches it here only through its
                    // constructor.
                    adapter = new WarningMessaAdpter(WarningAboutActivity.this, list,
                            option, tag);
                    warning_list.setAdapter(adapter);
                }

                break;
        }

    }

}
