/*
 * A password-change screen: it shows a layout, looks up its views, then checks that the new
 * password and its confirmation match. setListener dereferences fields that only initView assigns,
 * so initView must run before it. Matching is checked on each edit of the confirmation field and
 * again when either field loses focus. The listeners share the changepassPwd and
 * changepassAffirPwd fields, which they overwrite with the current field text before each
 * comparison. Tapping the success layout shows a toast and closes the screen.
 */
package com.telravan.haier.gradewine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.app.IssActivity;
import com.telravan.haier.gradewine.R;

public class UserSettingChangePassActivity extends IssActivity implements View.OnClickListener {
    
    /**
     * Hint and result labels. initView binds only the password-code hint, the confirmation hint
     * and the confirmation success label.
     */
    private TextView linearlayout_comment_title_top_return, textview_comment_title_top_title,
            textview_changepass_passwordcode, textview_changepass_affirpasswordcode,
            textview_changepass_password_success, textview_changepass_password_error,
            textview_changepass_affirpasswordcode_success, textview_changepass_affirpasswordcode_error;
    
    private EditText edittext_changepass_password, edittext_changepass_affirpasswordcode;
    
    /**
     * Last text read from the two edit fields. Each listener re-reads the fields before comparing,
     * so stale values are never compared.
     */
    private String changepassPwd, changepassAffirPwd;
    
    private LinearLayout linearlayout_changepasss_success;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_changepass);
        
    }
    
    @Override
    protected void initView() {
        textview_changepass_passwordcode =
                (TextView) this.findViewById(R.id.textview_changepass_passwordcode);
        textview_changepass_affirpasswordcode_success =
                (TextView) this
                        .findViewById(R.id.textview_changepass_affirpasswordcode_success);
        textview_changepass_affirpasswordcode =
                (TextView) this
                        .findViewById(R.id.textview_changepass_affirpasswordcode);
        
        // The layout ids use the editview_ prefix, while the fields use edittext_.
        edittext_changepass_password =
                (EditText) this.findViewById(R.id.editview_changepass_password);
        edittext_changepass_affirpasswordcode =
                (EditText) this
                        .findViewById(R.id.editview_changepass_affirpasswordcode);
        
        linearlayout_changepasss_success =
                (LinearLayout) this.findViewById(R.id.linearlayout_changepasss_success);
        
    }
    
    @Override
    protected void initData() {
    }
    
    private void refresh(boolean result) {
    }
    
    @Override
    protected void setListener() {
        // Fires on every keystroke in the confirmation field only, so typing in the first password
        // field alone does not trigger it.
        edittext_changepass_affirpasswordcode.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                changepassPwd = edittext_changepass_password.getText().toString();
                changepassAffirPwd = edittext_changepass_affirpasswordcode.getText().toString();
                
                // Both sides are trimmed before comparing, so "abc " and "abc" count as a match.
                refresh(changepassPwd.trim().equals(changepassAffirPwd.trim()));
            }
            
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                
            }
            
            @Override
            public void afterTextChanged(Editable arg0) {
                
            }
        });
        
        // Routes taps on the success layout to onClick below.
        linearlayout_changepasss_success.setOnClickListener(this);
        
        edittext_changepass_password.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus leaves the field, reading its text at that moment.
                if (!hasFocus) {
                    changepassPwd = edittext_changepass_password.getText().toString();
                    
                    if (RegitedActivity.isCharacterNO(changepassPwd)) {
                        if (changepassPwd.trim().length() > 3) {
                            changepassPwd.trim().length();
                        }
                        
                    }
                    
                }
            }
        });
        
        edittext_changepass_affirpasswordcode.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the confirmation field the hint and success labels are set for one of
                // three cases: empty first password, match, or mismatch.
                if (!hasFocus) {
                    changepassPwd = edittext_changepass_password.getText().toString();
                    changepassAffirPwd = edittext_changepass_affirpasswordcode.getText().toString();
                    
                    // Whitespace-only input trims to length 0, so "   " is treated as no password,
                    // and the hint stays visible whatever the confirmation holds.
                    if (changepassPwd.trim().length() == 0) {
                        textview_changepass_affirpasswordcode.setVisibility(View.VISIBLE);
                        textview_changepass_affirpasswordcode_success.setVisibility(View.GONE);
                    } else {
                        if (changepassPwd.trim().equals(changepassAffirPwd.trim())) {
                            // INVISIBLE hides the hint but keeps its space in the layout,
                            // while the success text uses GONE and gives its space up.
                            textview_changepass_affirpasswordcode.setVisibility(View.INVISIBLE);
                            textview_changepass_affirpasswordcode_success.setVisibility(View.VISIBLE);
                        } else {
                            // Mismatch: the hint shows again and the success label is removed from
                            // the layout.
                            textview_changepass_affirpasswordcode.setVisibility(View.VISIBLE);
                            textview_changepass_affirpasswordcode_success.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
        
            
            // Shows the toast first, then finishes the activity; the toast outlives the closed
            // screen.
            case R.id.linearlayout_changepasss_success:
                Toast.makeText(this, getString(R.string.str_setting_camera_ko), Toast.LENGTH_SHORT).show();
                this.finish();
                break;
        
            default:
                break;
        }
        
    }
    
}
