/*
 * Shows a chat-style feedback thread and sends new messages. On create it hides the soft keyboard,
 * wires the send button and requests page 1 of 20 messages. A FEEDBACK_LIST reply with accept "1"
 * replaces msg_list, builds a new adapter with the avatar URL from preferences and scrolls to the
 * end. A successful FEEDBACK_SEND clears the input and requests the same page again, so the thread
 * refreshes through the FEEDBACK_LIST path. If the list request fails, the screen closes; if a
 * send fails, only a toast is shown.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.FeedBackChatMsgViewAdapter;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.base.GradewineApplication;
import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.ChatMsgEntityBean;
import com.telravan.haier.gradewine.bean.MsgListBean;
import com.telravan.haier.gradewine.bean.ReplyListbean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.FeedBackBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.PreferencesUtils;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 客服
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;

	private FeedBackChatMsgViewAdapter mAdapter;
	private ListView mListView;

	private Button mBtnSend;// 发送btn

	private EditText mEditTextContent;

	/**
	 * No code changes page or size, so each request fetches the first 20 messages.
	 */
	private int page = 1;
	private int size = 20;
	private int COUNT = 1;
	/* 传递用户url */
	private String url = "";
	/**
	 * Stays null until a list reply holds at least one message.
	 */
	private ArrayList<MsgListBean> msg_list;

	private List<ChatMsgEntityBean> mDataArrays = new ArrayList<ChatMsgEntityBean>();

	private FeedBackBean feedbackBean;

	private BaseKachaBean baseKachaBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_xiaohei);
		ViewUtils.inject(this);
		// 输入框焦点解决
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// initView runs before the request, so the list view and send button exist when the reply
		// arrives.
		initView();

		showProgressDialog();

		GradeApi.getFeedBack(this,GradewineApplication.getInstance().getUserid(),
				page,size);
	}

	public void initView() {
		header_title.setText(R.string.feedback);
		bitmapUtils = new BitmapUtils(this);

		mListView = (ListView) findViewById(R.id.listview);

		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);

		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_send:
			send();

			break;
		}
	}

	/** 给小黑添假数据 */
	private void initData() {
		// Builds one placeholder message whose reply is the feedback_textcon string stamped with
		// the current time. msg_list must already be non-null, because add runs before the null
		// check.
		MsgListBean bean = new MsgListBean();
		ReplyListbean rbean = new ReplyListbean();
		rbean.setReplyContent(getResources().getString(R.string.feedback_textcon));
		rbean.setReplyTime(getDate());
		bean.setReply_list(rbean);
		bean.setContent("a");
		bean.setCreateTime("a");
		bean.setUser_id("sadf");
		msg_list.add(bean);
		if (msg_list != null && msg_list.size() > 0) {
			mAdapter = new FeedBackChatMsgViewAdapter(this,msg_list, optionsRound,imageLoader, url);
			mListView.setAdapter(mAdapter);
		}

	}

	/** 获取小黑时间 */
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so hour 9 and
		// minute 5 print as 9:5.
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);

		return sbBuffer.toString();
	}

	/** 发送客服 */
	private void send() {
		String contString = mEditTextContent.getText().toString();
		/** 发送文本 */
		if (!contString.equals("") && contString.length() > 0) {

			GradeApi.sendFeedBack(this,GradewineApplication.getInstance().getUserid(),
					contString);
		} else {
			ToastUtils.show(this, getResources().getString(R.string.feedisnoall));
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int taskTag, Object tag) {
		super.onSuccess(responseInfo, taskTag, tag);
		switch (taskTag) {
		case ApiInt.FEEDBACK_LIST:// 问题问答
			dismissProgressDialog();
			feedbackBean = AppUtil.fromJson(responseInfo.result,
					FeedBackBean.class);
			if (feedbackBean.getResult().getAccept().equals("1")) {
				// msg_list is replaced only when the reply holds messages, so an empty reply keeps
				// the previous list.
				if (feedbackBean != null && feedbackBean.getMsg_list().size() > 0) {

					msg_list = feedbackBean.getMsg_list();
				}

				// When the avatar preference is missing, url keeps its previous value, which
				// starts as the empty string.
				if (PreferencesUtils.getString(this, "avatarurl") != null) {
					url = PreferencesUtils.getString(this, "avatarurl");
				}

				if (msg_list != null && msg_list.size() > 0) {
					mAdapter = new FeedBackChatMsgViewAdapter(this,msg_list,
							optionsRound,imageLoader, url);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}

				// 显示最后一条数据
				if (msg_list != null) {
					mListView.setSelection(msg_list.size());
				}
			} else {
				// 处理所有接口出现返回码问题
				handleResultCode(feedbackBean.getResult());
			}

			break;
		case ApiInt.FEEDBACK_SEND:// 提交问题
			baseKachaBean = AppUtil.fromJson(responseInfo.result,
					BaseKachaBean.class);
			// This checks the accept value of the send reply.
			if (baseKachaBean.getResult().getAccept().equals("1")) {
				if (baseKachaBean.getResult().getAccept().equals("1")) {
					
					// After an accepted send, the same first page is requested again, and the
					// refreshed thread arrives through the FEEDBACK_LIST case.
					GradeApi.getFeedBack(this,GradewineApplication.getInstance().getUserid(),
							page,size);
					mEditTextContent.setText("");
				}
			} else {
				// 处理所有接口出现返回码问题
				handleResultCode(baseKachaBean.getResult());
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onFailure(HttpException error, String msg, int taskTag, Object tag) {
		super.onFailure(error, msg, taskTag, tag);
		// The progress dialog is dismissed for every failed task before the switch runs.
		dismissProgressDialog();
		switch (taskTag) {
		case ApiInt.FEEDBACK_LIST:
			ToastUtils.show(this, R.string.net_err);
			// A failed list request closes the screen, while a failed send leaves the typed text
			// in place.
			finish();
			break;
		case ApiInt.FEEDBACK_SEND:
			ToastUtils.show(this, R.string.net_err);
			break;

		default:
			break;
		}
	}

}
