/*
 * Shows a compact popup for one cellar wine, with its name, country and region, entry date, label
 * image and an opened/unopened toggle, plus a button that opens the full wine detail. The
 * constructor does all the work: it inflates the layout, binds the annotated fields, then fills
 * them from the CellarBean. Callers observe or drive the toggle through setOnCheckedChangeListener
 * and getOpenMessage, and setChooseStatusText keeps the label text in step with a toggle state.
 */
package com.telravan.haier.gradewine.ui.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.activity.WineDetailActivity;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.CellarBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.DateUtil;
import com.telravan.haier.gradewine.view.MyButton;

public class WineManagementChoosePopup extends PopupWindow {

    /**
     * ButterKnife.bind in the constructor assigns these fields. They stay package-visible so the
     * binder in this package can set them directly.
     */
    @Bind(R.id.winesname)
    TextView mWinesname;
    @Bind(R.id.winecountry)
    TextView mWinecountry;
    @Bind(R.id.wineregion)
    TextView mWineregion;
    @Bind(R.id.winecounty)
    LinearLayout mWinecounty;
    @Bind(R.id.wineintime)
    TextView mWineintime;
    @Bind(R.id.intime)
    LinearLayout mIntime;
    @Bind(R.id.winesitems)
    ImageView mWinesitems;
    @Bind(R.id.wineimage)
    RelativeLayout mWineimage;
    @Bind(R.id.open_message)
    ToggleButton mOpenMessage;
    @Bind(R.id.tv_wine_choose_status_text)
    TextView mTvWineChooseStatusText;
    @Bind(R.id.wineopenbutton)
    LinearLayout mWineopenbutton;
    @Bind(R.id.changemagesnumber)
    MyButton mChangemagesnumber;
    @Bind(R.id.choosewine)
    RelativeLayout mChoosewine;

    private BaseActivity mActivity;
    private RelativeLayout mContentView;
    private CellarBean mCellarBean;
    private String mMac;

    public WineManagementChoosePopup(BaseActivity context, CellarBean cellarBean, String mac) {
        super(context);
        mMac = mac;
        mActivity = context;
        mCellarBean = cellarBean;
        mContentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_gutai_management_choose, null);
        setContentView(mContentView);
        setBackgroundDrawable(null);
        // Must come before every use of the bound fields below, which are null until this call.
        ButterKnife.bind(this, mContentView);
        // The width is fixed at 226 dp, converted to pixels for the current screen density.
        setWidth(AppUtil.dip2px(mActivity, 226));
        setFocusable(true);
        setTouchable(true);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Prefers the Chinese name and falls back to the English one when the Chinese name is null
        // or empty.
        String winesname = TextUtils.isEmpty(cellarBean.getName_ch())?cellarBean.getName_en():cellarBean.getName_ch();
        mWinesname.setText(winesname);
        // The trailing space separates the country from the region shown next to it.
        mWinecountry.setText(cellarBean.getCountry() + " ");
        mWineregion.setText(cellarBean.getRegion());
        // Reformats the stored create time from date-and-time to date only.
        String time = DateUtil.StringToString(cellarBean.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        mWineintime.setText(time);
        Glide.with(mActivity).load(cellarBean.getWtable_url()).into(mWinesitems);
        // Status 1 means opened. Any other value, including null, shows the unopened text with the
        // toggle off.
        if ("1".equals(cellarBean.getStatus())) {
            mTvWineChooseStatusText.setText("已开瓶");
            // This initial setChecked cannot reach a listener added through
            // setOnCheckedChangeListener, which is only callable on a constructed popup.
            mOpenMessage.setChecked(true);
        } else {
            mTvWineChooseStatusText.setText("未开瓶");
            mOpenMessage.setChecked(false);
        }
    }


    @OnClick({R.id.changemagesnumber})
    public void onClick(View view) {
        if (view.getId() == R.id.changemagesnumber) {
            WineDetailActivity.openWineDetailByCellarBean(mActivity, mCellarBean);
        }
    }

    public void setChooseStatusText(boolean selected) {
        // Takes the toggle's checked state and applies the same opened/unopened wording that the
        // constructor uses.
        mTvWineChooseStatusText.setText(selected ? "已开瓶" : "未开瓶");
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOpenMessage.setOnCheckedChangeListener(listener);
    }

    public ToggleButton getOpenMessage() {
        return mOpenMessage;
    }

}
