/*
 * Lets the user write a comment on a wine that is passed in as a SimilarBean, and posts the
 * comment to the server. myOnCreate reads the bean from the intent and closes the screen at once
 * if it is missing. The send button submits the text together with the bean's wine id and sign.
 * The ADD_COMMENT response shows the description for the server's result code, and on acceptance
 * returns RESULT_OK to the caller.
 */
package com.telravan.haier.gradewine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.base.BaseActivity;
import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.http.ApiInt;
import com.telravan.haier.gradewine.http.GradeApi;
import com.telravan.haier.gradewine.search.bean.SimilarBean;
import com.telravan.haier.gradewine.util.AppUtil;
import com.telravan.haier.gradewine.util.StringUtils;
import com.telravan.haier.gradewine.util.SysConfig;
import com.telravan.haier.gradewine.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 添加评论
 */
public class AddCommentActivity extends BaseActivity implements View.OnClickListener
{

    /** 传入 SimilarBean 的 Intent 键 */
    public static String EXTRA_MATCH = "match";

    @ViewInject(R.id.header_title)
    private TextView title;

    // 发表评论编辑框
    @ViewInject(R.id.addcomment_edittext)
    private EditText addcomment_edittext;

    // 发表按钮
    @ViewInject(R.id.addcomment_send)
    private Button addcomment_send;
    
    private SimilarBean match;

    @Override
    protected void myOnCreate(Bundle savedInstanceState)
    {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_addcomment);
        ViewUtils.inject(this);
        title.setText(R.string.addcomment);
        addcomment_send.setOnClickListener(this);
        // Without the bean, the wine id and sign the request needs are unavailable, so the
        // activity finishes instead of showing the form.
        match = (SimilarBean) getIntent().getSerializableExtra(EXTRA_MATCH);
        if(match==null)
        {
            finish();
            return;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.addcomment_send:
            {
                String comment = addcomment_edittext.getText().toString();
                // Text that StringUtils reports as blank is ignored, with no request and no
                // message.
                if(!StringUtils.isBlank(comment))
                {
                    showProgressDialog();
                    GradeApi.addWineDetailComment(this, match.getWine_id(), match.getSign(), comment);
                }
            }
            break;

        }
    }
    
    
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo, int requestCode, Object object)
    {
        super.onSuccess(responseInfo, requestCode, object);
        switch (requestCode)
        {
        case ApiInt.ADD_COMMENT:
            dismissProgressDialog();
            BaseKachaBean bean = AppUtil.fromJson(responseInfo.result, BaseKachaBean.class);
            if(bean!=null)
            {
                // Both outcomes show the description SysConfig gives for the result code. Only
                // accept "1" sets RESULT_OK and closes the screen; otherwise the typed text stays
                // so the user can try again.
                if(bean.getResult().getAccept().equals("1"))
                {
                    ToastUtils.show(this, SysConfig.getCodeDescription(bean.getResult().getCode()));
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtils.show(this, SysConfig.getCodeDescription(bean.getResult().getCode()));
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(HttpException error, String content, int code, Object object)
    {
        super.onFailure(error, content, code, object);
        ToastUtils.show(this, R.string.net_err);
        dismissProgressDialog();
    }

}
