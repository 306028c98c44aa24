/*
 * Loads a wine's comments in ranges of PAGE_SIZE and appends them to one comment list. myOnCreate
 * reads the match extra, prepares the views, shows a progress dialog and requests the first range.
 * onSuccess appends each reply, adds its size to loaded and then requests the next range itself,
 * so ranges keep arriving with no user action until a stop condition holds. The loaded counter is
 * the state that requestNextPage and onSuccess share.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.search.bean.WineDetailMoreBean;
import com.telravan.haier.gradewine.ui.widget.UICommentView;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.ToastUtils;

/**
 * All comments of a wine (extra "match", as WineDetailActivity passes it). They come through the
 * same call as the detail page's first three, one range of PAGE_SIZE after another.
 */
public class MoreCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Width of one requested range; it sets both the range bounds and how far loaded can grow per
     * reply.
     */
    private static final int PAGE_SIZE = 20;

    @ViewInject(R.id.header_back)
    private Button header_back;
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.more_comment_empty)
    private TextView more_comment_empty;
    @ViewInject(R.id.more_comment_list)
    private UICommentView uiCommentView;

    /**
     * The wine passed by the caller; its getWine_id and getSign values go into every range
     * request.
     */
    private SimilarBean match;
    /** Number of comments shown so far. */
    private int loaded = 0;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        match = (SimilarBean) getIntent().getSerializableExtra(AddCommentActivity.EXTRA_MATCH);
        // No request can be built without the match, so the screen closes before any layout is
        // set.
        if (match == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_more_comment);
        ViewUtils.inject(this);
        header_title.setText(R.string.more_comment_title);
        header_back.setOnClickListener(this);
        // The list gets the base activity's image loader and round options before any items are
        // added to it.
        uiCommentView.initItems(imageLoader, optionsRound);

        // The dialog is closed in onSuccess for request code 1019 or in onFailure.
        showProgressDialog();
        requestNextPage();
    }

    private void requestNextPage() {
        // The range is 1-based and inclusive: with loaded at 0 it is "1,20", and after 20 comments
        // it is "21,40".
        String range = (loaded + 1) + "," + (loaded + PAGE_SIZE);
        GradeApi.getWineDetailMore(this, match.getWine_id(), match.getSign(), range, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object object) {
        super.onSuccess(responseInfo, requestCode, object);
        // Replies to other requests get only the base class handling above.
        if (requestCode != 1019) {
            return;
        }
        dismissProgressDialog();
        WineDetailMoreBean bean = AppUtil.fromJson(responseInfo.result, WineDetailMoreBean.class);
        if (bean == null || bean.getResult() == null) {
            ToastUtils.show(this, R.string.net_err);
            return;
        }
        // A reply with any accept value other than "1" goes to the base class's handleResultCode,
        // and no further range is requested.
        if (!"1".equals(bean.getResult().getAccept())) {
            handleResultCode(bean.getResult());
            return;
        }
        // A missing comment list counts as zero comments.
        int got = bean.getComment() == null ? 0 : bean.getComment().size();
        if (got > 0) {
            uiCommentView.addItems(bean.getComment());
            loaded += got;
        }
        // The empty text shows only while nothing at all has been loaded, so an empty later range
        // keeps the list visible.
        more_comment_empty.setVisibility(loaded == 0 ? View.VISIBLE : View.GONE);
        // Further ranges until the total is reached (an empty range ends it too).
        int total = 0;
        try {
            // total_count arrives as text; if it cannot be parsed, total stays 0 and no further
            // range is requested.
            total = Integer.parseInt(bean.getTotal_count());
        } catch (NumberFormatException e) {
            // no total: stop here
        }
        // Example with a total of 45: the ranges return 20, 20 and 5, loaded reaches 45 and the
        // chain stops. Because got must be above zero, a server that reports more than it delivers
        // cannot cause endless requests.
        if (got > 0 && loaded < total) {
            requestNextPage();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int requestCode, Object tag) {
        super.onFailure(error, msg, requestCode, tag);
        // A failure ends the chain without a retry, and the comments already shown stay in the
        // list.
        dismissProgressDialog();
        ToastUtils.show(this, R.string.net_err);
    }
}
