// Stand-in for the platform's source block of a report: its entity and how report columns map to it.
package kd.bplat.scmc.report.conf;

import java.util.LinkedHashMap;
import java.util.Map;

public class SrcBlockConf {
	private final String srcEntity;
	private final Map<String, String> repoColFullSrcColMap = new LinkedHashMap<>();
	private final Map<String, String> repoColSrcColMap = new LinkedHashMap<>();

	public SrcBlockConf(String srcEntity) {
		this.srcEntity = srcEntity;
	}

	public String getSrcEntity() {
		return srcEntity;
	}

	public Map<String, String> getRepoColFullSrcColMap() {
		return repoColFullSrcColMap;
	}

	public Map<String, String> getRepoColSrcColMap() {
		return repoColSrcColMap;
	}
}
