/*
 * Mutable record with public fields describing one wine entry. It is built by copying fields from
 * a CellarBean, a MyKachaSearchMatchBean or a SimilarBean, together with an image URL and a
 * collect flag. Only the CellarBean constructor fills cellar_wineid and cellar_sign. The other
 * constructors leave both at their empty-string initial values.
 */
package com.telravan.haier.gradewine.bean;

import com.telravan.haier.gradewine.search.bean.MyKachaSearchMatchBean;
import com.telravan.haier.gradewine.search.bean.SimilarBean;

public class WineSimpleDataBean extends KachaBean {

    private static final long serialVersionUID = 3923325562953415847L;

    public String wine_id;
    /**
     * These two fields have initial values, so they are null only if the CellarBean constructor
     * copies a null in.
     */
    public String cellar_wineid = "";
    public String sign;
    public String cellar_sign = "";
    public String wine_name;
    public String wine_name_en;
    public String country;
    public String region;
    public String year;

    public String imageUrl;

    public boolean isCollect;

    /**
     * Fills the fields with fixed literal values, sets isCollect to false and leaves imageUrl
     * null.
     */
    public WineSimpleDataBean() {
        wine_id = "988630569";
        sign = "44590f47e8d1a985a1108608b7a46bfb4785F9FBD13455BC217ABE780DFA75B2";
        wine_name = "鲁臣世家庄园红葡萄酒（正牌）";
        wine_name_en = "Chateau Rauzan-Segla Rouge";
        country = "法国";
        region = "波尔多";
        year = "2008";
        isCollect = false;
    }

    /**
     * Reads from bean straight away, so passing a null bean throws NullPointerException. imgUrl
     * and isCollect are stored as they are given.
     */
    public WineSimpleDataBean(CellarBean bean, String imgUrl, boolean isCollect) {
        wine_id = bean.getWine_id();
        cellar_wineid = bean.getCellar_wineid();
        sign = bean.getSign();
        cellar_sign = bean.getCellar_sign();
        wine_name = bean.getName();
        wine_name_en = bean.getName_en();
        country = bean.getCountry();
        region = bean.getRegion();
        year = bean.getYear();

        imageUrl = imgUrl;
        this.isCollect = isCollect;
    }

    /**
     * Copies the same fields as the CellarBean form except the two cellar fields. Here the names
     * come from getWine_name and getWine_name_en, not from getName and getName_en.
     */
    public WineSimpleDataBean(MyKachaSearchMatchBean bean, String imgUrl, boolean isCollect) {
        wine_id = bean.getWine_id();
        sign = bean.getSign();
        wine_name = bean.getWine_name();
        wine_name_en = bean.getWine_name_en();
        country = bean.getCountry();
        region = bean.getRegion();
        year = bean.getYear();

        imageUrl = imgUrl;
        this.isCollect = isCollect;
    }

    /**
     * Matches the MyKachaSearchMatchBean constructor field for field, reading getters with the
     * same names from SimilarBean.
     */
    public WineSimpleDataBean(SimilarBean bean, String imgUrl, boolean isCollect) {
        wine_id = bean.getWine_id();
        sign = bean.getSign();
        wine_name = bean.getWine_name();
        wine_name_en = bean.getWine_name_en();
        country = bean.getCountry();
        region = bean.getRegion();
        year = bean.getYear();

        imageUrl = imgUrl;
        this.isCollect = isCollect;
    }

}
