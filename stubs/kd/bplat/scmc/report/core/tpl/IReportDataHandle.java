// Stand-in for the platform's report handle: the hooks the report engine calls.
package kd.bplat.scmc.report.core.tpl;

import java.util.List;
import java.util.Set;

import kd.bos.entity.report.AbstractReportColumn;
import kd.bplat.scmc.report.conf.SrcBlockConf;
import kd.bplat.scmc.report.core.ReportDataCtx;

public interface IReportDataHandle {
	void setupCtx(ReportDataCtx ctx);

	void handleBigtableCols(Set<String> repoColFilter, ReportDataCtx ctx);

	void handleBlockDataSelectCols(Set<String> repoColFilter, SrcBlockConf blockConf, ReportDataCtx ctx);

	void transFormAfterUnion(List<IDataXTransform> transCollector, ReportDataCtx ctx);

	List<AbstractReportColumn> buildShowColumn(List<AbstractReportColumn> cols, ReportDataCtx ctx);
}
