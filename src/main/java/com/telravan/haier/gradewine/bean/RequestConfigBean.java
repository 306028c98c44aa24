/*
 * Serializable KachaType holding three string settings, command_id, request_domain and
 * request_file. RequestConfigParser fills them from JSON keys with the same names. Each field is
 * null unless its key was present.
 */
package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

public class RequestConfigBean implements KachaType, Serializable {
    private static final long serialVersionUID = 7378710835536218385L;

    private String command_id;
    private String request_domain;
    private String request_file;

    public String getCommand_id() {
        return command_id;
    }

    public void setCommand_id(String command_id) {
        this.command_id = command_id;
    }

    public String getRequest_domain() {
        return request_domain;
    }

    public void setRequest_domain(String request_domain) {
        this.request_domain = request_domain;
    }

    public String getRequest_file() {
        return request_file;
    }

    public void setRequest_file(String request_file) {
        this.request_file = request_file;
    }

}
