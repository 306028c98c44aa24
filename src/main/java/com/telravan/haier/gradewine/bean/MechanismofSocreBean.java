/*
 * Plain holder for six strings, Year, Rp, Ws, We, De and Jr, set all at once by the full
 * constructor or one by one through setters.
 */
package com.telravan.haier.gradewine.bean;

public class MechanismofSocreBean {
    private String Year;
    private String Rp;
    private String Ws;
    private String We;
    private String De;
    private String Jr;

    /**
     * All six fields stay null until set.
     */
    public MechanismofSocreBean() {
    }

    /**
     * Takes arguments in the order year, rp, ws, we, de, jr; all are String, so swapped arguments
     * still compile.
     */
    public MechanismofSocreBean(String year, String rp, String ws, String we, String de, String jr) {
        Year = year;
        Rp = rp;
        Ws = ws;
        We = we;
        De = de;
        Jr = jr;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getRp() {
        return Rp;
    }

    public void setRp(String rp) {
        Rp = rp;
    }

    public String getWs() {
        return Ws;
    }

    public void setWs(String ws) {
        Ws = ws;
    }

    public String getWe() {
        return We;
    }

    public void setWe(String we) {
        We = we;
    }

    public String getDe() {
        return De;
    }

    public void setDe(String de) {
        De = de;
    }

    public String getJr() {
        return Jr;
    }

    public void setJr(String jr) {
        Jr = jr;
    }
}
