/*
 * Common response shape holding a command name and a ResultBean; CellarCollectBean and
 * GetunreadcountBean extend it to add their payloads.
 */
package com.telravan.haier.gradewine.bean;

public class BaseApiBean extends KachaBean{

	private static final long serialVersionUID = 5082928191141587654L;
	private String command;
	private ResultBean result;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

}
