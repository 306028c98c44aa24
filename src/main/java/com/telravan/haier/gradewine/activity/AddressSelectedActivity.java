/*
 * Works as a two-step picker. onCreate starts an AreaTask with no code to load the provinces. When
 * they arrive, the host province, or else the first one, is selected, which highlights it and
 * starts a second task for its cities. A city tap builds the result from the province at
 * currentProvince and that city, then finishes. Both lists belong to the activity and are refilled
 * in place, so the adapters see new data after notifyDataSetChanged. A failed load shows a toast
 * and leaves the lists unchanged.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.adapter.AreaSearchCityAdapter;
import com.telravan.haier.gradewine.adapter.AreaSearchProvinceAdapter;
import com.telravan.haier.gradewine.bean.AreaCodeNameBean;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssParse;
import com.telravan.haier.gradewine.net.IssRequest;

import java.util.ArrayList;

/**
 * Picks a province, then one of its cities, from the server's area lists. Returns RESULT_OK with
 * the bundle "addressList" (provinceCode, provinceName, cityCode, cityName) as
 * IndividualCenterActivity reads it, and keeps the city in AppContext.city for the bind wizard.
 * The extras hostProvinceString / hostCityString preselect the current address.
 */
public class AddressSelectedActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_PROVINCE = "com.telravan.haier.gradewine.hostProvinceString";
    public static final String EXTRA_CITY = "com.telravan.haier.gradewine.hostCityString";

    private ListView provinceListView;
    private ListView cityListView;
    private AreaSearchProvinceAdapter provinceAdapter;
    private AreaSearchCityAdapter cityAdapter;
    private ArrayList<AreaCodeNameBean> provinceList = new ArrayList<AreaCodeNameBean>();
    private ArrayList<AreaCodeNameBean> cityList = new ArrayList<AreaCodeNameBean>();
    /**
     * Index into provinceList of the province whose cities are shown; it stays -1 until the first
     * province load selects one.
     */
    private int currentProvince = -1;
    private String hostProvince;
    private String hostCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selected);
        hostProvince = getIntent().getStringExtra(EXTRA_PROVINCE);
        hostCity = getIntent().getStringExtra(EXTRA_CITY);

        findViewById(R.id.address_back).setOnClickListener(this);
        provinceListView = (ListView) findViewById(R.id.address_province_list);
        cityListView = (ListView) findViewById(R.id.address_city_list);
        provinceAdapter = new AreaSearchProvinceAdapter(this, provinceList);
        cityAdapter = new AreaSearchCityAdapter(this, cityList);
        provinceListView.setAdapter(provinceAdapter);
        cityListView.setAdapter(cityAdapter);

        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });

        new AreaTask(null).execute();
    }

    /**
     * Runs both on a tap and on its own after the provinces load; each call starts a new city
     * load.
     */
    private void selectProvince(int position) {
        currentProvince = position;
        provinceAdapter.changeCurrentSelected(position);
        new AreaTask(provinceList.get(position).getCode()).execute();
    }

    private void selectCity(int position) {
        // Valid here because cities only appear after selectProvince has set currentProvince.
        AreaCodeNameBean province = provinceList.get(currentProvince);
        AreaCodeNameBean city = cityList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("provinceCode", province.getCode());
        bundle.putString("provinceName", province.getName());
        bundle.putString("cityCode", city.getCode());
        bundle.putString("cityName", city.getName());
        AppContext.city = city.getName();
        Intent data = new Intent();
        data.putExtra("addressList", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Index of the entry named name (ignoring surrounding blanks), or -1. */
    private static int indexOf(ArrayList<AreaCodeNameBean> list, String name) {
        // A null or empty name matches nothing.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only the query is trimmed, and the match is exact and case-sensitive: " Shandong "
            // finds "Shandong", but "Shandong" does not find a list entry "Shandong ".
            if (name.trim().equals(list.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_back) {
            finish();
        }
    }

    /**
     * Loads the provinces (code null) or the cities of one province.
     */
    class AreaTask extends IssAsyncTask<String, String, ArrayList<AreaCodeNameBean>> {

        /**
         * Null asks for the province list; otherwise it asks for the cities of this code.
         */
        private final String provinceCode;

        AreaTask(String provinceCode) {
            super(AddressSelectedActivity.this, true, true);
            this.provinceCode = provinceCode;
        }

        @Override
        protected ArrayList<AreaCodeNameBean> doInBackground(String... params) {
            try {
                IssRequest request = new IssRequest(AddressSelectedActivity.this);
                IssParse parse = new IssParse(AddressSelectedActivity.this);
                if (provinceCode == null) {
                    return parse.parseQueryProvince(request.getProvinces());
                }
                return parse.parseQueryCity(request.getCities(provinceCode));
            } catch (Exception e) {
                // Keeps the message in the task's exception field; the null result makes
                // onPostExecute show the failure toast.
                exception = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<AreaCodeNameBean> result) {
            super.onPostExecute(result);
            // The screen is closing, so no list is touched.
            if (isFinishing()) {
                return;
            }
            if (result == null) {
                Toast.makeText(AddressSelectedActivity.this, R.string.address_load_failed,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (provinceCode == null) {
                // Clearing and refilling the same list, rather than replacing it, keeps the object
                // the adapter was given.
                provinceList.clear();
                provinceList.addAll(result);
                provinceAdapter.notifyDataSetChanged();
                if (!provinceList.isEmpty()) {
                    int index = indexOf(provinceList, hostProvince);
                    // Falls back to the first province when the host one is not found, so a city
                    // list is always loaded once provinces exist.
                    selectProvince(index < 0 ? 0 : index);
                }
            } else {
                cityList.clear();
                cityList.addAll(result);
                // The current city of the caller is marked.
                int index = indexOf(cityList, hostCity);
                if (index >= 0) {
                    // The flag is set before notifyDataSetChanged, so it is in place when the rows
                    // are redrawn.
                    cityList.get(index).setChecked(true);
                }
                cityAdapter.notifyDataSetChanged();
            }
        }
    }
}
