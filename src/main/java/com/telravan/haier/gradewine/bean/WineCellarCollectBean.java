/*
 * Data holder extending BaseApiBean with a code and message, a list of JC66Data item records, two
 * integer counters and a list of CellarBean entries. JC66Data implements ISimpleWineInfo, so its
 * name, image, join date and producing area can be read through that interface. Its goods id and
 * rfid can be read only through JC66Data itself.
 */
package com.telravan.haier.gradewine.bean;

import java.util.ArrayList;
import java.util.List;

public class WineCellarCollectBean extends BaseApiBean {

    private static final long serialVersionUID = -5539695908047042517L;

    /**
     * The code is plain text; no check or conversion is done on it here.
     */
    private String code;

    private String msg;

    /**
     * Null until setData is called; the setter stores the given list reference as it is.
     */
    private ArrayList<JC66Data> data;

    private int range_return;

    /**
     * Set to 0 explicitly, while range_return relies on the int default, which is also 0.
     */
    private int all_counts = 0;

    /**
     * Typed as List, unlike data, which requires an ArrayList.
     */
    private List<CellarBean> cabinet;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<JC66Data> getData() {
        return data;
    }

    public void setData(ArrayList<JC66Data> data) {
        this.data = data;
    }

    public int getRange_return() {
        return range_return;
    }

    public void setRange_return(int range_return) {
        this.range_return = range_return;
    }

    public int getAll_counts() {
        return all_counts;
    }

    public void setAll_counts(int all_counts) {
        this.all_counts = all_counts;
    }

    public List<CellarBean> getCabinet() {
        return cabinet;
    }

    public void setCabinet(List<CellarBean> cabinet) {
        this.cabinet = cabinet;
    }

    /**
     * A static nested class, so instances need no enclosing WineCellarCollectBean.
     */
    public static class JC66Data implements ISimpleWineInfo {

        /**
         * A public shared constant; no code in this class compares anything against it.
         */
        public static final String SUCCESS = "00000";

        private String goodsName;

        private String goodsId;

        /**
         * rfid and goodsId are outside the ISimpleWineInfo contract, so only code holding a
         * JC66Data reference can read them.
         */
        private String rfid;

        private String goodsImage;

        /**
         * The join date stays a raw string; no date parsing happens here.
         */
        private String joinDate;

        private String producingArea;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        @Override
        public String getProducingArea() {
            return producingArea;
        }

        public void setProducingArea(String producingArea) {
            this.producingArea = producingArea;
        }

        public String getRfid() {
            return rfid;
        }

        public void setRfid(String rfid) {
            this.rfid = rfid;
        }

        @Override
        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        @Override
        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

    }

}
