/*
 * Wraps a UserBaseBean and serializes it nested under userBase; setInfo routes one contact string
 * into either its email or its mobile field.
 */
package com.galdarix.app.smartwater.net.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean extends BaseBean<UserBean> {

    private static final long serialVersionUID = 1L;
    
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 2;
    
    /**
     * Created eagerly so setInfo and toJSON never meet a null base.
     */
    private UserBaseBean mBaseBean = new UserBaseBean();

    @Override
    public UserBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userBase", mBaseBean.toJSON());
            // Putting null removes the key in org.json, so userProfile does not appear in the
            // output.
            obj.put("userProfile", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    @Override
    public UserBean cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
    
    /**
     * Only TYPE_EMAIL selects email; TYPE_PHONE and any other value, e.g. 7, store info as the
     * mobile.
     */
    public void setInfo(String info, int type) {
        if (type == TYPE_EMAIL) {
            mBaseBean.setEmail(info);
        } else {
            mBaseBean.setMobile(info);
        }
    }

}
