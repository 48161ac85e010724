// Stand-in for the platform's ORM input: an entity read with a "path alias,..." select and filters.
package kd.bos.algo.input;

import kd.bos.orm.query.QFilter;

public class OrmInput {
	private final String entityName;
	private final String selectFields;
	private final QFilter[] filters;

	public OrmInput(String name, String entityName, String selectFields, QFilter[] filters) {
		this.entityName = entityName;
		this.selectFields = selectFields;
		this.filters = filters;
	}

	public String getEntityName() {
		return entityName;
	}

	public String getSelectFields() {
		return selectFields;
	}

	public QFilter[] getFilters() {
		return filters;
	}
}
