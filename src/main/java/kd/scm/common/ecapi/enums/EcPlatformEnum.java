/*
 * Holds the single platform code "self", read through getVal.
 */
package kd.scm.common.ecapi.enums;

public enum EcPlatformEnum {
	ECPLATFORM_SELF("self");

	private final String val;

	EcPlatformEnum(String val) {
		this.val = val;
	}

	public String getVal() {
		return val;
	}
}
