package com.telravan.haier.gradewine.persistence.bean;

import com.telravan.haier.gradewine.bean.NewBean;

/**
 * Offline copy of the experience list, in its own table; the same columns as NewBean.
 */
public class ExcepencePersistenceBean extends NewBean {

	private static final long serialVersionUID = 1L;
}
