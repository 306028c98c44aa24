/*
 * A screen that takes one line of text and starts a background task when the next button is
 * tapped. The click handler first checks the network, then rejects empty input with a toast, and
 * only then creates GetSettingUserTask. The task's onPostExecute turns the outcome into a toast
 * and closes the screen only on a success code. The task is an inner class, so it reads the
 * activity's edit field and calls finish on that activity directly.
 */
package com.telravan.haier.gradewine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.iss.app.IssActivity;
import com.telravan.haier.gradewine.AppContext;
import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.net.IssAsyncTask;
import com.telravan.haier.gradewine.net.NetWorkUtils;

public class UserSettingChangeUserActivity extends IssActivity implements View.OnClickListener {
    
    private Button btn_setting_changeuser_next;
    
    private EditText edittext_setting_changeuser_phone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_changeuser);
        
    }
    
    @Override
    protected void initView() {
    
        
        btn_setting_changeuser_next =
                (Button) findViewById(R.id.btn_setting_changeuser_next);
        
        edittext_setting_changeuser_phone =
                (EditText) findViewById(R.id.edittext_setting_changeuser_phone);
        
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void setListener() {
        
        btn_setting_changeuser_next.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_setting_changeuser_next:
                
                // With no network only the message box appears and no task is started.
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    NetWorkUtils.MessageBox(this);
                } else {
                    // Trimmed, so input of only spaces counts as empty and triggers the
                    // check_nickname toast.
                    String newNick = edittext_setting_changeuser_phone.getText().toString().trim();
                    if (newNick.length() == 0) {
                        Toast.makeText(this, getString(R.string.check_nickname), Toast.LENGTH_SHORT).show();
                        
                        return;
                    } else {
                        // A new task is built on every valid click because an AsyncTask instance
                        // can be executed only once.
                        new GetSettingUserTask(this).execute();
                    }
                }
                break;
            
            default:
                break;
        }
        
    }
    
    class GetSettingUserTask extends IssAsyncTask<String, String, StatusBean> {
        
        public GetSettingUserTask(Activity context) {
            super(context);
            
        }
        
        protected StatusBean doInBackground(String... params) {
            String string = edittext_setting_changeuser_phone.getText().toString();
            
            final String loginName = AppContext.queryUserInfo.user.userBaseBean.loginName;
            
            return null;
            
            
        }
        
        /**
         * Checks in order: the inherited exception field, then a null result, then the returned
         * code; each failure path shows the same common failure string.
         */
        protected void onPostExecute(StatusBean result) {
            super.onPostExecute(result);
            
            try {
                if (exception != null) {
                    Toast.makeText(UserSettingChangeUserActivity.this,
                            getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null) {
                        // retInfo is shown for every non-null result, whether or not the call
                        // succeeded.
                        Toast.makeText(UserSettingChangeUserActivity.this,
                                result.retInfo, Toast.LENGTH_SHORT).show();
                        // Constant-first equals keeps a null retCode from throwing; only "00000"
                        // closes the screen.
                        if ("00000".equals(result.retCode)) {
                            finish();
                        }
                    } else {
                        Toast.makeText(UserSettingChangeUserActivity.this,
                                getString(R.string.str_common_exception_faile), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any exception while showing toasts or finishing is printed and swallowed, so the
                // screen stays open.
                e.printStackTrace();
            }
        }
        
    }
    
}
