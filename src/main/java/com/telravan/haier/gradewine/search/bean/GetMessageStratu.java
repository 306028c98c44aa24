package com.telravan.haier.gradewine.search.bean;

import com.telravan.haier.gradewine.bean.BaseKachaBean;
import com.telravan.haier.gradewine.bean.KachaBean;

/**
 * Reply of the push settings request: result plus pushsetting.
 */
public class GetMessageStratu extends BaseKachaBean {

	private static final long serialVersionUID = 1L;
	private Pushsetting pushsetting;

	public Pushsetting getPushsetting() {
		return pushsetting;
	}

	/** Push settings: the reminder cycle in days and two on/off states. */
	public static class Pushsetting extends KachaBean {

		private static final long serialVersionUID = 1L;
		private String cycleTime;
		private String openStatus;
		private String status;

		public String getCycleTime() {
			return cycleTime;
		}

		public String getOpenStatus() {
			return openStatus;
		}

		public String getStatus() {
			return status;
		}
	}
}
