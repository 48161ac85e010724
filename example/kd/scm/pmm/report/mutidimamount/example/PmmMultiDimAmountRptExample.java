/*
 * Builds an in-memory store of mall order lines, purchase orders and returns, then runs the
 * multi-dimension amount report over it for one purchase org and one month. It prints each
 * column's key, caption, hyperlink flag and tip, then each row's values in column order. fill must
 * run before the query, because the query reads whatever the store holds when it runs. The test
 * class reuses param, fill and the line builders to build its own cases.
 */
package kd.scm.pmm.report.mutidimamount.example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.algox.DataSetX;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ReportColumn;
import kd.bplat.scmc.report.core.ReportDataCtx;
import kd.scm.common.ecapi.enums.EcPlatformEnum;
import kd.scm.common.enums.BillStatusEnum;
import kd.scm.pmm.report.mutidimamount.PmmMultiDimAmountRptParam;
import kd.scm.pmm.report.mutidimamount.PmmMultiDimAmountRptQuery;

/**
 * Plays the platform's part: fills the stand-in store, runs the report and prints its columns and rows.
 */
public class PmmMultiDimAmountRptExample {
	/**
	 * Every org field of a mall line gets this id, so one org filter either keeps or drops all of
	 * them together.
	 */
	public static final Long PURORG = 100L;
	public static final String SELF = EcPlatformEnum.ECPLATFORM_SELF.getVal();
	public static final String AUDIT = BillStatusEnum.AUDIT.getVal();
	/**
	 * Entity name to rows, where each row maps a select path such as "entryentity.amount" to its
	 * value. Every ReportDataCtx built from it holds this same map, so rows added later still show
	 * in later queries.
	 */
	public final Map<String, List<Map<String, Object>>> store = new HashMap<>();

	public static void main(String[] args) throws Exception {
		PmmMultiDimAmountRptExample example = new PmmMultiDimAmountRptExample();
		example.fill();
		// A one-month window, so M4, dated just after the end bound, drops out.
		PmmMultiDimAmountRptParam param = param("2026-03-01", "2026-03-31");
		// Replaces the empty org list that param set, keeping only lines whose org is PURORG.
		param.setMulPurOrgList(Arrays.asList(PURORG));
		ReportDataCtx ctx = new ReportDataCtx(example.store);
		ctx.getParams().put("param", param);
		PmmMultiDimAmountRptQuery query = new PmmMultiDimAmountRptQuery();
		List<String> keys = new ArrayList<>();
		// Columns are read first so their keys give the print order for the rows below.
		for (AbstractReportColumn col : query.getColumns(ctx)) {
			ReportColumn column = (ReportColumn) col;
			keys.add(column.getFieldKey());
			System.out.println(column.getFieldKey() + ": " + column.getCaption() + (column.isHyperlink() ? " [hyperlink]" : "")
					+ (column.getCtlTips() == null ? "" : " tip: " + column.getCtlTips().getContent()));
		}
		DataSetX data = query.query(ctx);
		System.out.println(String.join(" | ", keys));
		for (Object[] row : data.getRows()) {
			StringJoiner line = new StringJoiner(" | ");
			for (String key : keys) {
				// Each value is found by its key in the row meta rather than by position.
				// getFieldIndex throws IllegalArgumentException if a column key is missing from
				// the result.
				line.add(String.valueOf(row[data.getRowMeta().getFieldIndex(key)]));
			}
			System.out.println(line);
		}
	}

	/** Both bounds as yyyy-MM-dd or null, every list empty, rows ordered by tradingamount. */
	public static PmmMultiDimAmountRptParam param(String startDate, String endDate) {
		PmmMultiDimAmountRptParam param = new PmmMultiDimAmountRptParam();
		// One immutable empty list serves every filter, so a caller must set its own list rather
		// than add to this one, as main does for purchase orgs.
		List<Long> none = Collections.emptyList();
		// date(null) gives null, which leaves that bound open; the test passes null for both
		// bounds.
		param.setStartDate(date(startDate));
		param.setEndDate(date(endDate));
		param.setMulDepOrgList(none);
		param.setMulPurOrgList(none);
		param.setMulSettleList(none);
		param.setMulExpenseList(none);
		param.setMulSupplierList(none);
		param.setMulGoodsCategoryList(none);
		// With a single order field the rows come out by rising trading amount, as the tests'
		// expected lists show.
		param.setOrderByFields(Arrays.asList("tradingamount"));
		return param;
	}

	/** M1: self, both returns; M2: other platform, ecreturnamount; M3: no purchase order; M4: April. */
	public void fill() {
		// Mall entry 1 is the key the purchase order's srcentryid points to, and purchase entry 11
		// is the key both returns point to.
		mallLine("M1", 1L, "2026-03-01", SELF, 100, null);
		purOrderLine("M1", 1L, 11L, AUDIT);
		returnLine("pur_return", 11L, 30, AUDIT, null);
		returnLine("pur_receipt_return", 11L, 20, AUDIT, "1");
		// M2's 50 sits on the mall line itself; no purchase order or return refers to it.
		mallLine("M2", 2L, "2026-03-15", "jd", 200, 50);
		mallLine("M3", 3L, "2026-03-31", SELF, 80, null);
		mallLine("M4", 4L, "2026-04-01", SELF, 60, null);
	}

	/** erpbillnumber: "P" + billno. */
	public Map<String, Object> mallLine(String billno, Long entryId, String billdate, String platform, int amount,
			Integer ecReturnAmount) {
		// Returns the stored row so a caller can change a field afterwards, as the test does with
		// purorg. Supplier 1, category 5 and quantity 1 are the same on every line.
		return add("mal_order", "billno", billno, "billdate", date(billdate), "supplier", 1L, "supplier.name", "Supplier 1",
				"goodscategory", 5L, "deporg", PURORG, "purorg", PURORG, "settleorg", PURORG, "expenseorg", PURORG,
				"platform", platform, "erpbillnumber", "P" + billno, "entryentity.id", entryId, "entryentity.qty",
				BigDecimal.ONE, "entryentity.amount", BigDecimal.valueOf(amount), "entryentity.ecreturnamount",
				ecReturnAmount == null ? null : BigDecimal.valueOf(ecReturnAmount));
	}

	public void purOrderLine(String mallBillno, Long mallEntryId, Long poEntryId, String billstatus) {
		// The bill number "P" + mallBillno equals the mall line's erpbillnumber, and srcentryid
		// repeats the mall entry id, so either field links the two.
		add("pur_order", "billno", "P" + mallBillno, "billstatus", billstatus, "materialentry.srcentryid", mallEntryId,
				"materialentry.poentryid", poEntryId);
	}

	public void returnLine(String entity, Long poEntryId, int taxAmount, String billstatus, String isreturn) {
		// The data passes null for isreturn on pur_return, and "1" or "0" on pur_receipt_return.
		add(entity, "billstatus", billstatus, "isreturn", isreturn, "materialentry.poentryid", poEntryId,
				"materialentry.taxamount", BigDecimal.valueOf(taxAmount));
	}

	/**
	 * Arguments alternate path and value. An odd count throws ArrayIndexOutOfBoundsException and a
	 * non-String path throws ClassCastException. A repeated path keeps its last value, and an
	 * entity's list is created on its first row.
	 */
	private Map<String, Object> add(String entity, Object... pathValues) {
		Map<String, Object> row = new HashMap<>();
		for (int i = 0; i < pathValues.length; i += 2) {
			row.put((String) pathValues[i], pathValues[i + 1]);
		}
		store.computeIfAbsent(entity, e -> new ArrayList<>()).add(row);
		return row;
	}

	private static Date date(String date) {
		// java.sql.Date.valueOf accepts only yyyy-MM-dd and throws IllegalArgumentException
		// otherwise; the result is midnight local time, which is what the date bounds compare
		// against.
		return date == null ? null : java.sql.Date.valueOf(date);
	}
}
