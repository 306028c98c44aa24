/*
 * Lists professional-identification items page by page in the news layout and opens a professional
 * detail screen for a tapped entry. After inflation, onActivityCreated looks up the widgets,
 * starts a GetProfessionIdentify task for page 1 when the network is available, and registers the
 * listeners. The page, isUpFresh, isHasData and newBeansList fields are shared between the list
 * listeners, which change them before starting a task, and the task, which reads page in the
 * background and appends results on the UI thread. The back button toggles the SlidingMenu
 * supplied through setSlidingMenu.
 */
package com.telravan.haier.gradewine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.ProfessionalDetailsActivity;
import com.telravan.haier.gradewine.adapter.NewsAdapter;
import com.telravan.haier.gradewine.bean.NewBean;
import com.telravan.haier.gradewine.bean.NewResult;
import com.telravan.haier.gradewine.bean.request.GetVintageRequest;
import com.telravan.haier.gradewine.net.IssNetLib;
import com.telravan.haier.gradewine.net.NetWorkUtils;
import com.telravan.haier.gradewine.view.PullRefreshAndLoadMoreListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProfessionalIdentifyFragment extends Fragment implements View.OnClickListener
{
	private NewsAdapter newsAdapter;
	/**
	 * Written by doInBackground with the latest response and returned from it; set back to null at
	 * the start of each run.
	 */
	private NewResult newResult = null;
	private List<NewBean> newBeansList = new ArrayList<NewBean>();
	private PullRefreshAndLoadMoreListView news_listview;
	/**
	 * Page number sent with each request, starting at 1; incremented before a load-more request
	 * and reset to 1 on refresh.
	 */
	private int page = 1;
	private boolean isUpFresh = true;
	/**
	 * Turns false once a page returns fewer than 10 items or result "1", which stops further
	 * load-more requests.
	 */
	private boolean isHasData = true;

	private TextView textview_news_title;
	private SlidingMenu slidingMenu;
	private ImageView mHaierTitleBack;
	private TextView mHaierTitleTitle;
	private View view;
	
	
	public SlidingMenu getSlidingMenu()
	{
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu)
	{
		this.slidingMenu = slidingMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The root is kept in a field because initView finds its children after onCreateView has
		// returned.
		view = inflater.inflate(R.layout.activity_news, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView has to run first so the adapter exists before the first task's onPostExecute
		// calls setData on it.
		initData();
		setListener();
	}

	protected void initView()
	{
		mHaierTitleBack = (ImageView) view.findViewById(R.id.haier_title_back);
		mHaierTitleTitle = (TextView) view.findViewById(R.id.haier_title_title);
		mHaierTitleTitle.setText(R.string.activity_pro);
		
		news_listview = (PullRefreshAndLoadMoreListView) view.findViewById(R.id.news_listview);
		textview_news_title = (TextView) view.findViewById(R.id.textview_news_title);
		newsAdapter = new NewsAdapter(getActivity());
		news_listview.setDivider(null);
		news_listview.setAdapter(newsAdapter);
		
	}

	protected void initData()
	{
		if (!NetWorkUtils.isNetworkAvailable(getActivity()))
		{
			NetWorkUtils.MessageBox(getActivity());
		}
		else
		{
			new GetProfessionIdentify(getActivity()).execute("");
		}
	}

	protected void setListener()
	{
		mHaierTitleBack.setOnClickListener(this);
		news_listview.setOnLoadMoreListener(new PullRefreshAndLoadMoreListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				if (!isHasData)
				{
					// With the last page already reached, the gesture is closed without a request,
					// so page stays unchanged.
					news_listview.onLoadMoreComplete();
				}
				else
				{
					// The page is incremented before the task runs because doInBackground reads
					// this field; after page 1 the next request asks for page 2.
					page++;
					isUpFresh = false;
					new GetProfessionIdentify(getActivity()).execute("");
				}
			}
		});

		news_listview.setOnRefreshListener(new PullRefreshAndLoadMoreListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Without a network nothing is reset and no task starts; the current list stays on
				// screen.
				if (!NetWorkUtils.isNetworkAvailable(getActivity()))
				{
					NetWorkUtils.MessageBox(getActivity());
				}
				else
				{
					page = 1;
					isUpFresh = true;
					isHasData = true;
					// Emptying the list and pushing it to the adapter removes old rows before page
					// 1 is fetched again.
					newBeansList.clear();
					newsAdapter.setData(newBeansList);
					new GetProfessionIdentify(getActivity()).execute("");
				}
			}
		});
		news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position 0 is the list header
				String titlename = newBeansList.get(position - 1).getTitle();
				// The item is marked as browsed even when its id is empty and no detail screen
				// opens.
				newBeansList.get(position - 1).setIsborwse(true);
				String id_news = newBeansList.get(position - 1).getId();
				Intent intent = new Intent(getActivity(), ProfessionalDetailsActivity.class);
				// Only a non-empty id opens the detail screen, with the title and id extras and
				// request code 20.
				if (!TextUtils.isEmpty(id_news))
				{
					intent.putExtra("title", titlename);
					intent.putExtra("id", id_news);
					startActivityForResult(intent, 20);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			case R.id.haier_title_back:
			{
				slidingMenu.toggle();
				break;
			}
		}
	}

	class GetProfessionIdentify extends AsyncTask<String, String, NewResult>
	{
		/**
		 * The activity argument is not stored; doInBackground asks the fragment for its activity
		 * when it runs.
		 */
		public GetProfessionIdentify(Activity context)
		{

		}

		@Override
		protected NewResult doInBackground(String... params)
		{
			GetVintageRequest detailRequest = new GetVintageRequest();
			String jsonRequest = detailRequest.getJson();
			newResult = null;
			// If the fragment is detached when the background work starts, no request is made and
			// null is returned, which onPostExecute treats as a general failure.
			Activity activity = getActivity();
			if (activity == null)
			{
				return null;
			}
			try
			{
				// The page is read from the outer field at this point; a JSON or HTTP error is
				// printed and leaves newResult null.
				newResult = IssNetLib.getInstance(activity.getApplicationContext()).getProfessional(jsonRequest, String.valueOf(page));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch (HttpRequestException e)
			{
				e.printStackTrace();
			}
			return newResult;
		}

		@Override
		protected void onPostExecute(NewResult result)
		{
			super.onPostExecute(result);
			try
			{
				if (result != null)
				{
					if (result.getResult().equals("0"))
					{
						// Ten is treated as a full page: 7 items mark the end of the data, while
						// 10 leaves load-more enabled.
						if (result.getBigPicList().size() < 10)
						{
							isHasData = false;
						}
						else
						{
							isHasData = true;
						}

						if (result.getBigPicList() != null && result.getBigPicList().size() > 0)
						{
							// Appends, so each load-more page goes below the rows already shown.
							newBeansList.addAll(result.getBigPicList());
							newsAdapter.setData(newBeansList);
						}
					}
					else if (result.getResult().equals("1"))
					{
						// Result code "1" means no further data: load-more is disabled and a
						// no-new-data toast is shown.
						isHasData = false;
						Toast.makeText(getActivity(), "没有最新数据", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getActivity(), getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
				}
				// Reached after success, end-of-data and failure results alike, closing the
				// indicator that matches the gesture that started the task.
				if (isUpFresh)
				{
					news_listview.onRefreshComplete();
				}
				else
				{
					news_listview.onLoadMoreComplete();
				}
			}
			catch (Exception e)
			{
				// An exception while handling the result is logged by its message instead of
				// propagating on the UI thread.
				Log.d("异常", e.getMessage());
			}
		}

	}
}
