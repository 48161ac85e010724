// Stand-in for the platform's ORM filter: tests a property of a row held in memory.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ands = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(String property, String cp, Object value) {
		ands.add(new QFilter(property, cp, value));
		return this;
	}

	public QFilter[] toArray() {
		return new QFilter[] { this };
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean test(Map<String, Object> row) {
		Object v = row.get(property);
		boolean ok;
		if ("=".equals(cp)) {
			ok = Objects.equals(v, value);
		} else if ("in".equals(cp)) {
			ok = ((Collection<?>) value).contains(v);
		} else if (">=".equals(cp)) {
			ok = v != null && ((Comparable) v).compareTo(value) >= 0;
		} else if ("<=".equals(cp)) {
			ok = v != null && ((Comparable) v).compareTo(value) <= 0;
		} else {
			// Only "=", "in", ">=" and "<=" are handled here, and any other compare string throws.
			// The platform's filter also takes others, such as "!=", ">" and "like".
			throw new IllegalArgumentException("Unknown compare: " + cp);
		}
		for (QFilter f : ands) {
			ok = ok && f.test(row);
		}
		return ok;
	}
}
