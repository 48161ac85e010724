// Stand-in for the platform's row-by-row map of a data set.
package kd.bos.algox;

import java.io.Serializable;

import kd.bos.algo.RowMeta;

public abstract class MapFunction implements Serializable {
	public abstract RowX map(RowX row);

	public abstract RowMeta getResultRowMeta();
}
