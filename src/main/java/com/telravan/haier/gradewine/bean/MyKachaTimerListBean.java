/*
 * Serializable record, through KachaBean, of one status entry. It holds a title, notes, several
 * state values and URLs kept as raw strings, a search id and a list of MyKachaSearchMatchBean
 * matches. Every field except match is plain text. No value is parsed or checked here, so the
 * meaning of each code is left to the code that reads it.
 */
package com.telravan.haier.gradewine.bean;

import com.telravan.haier.gradewine.search.bean.MyKachaSearchMatchBean;

import java.util.List;

public class MyKachaTimerListBean extends KachaBean {

    private static final long serialVersionUID = 5891583089866005773L;

    private String title;
    private String notes;
    /**
     * read_check, state and status are untyped strings, and this class enforces no allowed values
     * for them.
     */
    private String read_check;
    /**
     * send_url and send_url_desc are set independently, so either may be present without the
     * other.
     */
    private String send_url;
    private String send_url_desc;
    private String state;
    private String search_id;
    private String status;
    /**
     * The setter stores the list reference it is given, so later changes to that list show through
     * getMatch. The field is null until set.
     */
    private List<MyKachaSearchMatchBean> match;
    /**
     * Held apart from the match list; nothing here keeps it consistent with the wine ids of the
     * entries in match.
     */
    private String match_wineId;

    public String getRead_check() {
        return read_check;
    }

    public void setRead_check(String read_check) {
        this.read_check = read_check;
    }

    public String getSend_url() {
        return send_url;
    }

    public void setSend_url(String send_url) {
        this.send_url = send_url;
    }

    public String getSend_url_desc() {
        return send_url_desc;
    }

    public void setSend_url_desc(String send_url_desc) {
        this.send_url_desc = send_url_desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MyKachaSearchMatchBean> getMatch() {
        return match;
    }

    public void setMatch(List<MyKachaSearchMatchBean> match) {
        this.match = match;
    }

    public String getMatch_wineId() {
        return match_wineId;
    }

    public void setMatch_wineId(String match_wineId) {
        this.match_wineId = match_wineId;
    }

}
