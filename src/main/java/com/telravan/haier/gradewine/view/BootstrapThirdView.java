/*
 * Builds one page of the first-launch swipe introduction, chosen by a flag string passed to the
 * constructor. initView inflates one of three layouts from that flag and then looks up the shared
 * image and text views. It fills them for the swipe and wine-control pages; the white-board page
 * keeps its layout's own content and wires its button instead. Pressing that button opens
 * LoginActivity and finishes the hosting BootstrapPageActivity.
 */
package com.telravan.haier.gradewine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.BootstrapPageActivity;
import com.telravan.haier.gradewine.activity.LoginActivity;
import com.telravan.haier.gradewine.tool.SharedPreferencesUtil;

/**
 * 第一次开机 左右滑动展示界面
 */
public class BootstrapThirdView implements View.OnClickListener {

	private LayoutInflater inflater;
	private Context context;
	private View view;
	private ImageView iv_showpicture;
	private TextView tv_tip;
	private TextView tv_tipdetail;
	private Button btn_expence;
	public final static String SWIPE_FLAG="swipe_flag";
	public final static String WIZ_CONTROL_WINE_FLAG="wiz_control_wine_flag";
	public final static String WHITE_BOARD_IDENTIFY_FLAG="white_board_identify_flag";
	private String currentFlag;
	private String user;
    private String pass;
    private SharedPreferencesUtil spUtil;
	/**
	 * The context is cast to Activity to get its inflater, so it must be an Activity. The flag
	 * must equal one of the three constants so that a layout is inflated before initView's
	 * lookups.
	 */
	public  BootstrapThirdView(Context context,String flag){
		this.context=context;
		this.currentFlag=flag;
		this.inflater=((Activity) context).getLayoutInflater();
		initView();
	}

	private void initView() {
		
		if(SWIPE_FLAG.equals(currentFlag)){
			view=inflater.inflate(R.layout.boostrap_layout_one, null);
		}
		
		if(WIZ_CONTROL_WINE_FLAG.equals(currentFlag)){
			view=inflater.inflate(R.layout.boostrap_layout_one2, null);
		}
		
		if(WHITE_BOARD_IDENTIFY_FLAG.equals(currentFlag)){
			view=inflater.inflate(R.layout.bootstrap_layout_two, null);
			// Only this page has the button, so the click listener is attached here alone.
			btn_expence=(Button) view.findViewById(R.id.btn_expence);
			btn_expence.setOnClickListener(this);
		}
		iv_showpicture=(ImageView) view.findViewById(R.id.iv_showpicture);
		tv_tip=(TextView) view.findViewById(R.id.tv_tip);
		tv_tipdetail=(TextView) view.findViewById(R.id.tv_tipdetail);
		if(SWIPE_FLAG.equals(currentFlag)){
		iv_showpicture.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bootstrap_swipe));
		tv_tip.setText("扫一扫");
		tv_tipdetail.setText("帮您迅速了解酒品详情");
		}
		if(WIZ_CONTROL_WINE_FLAG.equals(currentFlag)){
			iv_showpicture.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bootstrapwizcontrol));
			tv_tip.setText("智能控酒");
			tv_tipdetail.setText("随时随地掌握爱酒温度");
		}
		
		
	}

	public View getView() {
		return view;
	}
	@Override
	public void onClick(View v) {
		
		// Only the white-board page registers this listener, so btn_expence is the only id
		// handled.
		switch (v.getId()) {
		case R.id.btn_expence:
			btn_expence.setTextColor(context.getResources().getColor(R.color.bootstrap_tipdetail_textcolor));
			Intent intent=new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			// Finishing the intro activity after starting login removes it from the back stack.
			// The cast requires the context to be a BootstrapPageActivity.
			BootstrapPageActivity boot=(BootstrapPageActivity) context;
			boot.finish();
			break;

		default:
			break;
		}
	}

}
