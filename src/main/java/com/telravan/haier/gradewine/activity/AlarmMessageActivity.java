/*
 * Shows one alarm message whose title, content and time arrive as string extras on the launching
 * intent. myOnCreate sets the layout and injects the views before initView copies the three extras
 * into their text views and prints them to standard output.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AlarmMessageActivity extends BaseActivity implements View.OnClickListener
{

    @ViewInject(R.id.header_title)
    private TextView header_title;

    @ViewInject(R.id.alarm_message_title)
    private TextView alarm_message_title;//报警消息标题

    @ViewInject(R.id.alarm_message_content)
    private TextView alarm_message_content;//报警消息内容

    @ViewInject(R.id.alarm_message_time)
    private TextView alarm_message_time;

    private String title;

    private String content;

    private String time;

    @Override
    protected void myOnCreate(Bundle savedInstanceState)
    {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.alarm_message);
        ViewUtils.inject(this);
        header_title.setText(R.string.alarm_message);
        initView();
    }

    private void initView()
    {
        // Each value is read under its key: title, content or time. A missing extra gives null,
        // and the matching text view then shows nothing.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        alarm_message_title.setText(title);
        alarm_message_time.setText(time);
        alarm_message_content.setText(content);
        System.out.println("==========title========"+title);
        System.out.println("==========content========"+content);
        System.out.println("==========time========"+time);

    }

    @Override
    public void onClick(View v)
    {
    }
}
