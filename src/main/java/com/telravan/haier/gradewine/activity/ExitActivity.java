/*
 * Shows the left-menu layout with a quit text view, and holds a logout task that posts a request
 * and, on success, returns to the login screen. GetLogoutTask builds a request id in
 * doInBackground and calls IssNetLib.getLogout. In onPostExecute it either shows a failure toast
 * or starts LoginActivity, clears AppContext.isLogin and finishes this activity.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.request.LogoutRequest;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;

public class ExitActivity extends TitleActivity implements View.OnClickListener {
	private TextView textView_left_quit;
	@Override
	protected void initView() {
		textView_left_quit = (TextView) findViewById(R.id.textView_left_quit);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		textView_left_quit.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		

		}
	}
	

	class GetLogoutTask extends IssAsyncTask<String, String, StatusBean> {

		public GetLogoutTask(Activity activity) {
			super(activity, true, true);
		}

		/**
		 * The request id is the current millisecond timestamp as text followed by seven random
		 * digits, each (int)(Math.random() * 10) in 0..9. Network and JSON errors are printed and
		 * leave the result null.
		 */
		@Override
		protected StatusBean doInBackground(String... params) {
			StatusBean result = null;
			Long temp = System.currentTimeMillis();
			String uuid = temp.toString();
			for (int i = 0; i < 7; i++) {
				int random = (int) (Math.random() * 10);
				uuid = uuid.concat(random + "");
			}
			try {
				LogoutRequest logoutRequest = new LogoutRequest(uuid);
				String json = logoutRequest.getJson();
				result = IssNetLib.getInstance(ExitActivity.this).getLogout(json);
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			try {
				// exception is inherited from IssAsyncTask; when it is set, the failure toast is
				// shown whatever the result holds.
				if (exception != null) {
					Toast.makeText(ExitActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
				} else {

					if (result != null) {
						// A non-null result with any other retCode shows nothing and keeps the
						// user on this screen.
						if ("00000".equals(result.retCode)) {
							if (AppContext.downLoadDevice.device.mac != null&& !"".equals(AppContext.downLoadDevice.device.mac)) {
								Set<String> tagSet = new LinkedHashSet<String>();

								tagSet.add(AppContext.downLoadDevice.device.mac);
							}else{
								Set<String> tagSet = new LinkedHashSet<String>();
								tagSet.add("");
							}
							// ACTION_MAIN, CATEGORY_HOME and FLAG_ACTIVITY_NEW_TASK start
							// LoginActivity in a new task. isLogin is cleared before this activity
							// finishes.
							Intent intent = new Intent(ExitActivity.this,LoginActivity.class);
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							AppContext.isLogin = false;
							ExitActivity.this.finish();
						}
					} else {
						Toast.makeText(ExitActivity.this,getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
