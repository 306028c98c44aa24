/*
 * Serializable holder for one error-code entry: its id, module name and description, as
 * ApplicationParser fills them from the err_code_id, module_name and err_code_description keys.
 */
package com.telravan.haier.gradewine.bean;

import java.io.Serializable;

public class ApplicationBean implements KachaType, Serializable {

	private static final long serialVersionUID = 7940155034558899100L;
	private String codeId;
	private String moduleName;
	private String codeDescription;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getCodeDescription() {
		return codeDescription;
	}

	public void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}

}
