// Stand-in for the platform's distributed data set: rows held in memory.
package kd.bos.algox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;

public class DataSetX {
	protected final RowMeta rowMeta;
	protected final List<Object[]> rows;

	public DataSetX(RowMeta rowMeta, List<Object[]> rows) {
		this.rowMeta = rowMeta;
		this.rows = rows;
	}

	public RowMeta getRowMeta() {
		return rowMeta;
	}

	public List<Object[]> getRows() {
		return rows;
	}

	private String[] names() {
		return Arrays.stream(rowMeta.getFields()).map(Field::getName).toArray(String[]::new);
	}

	private int[] indexes(String[] fields) {
		return Arrays.stream(fields).mapToInt(rowMeta::getFieldIndex).toArray();
	}

	private static <T> T[] concat(T[] a, T[] b) {
		T[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	public JoinDataSetX leftJoin(DataSetX right) {
		return new JoinDataSetX(this, right);
	}

	public DataSetX removeFields(String[] fields) {
		String[] names = Arrays.stream(names()).filter(name -> !Arrays.asList(fields).contains(name)).toArray(String[]::new);
		int[] idx = indexes(names);
		return new DataSetX(new RowMeta(names),
				rows.stream().map(row -> Arrays.stream(idx).mapToObj(i -> row[i]).toArray()).collect(Collectors.toList()));
	}

	public GroupBy groupBy(String[] fields) {
		return new GroupBy(fields);
	}

	public DataSetX map(MapFunction func) {
		return new DataSetX(func.getResultRowMeta(),
				rows.stream().map(row -> func.map(new RowX(row.clone())).values).collect(Collectors.toList()));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public DataSetX orderBy(String[] fields) {
		int[] idx = indexes(fields);
		List<Object[]> out = new ArrayList<>(rows);
		out.sort((a, b) -> {
			for (int i : idx) {
				int c = a[i] == null ? (b[i] == null ? 0 : -1) : b[i] == null ? 1 : ((Comparable) a[i]).compareTo(b[i]);
				if (c != 0) {
					return c;
				}
			}
			return 0;
		});
		return new DataSetX(rowMeta, out);
	}

	public class GroupBy {
		private final String[] fields;

		GroupBy(String[] fields) {
			this.fields = fields;
		}

		public DataSetX sum(String field) {
			String[] names = concat(fields, new String[] { field });
			int[] idx = indexes(names);
			int s = fields.length;
			Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
			for (Object[] row : rows) {
				Object[] sum = groups.computeIfAbsent(Arrays.asList(Arrays.stream(idx, 0, s).mapToObj(i -> row[i]).toArray()),
						key -> Arrays.copyOf(key.toArray(), s + 1));
				BigDecimal v = (BigDecimal) row[idx[s]];
				if (v != null) {
					sum[s] = sum[s] == null ? v : ((BigDecimal) sum[s]).add(v);
				}
			}
			return new DataSetX(new RowMeta(names), new ArrayList<>(groups.values()));
		}
	}

	public static class JoinDataSetX extends DataSetX {
		private final DataSetX left;
		private final DataSetX right;
		private final List<int[]> keys = new ArrayList<>();

		JoinDataSetX(DataSetX left, DataSetX right) {
			super(new RowMeta(concat(left.names(), right.names())), new ArrayList<>());
			this.left = left;
			this.right = right;
		}

		public JoinDataSetX on(String leftField, String rightField) {
			keys.add(new int[] { left.rowMeta.getFieldIndex(leftField), right.rowMeta.getFieldIndex(rightField) });
			rows.clear();
			Object[] noMatch = new Object[right.names().length];
			for (Object[] l : left.rows) {
				boolean matched = false;
				for (Object[] r : right.rows) {
					if (keys.stream().allMatch(k -> l[k[0]] != null && l[k[0]].equals(r[k[1]]))) {
						rows.add(concat(l, r));
						matched = true;
					}
				}
				if (!matched) {
					rows.add(concat(l, noMatch));
				}
			}
			return this;
		}
	}
}
