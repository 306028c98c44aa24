package com.telravan.haier.gradewine.bean;

/**
 * Super interface for Bean objects that can be parsed and held in a
 * customized Group object.
 */
public interface KachaType {

}
