// Stand-in for the platform's job: reads entities from a store in memory, in place of the database.
package kd.bos.algox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;

public class JobSession {
	private final Map<String, List<Map<String, Object>>> store;

	public JobSession(Map<String, List<Map<String, Object>>> store) {
		this.store = store;
	}

	public DataSetX fromInput(OrmInput input) {
		String[][] select = Arrays.stream(input.getSelectFields().split(",")).map(item -> item.trim().split(" +"))
				.toArray(String[][]::new);
		List<Object[]> rows = new ArrayList<>();
		for (Map<String, Object> row : store.getOrDefault(input.getEntityName(), Collections.emptyList())) {
			if (Arrays.stream(input.getFilters()).allMatch(f -> f.test(row))) {
				rows.add(Arrays.stream(select).map(pathAlias -> row.get(pathAlias[0])).toArray());
			}
		}
		String[] aliases = Arrays.stream(select).map(pathAlias -> pathAlias[pathAlias.length - 1]).toArray(String[]::new);
		return new DataSetX(new RowMeta(aliases), rows);
	}
}
