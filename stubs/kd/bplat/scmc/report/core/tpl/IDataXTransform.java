// Stand-in for the platform's transform of a report's data set.
package kd.bplat.scmc.report.core.tpl;

import kd.bos.algox.DataSetX;

public interface IDataXTransform {
	DataSetX doTransform(DataSetX srcData);
}
