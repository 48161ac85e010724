// Stand-in for the platform's report column.
package kd.bos.entity.report;

public abstract class AbstractReportColumn {
}
