/*
 * Two bill status codes, "C" for AUDIT and "D" for CLOSED, read through getVal.
 */
package kd.scm.common.enums;

public enum BillStatusEnum {
	AUDIT("C"), CLOSED("D");

	private final String val;

	BillStatusEnum(String val) {
		this.val = val;
	}

	public String getVal() {
		return val;
	}
}
