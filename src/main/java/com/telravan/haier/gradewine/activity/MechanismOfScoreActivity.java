/*
 * Shows a wine's scoring agencies next to its name, origin, vintage and picture. All data comes
 * from the launching Intent's extras, and nothing is fetched here. initView reads the extras and
 * finds the views, initData binds the grade list to MechanismOfScoreAdapter and fills the texts
 * and image, and setListener wires the back button. initData depends on the fields initView
 * assigns, so initView must run first.
 */
package com.telravan.haier.gradewine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.imageloader.core.DisplayImageOptions;
import com.iss.imageloader.core.ImageLoader;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.TitleActivity;
import com.telravan.haier.gradewine.adapter.MechanismOfScoreAdapter;
import com.telravan.haier.gradewine.bean.MechanismofSocreBean;
import com.telravan.haier.gradewine.bean.WineinformationInfoGradeResult;
import com.telravan.haier.gradewine.bean.WineinformationInfoGradeSResult;
import com.telravan.haier.gradewine.tool.BitmapUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分机构
 */
public class MechanismOfScoreActivity extends TitleActivity implements View.OnClickListener{

	private ImageView haier_title_back;
	private WineinformationInfoGradeResult listgrade;
	private ListView listview;
	private MechanismOfScoreAdapter mechanismOfScoreAdapter;
	private ArrayList<MechanismofSocreBean> mechanismofSocreBeans;
	private String name;
	private String name_en;
	private String country_ch;
	private String region_ch;
	private String wyear;
	private TextView wine,translation,country,area,year,score;
	private String pic_url2;
	private ImageView imageview;
	private DisplayImageOptions options;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mechanismofscore);
	}

	@Override
	public void initView() {
		// One placeholder image covers loading, an empty URI and a failed load. Images are cached
		// in memory and on disk, and RGB_565 stores two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.holder_720x404)
				.showImageForEmptyUri(R.drawable.holder_720x404).showImageOnFail(R.drawable.holder_720x404)
				.cacheInMemory(true).decodingOptions(BitmapUitls.getOptions()).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		
		// Every value comes from Intent extras. initData calls getList() on the "list" extra, so
		// the activity needs that extra to be present.
		listgrade = (WineinformationInfoGradeResult) this.getIntent().getSerializableExtra("list");
		name = this.getIntent().getStringExtra("name");
		name_en = this.getIntent().getStringExtra("name_en");
		country_ch = this.getIntent().getStringExtra("country_ch");
		region_ch = this.getIntent().getStringExtra("region_ch");
		wyear = this.getIntent().getStringExtra("wyear");
		pic_url2 = getIntent().getStringExtra("pic_url2");
		imageview = (ImageView) findViewById(R.id.Imageview);
		haier_title_back = (ImageView) findViewById(R.id.haier_title_back);
		wine = (TextView) findViewById(R.id.Wine);
		translation = (TextView) findViewById(R.id.Translation);
		country = (TextView) findViewById(R.id.Country);
		area = (TextView) findViewById(R.id.Area);
		year = (TextView) findViewById(R.id.year);
		listview = (ListView) findViewById(R.id.listview);
		score = (TextView) findViewById(R.id.Score);//总评分
		// A null divider removes the separator lines between the agency rows.
		listview.setDivider(null);
	}

	@Override
	protected void initData() {
		// Each entry of the grade list becomes one row through MechanismOfScoreAdapter.
		List<WineinformationInfoGradeSResult> list = listgrade.getList();
		mechanismOfScoreAdapter = new MechanismOfScoreAdapter(list,this);
		listview.setAdapter(mechanismOfScoreAdapter);
		mechanismOfScoreAdapter.notifyDataSetChanged();
		wine.setText(name);
		translation.setText(name_en);
		country.setText(country_ch);
		area.setText(region_ch);
		// Appends the year character to the vintage, so "2015" is shown as "2015年". If the extra
		// is missing, string concatenation produces "null年".
		year.setText(wyear+"年");
		ImageLoader.getInstance().displayImage(pic_url2, imageview , options);
	}

	@Override
	protected void setListener() {
		haier_title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar back image closes this screen and returns to the one that launched it.
		case R.id.haier_title_back:
			finish();
			break;

		default:
			break;
		}
	}

}
