/*
 * Shows one help tip whose name, text and image URL all come from the intent extras "helpName",
 * "content" and "img". onCreate keeps the intent and builds the image options. initView looks up
 * the views, which exist only once setContentView has run. initData copies the extras into the
 * views and starts the image load, and the back button finishes the activity.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.iss.imageloader.core.assist.ImageScaleType;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.bean.HelpBean;
import com.telravan.haier.gradewine.tool.BitmapUitls;

/**
 * 帮助小贴士详情页
 *
 */
public class HelpDetailActivity extends TitleActivity implements View.OnClickListener{
	private Intent intent;
	
	private ImageView iv_back; // 返回
	private ImageView iv_help_img; // 图片
	private TextView tv_help_name; // 标题
	private TextView tv_help_content; // 内容
	private ImageView iv_help_img_default; // 默认显示图

    private HelpBean helpBean;

	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
	    setContentView(R.layout.activity_help_detail);

		// 初始化图片加载配置
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.holder_720x404) // 空uri或null显示的图片
				.showImageOnFail(R.drawable.holder_720x404) // 设置下载失败显示的图片
				.cacheInMemory(true) // 设置内存缓存
				.cacheOnDisc(true) // 设置缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY) // 缩放比例
				.decodingOptions(BitmapUitls.getOptions())
				.build(); // 创建DisplayImageOptions对象
	}
	
	@Override
	protected void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_help_img = (ImageView) findViewById(R.id.iv_help_img);
		tv_help_name = (TextView) findViewById(R.id.tv_help_name);
		tv_help_content = (TextView) findViewById(R.id.tv_help_content);
		iv_help_img_default = (ImageView) findViewById(R.id.iv_help_img_default);
	}
	
	@Override
	protected void initData() {
        //获取参数值，并设置
		tv_help_name.setText(intent.getStringExtra("helpName"));
		tv_help_content.setText(intent.getStringExtra("content"));
        String img = intent.getStringExtra("img");

        // 显示图片
        ImageLoader.getInstance().displayImage(img, iv_help_img, options);
	}
	
	
	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
		
	}
}
