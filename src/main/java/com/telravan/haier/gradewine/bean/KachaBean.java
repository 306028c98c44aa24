/*
 * Empty Serializable base class; the subclasses shown declare their own serialVersionUID.
 */
package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

public class KachaBean implements Serializable {

    private static final long serialVersionUID = -3832609516475692451L;

}
