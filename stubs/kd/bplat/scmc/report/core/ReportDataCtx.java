// Stand-in for the platform's report context.
package kd.bplat.scmc.report.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algox.JobSession;
import kd.bos.orm.query.QFilter;

public class ReportDataCtx {
	private final Map<String, Object> params = new HashMap<>();
	private final JobSession currentJob;
	private List<QFilter> fixedFs;

	public ReportDataCtx(Map<String, List<Map<String, Object>>> store) {
		this.currentJob = new JobSession(store);
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public List<QFilter> getFixedFs() {
		return fixedFs;
	}

	public void setFixedFs(List<QFilter> fixedFs) {
		this.fixedFs = fixedFs;
	}

	public JobSession getCurrentJob() {
		return currentJob;
	}
}
