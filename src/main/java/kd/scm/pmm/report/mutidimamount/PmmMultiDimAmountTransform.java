/*
 * Enriches unioned report rows with purchase order and return data, then computes trading amounts
 * and sorts. Each mall order line is left-joined to its audited or closed purchase order line.
 * That line's id is then used to join summed return amounts from purchase returns and from receipt
 * returns. Finally a map function derives tradingamount and the rows are ordered by the configured
 * fields.
 */
package kd.scm.pmm.report.mutidimamount;

import java.util.Arrays;
import java.util.List;

import kd.bos.algo.input.OrmInput;
import kd.bos.algox.DataSetX;
import kd.bos.orm.query.QFilter;
import kd.bplat.scmc.report.core.ReportDataCtx;
import kd.bplat.scmc.report.core.tpl.IDataXTransform;
import kd.scm.common.enums.BillStatusEnum;

public class PmmMultiDimAmountTransform implements IDataXTransform {
	private ReportDataCtx ctx;
	List<String> orderByFields;

	/**
	 * This constructor leaves orderByFields null, and doTransform converts that list to an array.
	 */
	public PmmMultiDimAmountTransform(ReportDataCtx ctx) {
		this.ctx = ctx;
	}

	public PmmMultiDimAmountTransform(ReportDataCtx ctx, List<String> orderByFields) {
		this.ctx = ctx;
		this.orderByFields = orderByFields;
	}

	@Override
	public DataSetX doTransform(DataSetX srcData) {
		// Only audited or closed purchase orders count as matches for mall order lines.
		QFilter purOrderQFilter = new QFilter("billstatus", "in",
				Arrays.asList(BillStatusEnum.AUDIT.getVal(), BillStatusEnum.CLOSED.getVal()));
		OrmInput purOrderInput = new OrmInput("PmmMultiDimAmountTransform_pur_order", "pur_order",
				"billno billno_right,materialentry.srcentryid srcentryid_right,materialentry.poentryid poentryid", purOrderQFilter.toArray());
		DataSetX purOrderSubData = ctx.getCurrentJob().fromInput(purOrderInput);
		// The left join keeps mall rows that have no purchase order; those rows get a null
		// poentryid, so the return joins below find nothing for them.
		srcData = srcData.leftJoin(purOrderSubData).on("entryid", "srcentryid_right").on("erpbillnumber", "billno_right")
				.removeFields(new String[] { "srcentryid_right" });

		QFilter purReturnQFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getVal());
		OrmInput purReturnInput = new OrmInput("PmmMultiDimAmountTransform_pur_return", "pur_return",
				"materialentry.poentryid poentryid_right_a,materialentry.taxamount taxamount_return", purReturnQFilter.toArray());
		// Returns are summed per purchase order line before joining, so a line with several return
		// entries still matches a single row and the report rows are not duplicated.
		DataSetX purReturnSubData = ctx.getCurrentJob().fromInput(purReturnInput)
				.groupBy(new String[] { "poentryid_right_a" }).sum("taxamount_return");
		srcData = srcData.leftJoin(purReturnSubData).on("poentryid", "poentryid_right_a");

		QFilter receiveQFilter = new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getVal());
		// Receipt returns count only when audited and flagged with isreturn "1".
		receiveQFilter.and("isreturn", "=", "1");
		OrmInput purReceiptReturnInput = new OrmInput("PmmMultiDimAmountTransform_pur_receipt_return", "pur_receipt_return",
				"materialentry.poentryid poentryid_right_b,materialentry.taxamount taxamount_receipt_return",
				receiveQFilter.toArray());
		DataSetX purReceiveReturnSubData = ctx.getCurrentJob().fromInput(purReceiptReturnInput)
				.groupBy(new String[] { "poentryid_right_b" }).sum("taxamount_receipt_return");
		srcData = srcData.leftJoin(purReceiveReturnSubData).on("poentryid", "poentryid_right_b");

		// The map function is built from the joined row meta, so the return amount columns it
		// looks up must already be present; that is why it runs after all three joins.
		srcData = srcData.map(new PmmMultiReturnAmountMapFunc(srcData.getRowMeta()));
		srcData = srcData.orderBy(orderByFields.toArray(new String[0]));
		return srcData;
	}

}
