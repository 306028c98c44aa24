/*
 * Lists the city names got from Location2AddressUtils.getCitycode in a plain ArrayAdapter. Tapping
 * a row returns that city's name, area id and coordinates under RESULT_CITY and finishes. The
 * header back button only finishes, so the caller gets no data.
 */
package com.telravan.haier.gradewine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.CityCodeBean;
import com.telravan.haier.gradewine.util.Location2AddressUtils;

import java.util.ArrayList;

/**
 * Picks a city from the bundled city code table (citycode.db). Returns RESULT_CITY with the extras
 * "result" (city name), "areaId", "latitude" and "longitude", as EditwineAddressActivity and
 * PersonalActivity read them.
 */
public class AddressSelectedNewActivity extends BaseActivity implements View.OnClickListener {

    /** Result code the callers check for. */
    public static final int RESULT_CITY = 11001;

    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.address_city_list)
    private ListView address_city_list;

    /**
     * Same order as the names shown, so a row's position indexes straight back to its bean.
     */
    private ArrayList<CityCodeBean> cities;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selected_new);
        // Must follow setContentView: the annotated fields are found in the content view and stay
        // null before this call.
        ViewUtils.inject(this);
        header_title.setText(R.string.address_select_title);
        header_back.setOnClickListener(this);

        // The table is read on the main thread while the screen is created.
        cities = new Location2AddressUtils(this).getCitycode();
        ArrayList<String> names = new ArrayList<String>();
        for (CityCodeBean city : cities) {
            names.add(city.getName());
        }
        address_city_list.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, names));
        address_city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityCodeBean city = cities.get(position);
                Intent data = new Intent();
                data.putExtra("result", city.getName());
                data.putExtra(Location2AddressUtils.AREAID, city.getAreaId());
                data.putExtra(Location2AddressUtils.LATITUDE, city.getLatitude());
                data.putExtra(Location2AddressUtils.LONGITUDE, city.getLongitude());
                // A custom result code rather than RESULT_OK, because the callers test for
                // RESULT_CITY.
                setResult(RESULT_CITY, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back) {
            // No setResult is called, so the caller receives RESULT_CANCELED.
            finish();
        }
    }
}
