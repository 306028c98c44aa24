/*
 * Shows a contact page with an address, phone number and email fetched from the server, and makes
 * each one actionable. onCreate starts GetUpdateUserInfoTask only when the network is available;
 * otherwise it shows the network message and the fields stay empty. The task's onPostExecute fills
 * the TextViews bound in initView, and onClick reads those texts back. The address opens in
 * Activity_WebView, the phone number is called and the email opens a mail chooser, while an empty
 * field makes its tap do nothing.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.SettledResult;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import org.json.JSONException;

/**
 * 入驻商品界面
 * 
 */
public class CommoditySettledActivity extends TitleActivity implements
		View.OnClickListener {

	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	private TextView commodify_address,commodify_phone,commodify_email;
	private ImageView commodify_imageview,iv_phone,iv_message;
	private  SettledResult settledResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodify);
		if(!NetWorkUtils.isNetworkAvailable(CommoditySettledActivity.this)){
			NetWorkUtils.MessageBox(CommoditySettledActivity.this);
		}
		else{
		GetUpdateUserInfoTask settledTask = new GetUpdateUserInfoTask(CommoditySettledActivity.this);
		settledTask.execute("");
		}
	}

	@Override
	protected void initView() {
		TextView mAddress = (TextView) findViewById(R.id.commodify_address);
		// Underlining marks the address text as tappable. mAddress is the same view that is later
		// stored in commodify_address.
		mAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mHaierTitleBack = (ImageView) findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.commodify_string);
		commodify_address = (TextView) findViewById(R.id.commodify_address);
		commodify_phone = (TextView) findViewById(R.id.commodify_phone);
		commodify_email = (TextView) findViewById(R.id.commodify_email);
		commodify_imageview= (ImageView) findViewById(R.id.commodify_imageview);
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		
	}

	@Override
	protected void initData() {
	
		
	}
	/**
	 * Fetches the contact details with getCommoditySettled. HTTP and JSON exceptions are only
	 * logged and leave the result null.
	 */
	class GetUpdateUserInfoTask extends
	IssAsyncTask<String, String, SettledResult> {

public GetUpdateUserInfoTask(Activity activity) {
	super(activity, true, true);
}

@Override
protected SettledResult doInBackground(String... params) {
	SettledResult result = null;
	try {
		result =IssNetLib.getInstance(CommoditySettledActivity.this).getCommoditySettled();
	} catch (HttpRequestException e) {
		e.printStackTrace();			
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return result;
}
@Override
protected void onPostExecute(SettledResult result) {
	super.onPostExecute(result);
	try {
		// The inherited exception field is checked before the result. An exception and a null
		// result both end in the same failure toast.
		if (exception != null) {
		  Toast.makeText(CommoditySettledActivity.this, getString(R.string.str_common_exception_faile),
					Toast.LENGTH_SHORT).show();
		  } else if (result != null) {
			  // These views are bound in initView, so they must be set up before the result
			  // arrives.
			  commodify_address.setText(result.getAddress());
			  commodify_phone.setText(result.getPhone());
			  commodify_email.setText(result.getEmail());
		} else {
			Toast.makeText(CommoditySettledActivity.this, getString(R.string.str_common_exception_faile),
					Toast.LENGTH_SHORT).show();
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
};

	@Override
	protected void setListener() {
        mHaierTitleBack.setOnClickListener(this);
        commodify_address.setOnClickListener(this);
        commodify_phone.setOnClickListener(this);
        commodify_email.setOnClickListener(this);
        commodify_imageview.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        iv_message.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
	    case R.id.haier_title_back:
	    	finish();
			break;
	    case R.id.commodify_address:
		case R.id.commodify_imageview:
			// The address text itself is used as the web page URL, so tapping the address or the
			// image opens nothing until the task has filled it.
			String  url = commodify_address.getText().toString();
			if(url!=null && url.length()>0){
				Intent intent = new Intent(CommoditySettledActivity.this,Activity_WebView.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;
	    case R.id.commodify_phone:
		case R.id.iv_phone:
			//立即拨打电话
			String inputStr = commodify_phone.getText().toString();
			if(inputStr!=null && inputStr.length()>0){
				// ACTION_CALL places the call directly rather than opening the dialer with the
				// number filled in.
				Intent phoneIntent = new Intent("android.intent.action.CALL", 
					    Uri.parse("tel:" + inputStr)); 
				startActivity(phoneIntent);
			}
	    	break;
	    case R.id.commodify_email:
		case R.id.iv_message:
			String email = commodify_email.getText().toString();
			if(email!=null && email.length()>0){
			   Intent i = new Intent(Intent.ACTION_SEND);
			    i.setType("text/plain");
			    // The address goes into EXTRA_EMAIL as a one-element recipient array, and the user
			    // picks the mail app from a chooser.
			    i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
				startActivity(Intent.createChooser(i, "请选择邮件发送软件"));
			}
			break;
	    	default:
	        	break;
		}	
	}
	
}
