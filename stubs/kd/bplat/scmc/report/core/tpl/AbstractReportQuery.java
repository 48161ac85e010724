// Stand-in for the platform's report engine: runs a report by the definition beside its query class.
package kd.bplat.scmc.report.core.tpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;

import kd.bos.algo.RowMeta;
import kd.bos.algo.input.OrmInput;
import kd.bos.algox.DataSetX;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ReportColumn;
import kd.bos.orm.query.QFilter;
import kd.bplat.scmc.report.conf.SrcBlockConf;
import kd.bplat.scmc.report.core.ReportDataCtx;

public abstract class AbstractReportQuery {

	private Properties definition() throws Exception {
		Properties def = new Properties();
		try (InputStream in = getClass().getResourceAsStream(getClass().getSimpleName() + ".properties")) {
			def.load(in);
		}
		return def;
	}

	private IReportDataHandle handle(Properties def) throws Exception {
		return (IReportDataHandle) Class.forName(def.getProperty("handle")).getDeclaredConstructor().newInstance();
	}

	public DataSetX query(ReportDataCtx ctx) throws Exception {
		Properties def = definition();
		IReportDataHandle handle = handle(def);
		handle.setupCtx(ctx);
		Set<String> cols = new LinkedHashSet<>(Arrays.asList(def.getProperty("columns").split(",")));
		handle.handleBigtableCols(cols, ctx);
		List<Object[]> rows = new ArrayList<>();
		for (String entity : def.getProperty("blocks").split(",")) {
			SrcBlockConf block = new SrcBlockConf(entity);
			Map<String, String> fullSrcCols = block.getRepoColFullSrcColMap();
			Map<String, String> srcCols = block.getRepoColSrcColMap();
			for (String col : cols) {
				if (def.containsKey(entity + "." + col)) {
					fullSrcCols.put(col, def.getProperty(entity + "." + col));
					srcCols.put(col, col);
				}
			}
			handle.handleBlockDataSelectCols(cols, block, ctx);
			StringJoiner select = new StringJoiner(",");
			fullSrcCols.forEach((col, path) -> select.add(path + " " + srcCols.get(col)));
			DataSetX data = ctx.getCurrentJob().fromInput(
					new OrmInput(entity, entity, select.toString(), ctx.getFixedFs().toArray(new QFilter[0])));
			int[] idx = cols.stream().mapToInt(col -> fullSrcCols.containsKey(col)
					? data.getRowMeta().getFieldIndex(srcCols.get(col)) : -1).toArray();
			for (Object[] src : data.getRows()) {
				rows.add(Arrays.stream(idx).mapToObj(i -> i < 0 ? null : src[i]).toArray());
			}
		}
		DataSetX result = new DataSetX(new RowMeta(cols.toArray(new String[0])), rows);
		List<IDataXTransform> transforms = new ArrayList<>();
		handle.transFormAfterUnion(transforms, ctx);
		for (IDataXTransform transform : transforms) {
			result = transform.doTransform(result);
		}
		return result;
	}

	public List<AbstractReportColumn> getColumns(ReportDataCtx ctx) throws Exception {
		Properties def = definition();
		List<AbstractReportColumn> cols = new ArrayList<>();
		for (String key : def.getProperty("columns").split(",")) {
			ReportColumn col = new ReportColumn();
			col.setFieldKey(key);
			col.setCaption(new LocaleString(key));
			cols.add(col);
		}
		return handle(def).buildShowColumn(cols, ctx);
	}
}
