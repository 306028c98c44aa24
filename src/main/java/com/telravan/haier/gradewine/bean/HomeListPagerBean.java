/*
 * Holds one entry of the "lb" list that HomeResult.parseJSON builds: an image id, image URL, type
 * id and gname. Only the three public fields travel to and from database rows through cursorToBean
 * and beanToValues, so gname lives only in memory.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class HomeListPagerBean extends BaseBean<HomeListPagerBean> {

    private static final long serialVersionUID = 6L;

    private String gname;
    /**
     * The annotation covers all three names in this declaration, so each is a TEXT column; gname
     * above has none.
     */
    @TableColumn(type = TableColumn.Types.TEXT)
    public String typeid, imageid, imageurl;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    @Override
    public HomeListPagerBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Overwrites the three column fields from the cursor's current row and returns this same
     * instance, so the cursor must already sit on a row.
     */
    @Override
    public HomeListPagerBean cursorToBean(Cursor cursor) {
        imageid = cursor.getString(cursor.getColumnIndex("imageid"));
        imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
        typeid = cursor.getString(cursor.getColumnIndex("typeid"));
        return this;
    }

    @Override
    public ContentValues beanToValues() {
        // Uses the same keys that cursorToBean reads, so a stored row reads back with equal
        // imageid, imageurl and typeid.
        ContentValues values = new ContentValues();
        values.put("imageid", imageid);
        values.put("imageurl", imageurl);
        values.put("typeid", typeid);
        return values;
    }
}
