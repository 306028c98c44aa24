/*
 * Parses a JSON reply into a result code, a message, four typed lists and two extra strings.
 * parseJSON reads data's "lb", "news", "pjxd" and "artice" arrays in that order into bigPicList,
 * NewList, ProfessionalList and ExperienceList, building one bean per element, and then reads
 * chateau and brand. The lists are created once per instance and only appended to, so the getters
 * expose whatever parseJSON has gathered so far.
 */
package com.telravan.haier.gradewine.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResult extends BaseBean<HomeResult> {

    /**
     * Of these strings parseJSON fills only result, message, chateau and brand; the rest change
     * only through their setters.
     */
    private String result;
    private String message;
    private String data;
    private String lb;
    private String lbid;
    private String lbimageurl;
    private String lbtype;
    private String news;
    private String newsid;
    private String newstitle;
    private String newsdate;
    private String newsimageurl;
    private String pjxd;
    private String pjxdid;
    private String pjxdtitle;
    private String pjxddate;
    private String pjxdimageurl;
    private String artice;
    private String articeid;
    private String articetitle;
    private String articedate;
    private String articeimageurl;
    private String chateau;
    private String brand;

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this result.
     */
    public List<HomeExperienceListBean> getExperienceList() {
        return ExperienceList;
    }

    /**
     * Replaces the list; a later parseJSON appends to the list given here, not to the old one.
     */
    public void setExperienceList(List<HomeExperienceListBean> List) {
        this.ExperienceList = List;
    }



    /**
     * Holds "pjxd" entries; stays empty whenever parsing stopped at a missing "news".
     */
    public List<HomeProfessionalListBean> getProfessionalList() {
        return ProfessionalList;
    }

    public void setProfessionalList(List<HomeProfessionalListBean> List) {
        this.ProfessionalList = List;
    }

    /**
     * Holds entries from "news" in reply order; stays empty when data or "news" is missing.
     */
    public List<HomeNewListBean> getNewList() {
        return NewList;
    }

    public void setNewList(List<HomeNewListBean> List) {
        this.NewList = List;
    }

    /**
     * Holds one HomeListPagerBean per "lb" element, in array order.
     */
    public List<HomeListPagerBean> getBigPicList() {
        return bigPicList;
    }

    public void setBigPicList(List<HomeListPagerBean> bigPicList) {
        this.bigPicList = bigPicList;
    }

    /**
     * Each list starts empty and parseJSON only appends, so parsing twice into one instance
     * doubles entries: two calls on a reply with three "lb" items leave six in bigPicList.
     */
    private List<HomeExperienceListBean> ExperienceList = new ArrayList<>();
    private List<HomeProfessionalListBean> ProfessionalList = new ArrayList<>();
    private List<HomeNewListBean> NewList = new ArrayList<>();
    private List<HomeListPagerBean> bigPicList = new ArrayList<>();



    /**
     * Fills this instance in place and returns it, so callers can chain the call; malformed
     * elements throw nothing out of here, since each JSONException is caught and printed per
     * element.
     */
    public HomeResult parseJSON(JSONObject jsonObj) {
        // optString yields an empty string for a missing key, so after any call result and message
        // are non-null.
        result = jsonObj.optString("result");
        message = jsonObj.optString("message");
        // A missing or non-object "data" gives null and only result and message are set.
        JSONObject jsonData = jsonObj.optJSONObject("data");
        if (jsonData == null) {
            return this;
        }

        // A missing "lb" is read as an empty array. Order matters: a missing "news" or "pjxd"
        // returns early, leaving the later steps unparsed.
        JSONArray jsonBannerList = jsonData.optJSONArray("lb");
        if (jsonBannerList == null) {
            jsonBannerList = new JSONArray();
        }
        // One bean per element, with id going to imageid and type to gname. getString throws on
        // the first missing key, which skips the remaining setters, yet the partly filled bean is
        // still added, so an element without "type" keeps its id and URL but has null gname and
        // typeid.
        for (int i = 0; i < jsonBannerList.length(); i++) {
            HomeListPagerBean homeBanner = new HomeListPagerBean();
            try {
                homeBanner.setImageid(jsonBannerList.getJSONObject(i).getString("id"));
                homeBanner.setImageurl(jsonBannerList.getJSONObject(i).getString("imageurl"));
                homeBanner.setGname(jsonBannerList.getJSONObject(i).getString("type"));
                homeBanner.setTypeid(jsonBannerList.getJSONObject(i).getString("typeid"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            bigPicList.add(homeBanner);
            setBigPicList(bigPicList);
        }
        JSONArray jsonNewList = jsonData.optJSONArray("news");
        if (jsonNewList == null) {
            return this;
        }
        // Same per-element pattern as the "lb" loop, copying id, title, date and imageurl into
        // NewList in that order; a missing date leaves date and imageurl null.
        for (int i = 0; i < jsonNewList.length(); i++) {
            HomeNewListBean homeNewListBean = new HomeNewListBean();
            try {
                homeNewListBean.setId(jsonNewList.getJSONObject(i).getString("id"));
                homeNewListBean.setTitle(jsonNewList.getJSONObject(i).getString("title"));
                homeNewListBean.setDate(jsonNewList.getJSONObject(i).getString("date"));
                homeNewListBean.setImageurl(jsonNewList.getJSONObject(i).getString("imageurl"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            NewList.add(homeNewListBean);
            setNewList(NewList);
        }
        JSONArray jsonProfessionalList = jsonData.optJSONArray("pjxd");
        if (jsonProfessionalList == null) {
            return this;
        }
        // Fills ProfessionalList from "pjxd" with the same four keys and the same keep-on-failure
        // rule.
        for (int i = 0; i < jsonProfessionalList.length(); i++) {
            HomeProfessionalListBean professionalListBean = new HomeProfessionalListBean();
            try {
                professionalListBean.setId(jsonProfessionalList.getJSONObject(i).getString("id"));
                professionalListBean.setTitle(jsonProfessionalList.getJSONObject(i).getString("title"));
                professionalListBean.setDate(jsonProfessionalList.getJSONObject(i).getString("date"));
                professionalListBean.setImageurl(jsonProfessionalList.getJSONObject(i).getString("imageurl"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProfessionalList.add(professionalListBean);
            setProfessionalList(ProfessionalList);
        }
        // Unlike "news" and "pjxd", a missing "artice" does not return early, so chateau and brand
        // are still read.
        JSONArray jsonExperienceList = jsonData.optJSONArray("artice");
        if (jsonExperienceList != null) {
            // An element that is not a JSON object makes getJSONObject throw before any setter
            // runs, so an all-null bean is added for it.
            for (int i = 0; i < jsonExperienceList.length(); i++) {
                HomeExperienceListBean homeExperienceListBean = new HomeExperienceListBean();
                try {
                    homeExperienceListBean.setId(jsonExperienceList.getJSONObject(i).getString("id"));
                    homeExperienceListBean.setTitle(jsonExperienceList.getJSONObject(i).getString("title"));
                    homeExperienceListBean.setDate(jsonExperienceList.getJSONObject(i).getString("date"));
                    homeExperienceListBean.setImageurl(jsonExperienceList.getJSONObject(i).getString("imageurl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExperienceList.add(homeExperienceListBean);
                setExperienceList(ExperienceList);
            }
        }
        // Reached only when "news" and "pjxd" are both arrays; a missing key here gives an empty
        // string, unlike the null left when parsing stops earlier.
        chateau = jsonData.optString("chateau");
        brand = jsonData.optString("brand");

        return this;
    }
    /**
     * Null only if parseJSON has not run and setResult was not called, since parsing always sets
     * it through optString.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLbid() {
        return lbid;
    }

    public void setLbid(String lbid) {
        this.lbid = lbid;
    }

    public String getLbimageurl() {
        return lbimageurl;
    }

    public void setLbimageurl(String lbimageurl) {
        this.lbimageurl = lbimageurl;
    }

    public String getLbtype() {
        return lbtype;
    }

    public void setLbtype(String lbtype) {
        this.lbtype = lbtype;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsdate() {
        return newsdate;
    }

    public void setNewsdate(String newsdate) {
        this.newsdate = newsdate;
    }

    public String getNewsimageurl() {
        return newsimageurl;
    }

    public void setNewsimageurl(String newsimageurl) {
        this.newsimageurl = newsimageurl;
    }

    public String getPjxd() {
        return pjxd;
    }

    public void setPjxd(String pjxd) {
        this.pjxd = pjxd;
    }

    public String getPjxdid() {
        return pjxdid;
    }

    public void setPjxdid(String pjxdid) {
        this.pjxdid = pjxdid;
    }

    public String getPjxdtitle() {
        return pjxdtitle;
    }

    public void setPjxdtitle(String pjxdtitle) {
        this.pjxdtitle = pjxdtitle;
    }

    public String getPjxddate() {
        return pjxddate;
    }

    public void setPjxddate(String pjxddate) {
        this.pjxddate = pjxddate;
    }

    public String getPjxdimageurl() {
        return pjxdimageurl;
    }

    public void setPjxdimageurl(String pjxdimageurl) {
        this.pjxdimageurl = pjxdimageurl;
    }

    public String getArtice() {
        return artice;
    }

    public void setArtice(String artice) {
        this.artice = artice;
    }

    public String getArticeid() {
        return articeid;
    }

    public void setArticeid(String articeid) {
        this.articeid = articeid;
    }

    public String getArticetitle() {
        return articetitle;
    }

    public void setArticetitle(String articetitle) {
        this.articetitle = articetitle;
    }

    public String getArticedate() {
        return articedate;
    }

    public void setArticedate(String articedate) {
        this.articedate = articedate;
    }

    public String getArticeimageurl() {
        return articeimageurl;
    }

    public void setArticeimageurl(String articeimageurl) {
        this.articeimageurl = articeimageurl;
    }

    /**
     * Empty when data lacked "chateau"; null when parseJSON returned before this step, for example
     * on a reply without "news".
     */
    public String getChateau() {
        return chateau;
    }

    public void setChateau(String chateau) {
        this.chateau = chateau;
    }

    /**
     * Follows the same empty-versus-null rule as getChateau.
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public HomeResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
