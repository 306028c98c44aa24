/*
 * Holds the same command and ResultBean pair as BaseApiBean, but as a separate KachaBean subclass,
 * so the two types are not interchangeable.
 */
package com.telravan.haier.gradewine.bean;

public class BaseKachaBean extends KachaBean {

	private static final long serialVersionUID = 2405898303738207908L;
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
