/*
 * Lists the merchants for one wine id. onCreate reads the extras, ties the list view and adapter
 * to winterList, and starts WinterListTask. The task fetches and parses the list, then replaces
 * the contents of winterList. Tapping a row opens WinterDetailActivity with that row's id.
 * winterList is the list read by both the adapter and the click handler, so it is refilled in
 * place rather than reassigned.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.WinterItemAdapter;
import com.telravan.haier.gradewine.bean.WinterWinePriceBean;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssParse;
import com.telravan.haier.gradewine.net.IssRequest;

import java.util.ArrayList;

/**
 * The merchants selling a wine (extras "wine_id", "wine_name") with their prices; a merchant opens
 * its detail page.
 */
public class VintnerListActivity extends Activity implements View.OnClickListener {

    private ListView vintner_list;
    private TextView vintner_empty;
    private WinterItemAdapter adapter;
    /**
     * Handed to the adapter and read by the click handler; onPostExecute refills it in place and
     * then notifies the adapter.
     */
    private ArrayList<WinterWinePriceBean> winterList = new ArrayList<WinterWinePriceBean>();
    private String wineId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintner_list);
        // A missing extra leaves wineId null, and it goes unchanged into the request.
        wineId = getIntent().getStringExtra("wine_id");
        String wineName = getIntent().getStringExtra("wine_name");
        // Without a name, the title keeps the text set by the layout.
        if (!TextUtils.isEmpty(wineName)) {
            ((TextView) findViewById(R.id.vintner_title)).setText(wineName);
        }
        findViewById(R.id.vintner_back).setOnClickListener(this);
        vintner_empty = (TextView) findViewById(R.id.vintner_empty);
        vintner_list = (ListView) findViewById(R.id.vintner_list);
        adapter = new WinterItemAdapter(this, winterList);
        vintner_list.setAdapter(adapter);
        vintner_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VintnerListActivity.this, WinterDetailActivity.class);
                // position is used as an index into winterList, the list given to the adapter.
                intent.putExtra("winterId", winterList.get(position).getId());
                startActivity(intent);
            }
        });

        new WinterListTask().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vintner_back) {
            finish();
        }
    }

    class WinterListTask extends IssAsyncTask<String, String, ArrayList<WinterWinePriceBean>> {

        WinterListTask() {
            super(VintnerListActivity.this, true, true);
        }

        @Override
        protected ArrayList<WinterWinePriceBean> doInBackground(String... params) {
            try {
                // The request and the parse both happen here. Any exception is stored as text in
                // the inherited exception field, and null is returned, which onPostExecute reports
                // with a toast.
                String body = new IssRequest(VintnerListActivity.this).getWinterList(wineId);
                return new IssParse(VintnerListActivity.this).parseQueryWinterList(body);
            } catch (Exception e) {
                exception = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<WinterWinePriceBean> result) {
            super.onPostExecute(result);
            // The reply can arrive after the screen has started closing; its views are then left
            // alone.
            if (isFinishing()) {
                return;
            }
            if (result == null) {
                Toast.makeText(VintnerListActivity.this, R.string.str_common_exception_faile,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing before addAll stops a repeated run from appending duplicate rows, and the
            // list object stays the same one the adapter holds.
            winterList.clear();
            winterList.addAll(result);
            adapter.notifyDataSetChanged();
            // The empty text reflects only a successful reply; after a failure it keeps the state
            // the layout gave it.
            vintner_empty.setVisibility(winterList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
