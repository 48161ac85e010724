/*
 * Customizes a multi-dimension amount report on the scmc report template by adding the columns
 * that later steps need, mapping the mall order entry id into its source block, turning the chosen
 * dates and organizations into fixed filters, dressing display columns, and registering a
 * transform that runs after the block data are unioned. setupCtx stores the parameter object in a
 * field that getFixedFilter and transFormAfterUnion both read, so it has to run before either of
 * them.
 */
package kd.scm.pmm.report.mutidimamount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.Tips;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ReportColumn;
import kd.bos.orm.query.QFilter;
import kd.bplat.scmc.report.conf.SrcBlockConf;
import kd.bplat.scmc.report.core.ReportDataCtx;
import kd.bplat.scmc.report.core.tpl.IDataXTransform;
import kd.bplat.scmc.report.core.tpl.IReportDataHandle;

public class PmmMultiDimAmountRptHandle implements IReportDataHandle {

	/**
	 * Set by setupCtx from the context parameter under the key "param"; it stays null until then.
	 */
	PmmMultiDimAmountRptParam pmmMultiDimAmountRptParam;

	@Override
	public void handleBigtableCols(Set<String> repoColFilter, ReportDataCtx ctx) {
		// These columns are kept because later steps read them: entryid and erpbillnumber are join
		// keys against purchase orders, and amount, ecreturnamount and platform feed the trading
		// amount calculation, which writes tradingamount.
		repoColFilter.add("tradingamount");
		repoColFilter.add("tradingqty");
		repoColFilter.add("billno");
		repoColFilter.add("entryid");
		repoColFilter.add("ecreturnamount");
		repoColFilter.add("amount");//商城订单行的成交金额
		repoColFilter.add("platform");//贸易平台
		repoColFilter.add("erpbillnumber");//单据编号
	}

	@Override
	public void handleBlockDataSelectCols(Set<String> repoColFilter, SrcBlockConf blockConf, ReportDataCtx ctx) {
		String srcEntity = blockConf.getSrcEntity();
		// Only mall order blocks get the extra mapping; putIfAbsent leaves any entryid mapping
		// that is already configured untouched.
		if ("mal_order".equals(srcEntity)) {
			Map<String, String> repoColFullSrcColMap = blockConf.getRepoColFullSrcColMap();
			// The full source column takes the id of the entryentity row, so each report row
			// carries its order line id for the join in the transform.
			repoColFullSrcColMap.putIfAbsent("entryid", "entryentity.id");
			Map<String, String> repoColSrcColMap = blockConf.getRepoColSrcColMap();
			repoColSrcColMap.putIfAbsent("entryid", "entryid");
		}
	}

	@Override
	public void setupCtx(ReportDataCtx ctx) {
		Map<String, Object> params = ctx.getParams();
		// The cast fails if the "param" entry holds another type, and a missing entry leaves the
		// field null for every later call.
		pmmMultiDimAmountRptParam = (PmmMultiDimAmountRptParam) params.get("param");
		ctx.setFixedFs(getFixedFilter());
	}

	/**
	 * Adds one filter per criterion the user supplied; if nothing is supplied the list is empty.
	 * For example, a start date plus two supplier ids yields a billdate ">=" filter and a supplier
	 * "in" filter.
	 */
	private List<QFilter> getFixedFilter() {
		List<QFilter> fs = new ArrayList<>();
		if (pmmMultiDimAmountRptParam.getStartDate() != null) {
			fs.add(new QFilter("billdate", ">=", pmmMultiDimAmountRptParam.getStartDate()));
		}
		if (pmmMultiDimAmountRptParam.getEndDate() != null) {
			fs.add(new QFilter("billdate", "<=", pmmMultiDimAmountRptParam.getEndDate()));
		}
		// An empty id list means that organization dimension is not restricted; isEmpty is called
		// on each list, so none of them may be null.
		if (!pmmMultiDimAmountRptParam.getMulDepOrgList().isEmpty()) {
			fs.add(new QFilter("deporg", "in", pmmMultiDimAmountRptParam.getMulDepOrgList()));
		}
		if (!pmmMultiDimAmountRptParam.getMulPurOrgList().isEmpty()) {
			fs.add(new QFilter("purorg", "in", pmmMultiDimAmountRptParam.getMulPurOrgList()));
		}
		if (!pmmMultiDimAmountRptParam.getMulSettleList().isEmpty()) {
			fs.add(new QFilter("settleorg", "in", pmmMultiDimAmountRptParam.getMulSettleList()));
		}
		if (!pmmMultiDimAmountRptParam.getMulExpenseList().isEmpty()) {
			fs.add(new QFilter("expenseorg", "in", pmmMultiDimAmountRptParam.getMulExpenseList()));
		}
		if (!pmmMultiDimAmountRptParam.getMulSupplierList().isEmpty()) {
			fs.add(new QFilter("supplier", "in", pmmMultiDimAmountRptParam.getMulSupplierList()));
		}
		if (!pmmMultiDimAmountRptParam.getMulGoodsCategoryList().isEmpty()) {
			fs.add(new QFilter("goodscategory", "in", pmmMultiDimAmountRptParam.getMulGoodsCategoryList()));
		}
		return fs;
	}

	@Override
	public List<AbstractReportColumn> buildShowColumn(List<AbstractReportColumn> cols, ReportDataCtx ctx) {
		// Only ReportColumn instances are changed; other column kinds pass through untouched, and
		// the same list is returned.
		for (AbstractReportColumn col : cols) {
			if (col instanceof ReportColumn) {
				ReportColumn reportCol = (ReportColumn) col;
				String fieldKey = reportCol.getFieldKey();
				// Trading amount and trading quantity are clickable, so users can drill into them.
				if ("tradingamount".equals(fieldKey) || "tradingqty".equals(fieldKey)) {
					reportCol.setHyperlink(true);
				}
				// The supplier columns get localized captions for supplier code and supplier name,
				// loaded by resource key from scm-pmm-report.
				if ("supplier".equals(fieldKey)) {
					reportCol.setCaption(new LocaleString(ResManager.loadKDString("供应商编码",
							"PmmMultiDimAmountRptHandle_1", "scm-pmm-report")));
				}
				if ("supplier_ref_name".equals(fieldKey)) {
					reportCol.setCaption(new LocaleString(ResManager.loadKDString("供应商名称",
							"PmmMultiDimAmountRptHandle_0", "scm-pmm-report")));
				}
				// Plain-text tooltips explain how the trading amount and trading quantity are
				// defined.
				if ("tradingamount".equals(fieldKey)) {
					Tips tips = new Tips();
					tips.setContent(new LocaleString(ResManager.loadKDString("供应商已确认的订单行商品金额的合计值，减去已退货退库的金额，即为成交金额。",
							"PmmMultiDimAmountRptHandle_2", "scm-pmm-report")));
					tips.setType("text");
					reportCol.setCtlTips(tips);
				}
				if ("tradingqty".equals(fieldKey)) {
					Tips tips = new Tips();
					tips.setContent(new LocaleString(ResManager.loadKDString("指供应商已确认的商城订单的行数量。",
							"PmmMultiDimAmountRptHandle_3", "scm-pmm-report")));
					tips.setType("text");
					reportCol.setCtlTips(tips);
				}
			}
		}
		return cols;
	}

	@Override
	public void transFormAfterUnion(List<IDataXTransform> transCollector, ReportDataCtx ctx) {
		// The transform sorts by the parameter's orderByFields, so that list has to be set on the
		// parameter.
		transCollector.add(new PmmMultiDimAmountTransform(ctx, pmmMultiDimAmountRptParam.getOrderByFields()));
	}

}
