/*
 * Report query that adds nothing to AbstractReportQuery and uses its behavior as is.
 */
package kd.scm.pmm.report.mutidimamount;

import kd.bplat.scmc.report.core.tpl.AbstractReportQuery;

public class PmmMultiDimAmountRptQuery extends AbstractReportQuery {
}
