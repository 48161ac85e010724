// Stand-in for the platform's report column bound to a field.
package kd.bos.entity.report;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.Tips;

public class ReportColumn extends AbstractReportColumn {
	private String fieldKey;
	private LocaleString caption;
	private boolean hyperlink;
	private Tips ctlTips;

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public LocaleString getCaption() {
		return caption;
	}

	public void setCaption(LocaleString caption) {
		this.caption = caption;
	}

	public boolean isHyperlink() {
		return hyperlink;
	}

	public void setHyperlink(boolean hyperlink) {
		this.hyperlink = hyperlink;
	}

	public Tips getCtlTips() {
		return ctlTips;
	}

	public void setCtlTips(Tips ctlTips) {
		this.ctlTips = ctlTips;
	}
}
