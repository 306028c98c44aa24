/*
 * Shows a wine's header data and its table of scores, read from two intent extras. WINEDATE holds
 * a SimilarBean for the header, and GRADE holds a WineDetailBean whose grade list supplies the
 * rows. Each grade entry becomes one map keyed by year, rp, ws, we, de and jr. A SimpleAdapter
 * binds those keys to the item_grade views.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.search.bean.WineDetailBean;
import com.telravan.haier.gradewine.search.bean.WineGradeBean;
import com.telravan.haier.gradewine.util.ViewUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * winemark界面评分详情界面
 *
 */
public class WineGradeActivity extends BaseActivity{

	//"winedate"属性
	public final static String WINEDATE="winedate";
	//"grade"属性
	public final static String GRADE="grade";

	@ViewInject(R.id.header_title)
	private TextView title;
	
	private SimilarBean match;
	
	private WineDetailBean wineDetailDataBean;
	
	private ListView listview;
	
	/**
	 * These strings are both the map keys and the SimpleAdapter "from" keys. They must stay in the
	 * same order as the view ids in the "to" array, which pairs them by index.
	 */
	private String year="year";
	private String rp="rp";
	private String ws="ws";
	private String we="we";
	private String de="de";
	private String jr="jr";

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.winegrade_avtivity);
		ViewUtils.inject(this);
		title.setText(R.string.wine_scans_title);
		initView();
	}
	
	/**
	 * 初始化view
	 */
	private void initView(){
		// Both extras must be present. initView reads the grade list from the GRADE bean without a
		// null check.
		match = (SimilarBean) getIntent().getSerializableExtra(WINEDATE);
		
		wineDetailDataBean=(WineDetailBean) getIntent().getSerializableExtra(GRADE);
		//设置头部酒品信息
		ViewUtil.setWineMarkDataView(this,match,imageLoader, options,true);
		
		listview=(ListView) findViewById(R.id.grade_listview);
		List<Map<String,String>> gradeList=new ArrayList<Map<String,String>>();
		
		// One list row is created per grade entry, in the order the bean returns them. An empty
		// grade list gives an empty table.
		List<WineGradeBean> grades=wineDetailDataBean.getGrade();
		for(int i=0;i<grades.size();i++){
			WineGradeBean gradeBean=grades.get(i);
			Map<String,String> item=new HashMap<String,String>();
			item.put(year, gradeBean.getYear());
			item.put(rp, gradeBean.getRP());
			item.put(ws, gradeBean.getWS());
			item.put(we, gradeBean.getWE());
			item.put(de, gradeBean.getDE());
			item.put(jr, gradeBean.getJR());
			gradeList.add(item);
		}
		
		// The key and id arrays match by position: year goes to grade_item_year, rp to
		// grade_item_rp, and so on up to jr and grade_item_jr.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this,
				gradeList, R.layout.item_grade, new String[] { 
				year,
				rp,
				ws,
				we,
				de,
				jr,
				},
				new int[] {
				R.id.grade_item_year, 
				R.id.grade_item_rp, 
				R.id.grade_item_ws, 
				R.id.grade_item_we, 
				R.id.grade_item_de, 
				R.id.grade_item_jr});
		
		listview.setAdapter(simpleAdapter);
	}
	

}
