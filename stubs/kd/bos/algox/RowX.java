// Stand-in for the platform's row of a data set.
package kd.bos.algox;

import java.math.BigDecimal;

public class RowX {
	final Object[] values;

	RowX(Object[] values) {
		this.values = values;
	}

	public BigDecimal getBigDecimal(int index) {
		return (BigDecimal) values[index];
	}

	public String getString(int index) {
		return (String) values[index];
	}

	public void set(int index, Object value) {
		values[index] = value;
	}
}
