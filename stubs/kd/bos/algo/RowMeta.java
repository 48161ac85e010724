// Stand-in for the platform's row meta: the fields of a data set, in order.
package kd.bos.algo;

public class RowMeta {
	private final Field[] fields;

	public RowMeta(String... names) {
		fields = new Field[names.length];
		for (int i = 0; i < names.length; i++) {
			fields[i] = new Field(names[i]);
		}
	}

	public Field[] getFields() {
		return fields;
	}

	public int getFieldIndex(String name) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No field " + name);
	}
}
