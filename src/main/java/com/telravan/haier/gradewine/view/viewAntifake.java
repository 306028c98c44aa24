/*
 * Builds a vertical column: a status line followed by one image per picture URL for a wine id.
 * Online, the constructor starts AntifakeTask, which makes the request and parses the reply in the
 * background. On a result code of "0", keep stores the URL list in the database and show adds the
 * images; any other outcome only changes the status text. Offline, the stored list for the id is
 * read at construction and passed straight to show.
 */
package com.telravan.haier.gradewine.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.haier.gradewine.bean.AntifakeResult;
import com.telravan.haier.gradewine.bean.AntifakeURLBean;
import com.telravan.haier.gradewine.db.DBAntifakeURLBeanUtil;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.IssParse;
import com.telravan.haier.gradewine.net.IssRequest;
import com.telravan.haier.gradewine.net.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The wine's anti-fake / traceability pictures for one wine id. Online they are fetched from the
 * server and kept in the local database for the wine; offline the kept ones are shown. A line of
 * text says when the pictures are loading, missing or could not be fetched. The layout is made in
 * code.
 */
public class viewAntifake extends LinearLayout {
    private final Context mContext;
    private final String mWineId;
    /**
     * One line reused for the loading, empty and failure texts; show hides it once there are
     * pictures.
     */
    private final TextView mStatus;

    public viewAntifake(Context context, String wineId) {
        super(context);
        mContext = context;
        mWineId = wineId;
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, dp(15));

        mStatus = new TextView(context);
        mStatus.setTextColor(Color.parseColor("#999999"));
        mStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatus.setGravity(Gravity.CENTER);
        mStatus.setPadding(0, dp(20), 0, dp(20));
        addView(mStatus, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (NetWorkUtils.isNetworkAvailable(context)) {
            mStatus.setText("加载中...");
            new AntifakeTask().execute(wineId);
        } else {
            show(DBAntifakeURLBeanUtil.getAntifakeURLBeanByWineId(context, wineId));
        }
    }

    private void show(List<AntifakeURLBean> list) {
        List<String> pictures = new ArrayList<String>();
        // A null list, and any entry with an empty picture URL, adds nothing.
        if (list != null) {
            for (AntifakeURLBean bean : list) {
                if (!TextUtils.isEmpty(bean.getSecurity_traceability_pic())) {
                    pictures.add(bean.getSecurity_traceability_pic());
                }
            }
        }
        if (pictures.isEmpty()) {
            mStatus.setText("暂无防伪溯源信息");
            mStatus.setVisibility(VISIBLE);
            return;
        }
        mStatus.setVisibility(GONE);
        // Images are appended after the status line, one per URL in list order; show adds views
        // without removing earlier ones.
        for (String url : pictures) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each image is stretched by FIT_XY to the full width and a fixed 250dp height, with
            // 15dp margins on the top and sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(250));
            lp.setMargins(dp(15), dp(15), dp(15), 0);
            addView(image, lp);
            // The image library fetches and sets the picture after this call returns.
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    /** Keeps the fetched pictures for the wine, replacing the ones kept before. */
    private void keep(List<AntifakeURLBean> list) {
        try {
            AntifakeURLBean key = new AntifakeURLBean();
            key.setWineId(mWineId);
            // The key carries only the wine id and is used to remove the rows kept for this wine
            // before the new ones are added.
            DBAntifakeURLBeanUtil.deleteAntifakeURLBean(mContext, key);
            for (AntifakeURLBean bean : list) {
                // Each entry is stamped with the wine id, so a later offline read by that id finds
                // it.
                bean.setWineId(mWineId);
                DBAntifakeURLBeanUtil.addAntifakeURLBean(mContext, bean);
            }
        } catch (Exception e) {
            // Not being able to keep them only costs the offline view.
            e.printStackTrace();
        }
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded: 15dp at density 3.0 gives 45.5, which casts to 45.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    class AntifakeTask extends IssAsyncTask<String, String, AntifakeResult> {

        AntifakeTask() {
            super(false);
        }

        @Override
        protected AntifakeResult doInBackground(String... params) {
            try {
                // The request takes only the wine id; its body argument is not used.
                String body = new IssRequest(mContext).getQueryAntifakeInfoRequest("", params[0]);
                return new IssParse(mContext).parseQueryAntifake(body);
            } catch (Exception e) {
                // The error text is kept in the task's exception field, and the null return makes
                // onPostExecute show the failure text.
                exception = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(AntifakeResult result) {
            super.onPostExecute(result);
            if (result == null) {
                mStatus.setText("防伪溯源信息获取失败");
            } else if (!"0".equals(result.getResult())) {
                mStatus.setText(TextUtils.isEmpty(result.getMessage()) ? "防伪溯源信息获取失败" : result.getMessage());
            } else {
                // The list is stored before it is shown, so the database holds the same list this
                // view displays.
                keep(result.getUrlList());
                show(result.getUrlList());
            }
        }
    }
}
