/*
 * Runs the report over store rows built with the example's helpers and checks each mall bill's
 * trading amount and the row order. It also checks which purchase order and return statuses count
 * as deductions, the column hyperlinks, captions and tips, and that the block select hook leaves
 * other blocks' maps as they were. run reduces a result to "billno=tradingamount" strings in row
 * order, so each expected list states both the values and their order.
 */
package kd.scm.pmm.report.mutidimamount;

import static kd.scm.pmm.report.mutidimamount.example.PmmMultiDimAmountRptExample.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.algox.DataSetX;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.ReportColumn;
import kd.bplat.scmc.report.conf.SrcBlockConf;
import kd.bplat.scmc.report.core.ReportDataCtx;
import kd.scm.common.enums.BillStatusEnum;
import kd.scm.pmm.report.mutidimamount.example.PmmMultiDimAmountRptExample;

public class PmmMultiDimAmountRptQueryTest {
	/**
	 * JUnit 4 makes a new test instance for each test method, so every test starts with an empty
	 * store.
	 */
	private final PmmMultiDimAmountRptExample db = new PmmMultiDimAmountRptExample();

	private List<String> run(PmmMultiDimAmountRptParam param) throws Exception {
		ReportDataCtx ctx = new ReportDataCtx(db.store);
		ctx.getParams().put("param", param);
		DataSetX data = new PmmMultiDimAmountRptQuery().query(ctx);
		// Both indexes are looked up by name, and the lookup throws if the result lacks either
		// column.
		int billno = data.getRowMeta().getFieldIndex("billno");
		int tradingamount = data.getRowMeta().getFieldIndex("tradingamount");
		List<String> rows = new ArrayList<>();
		for (Object[] row : data.getRows()) {
			rows.add(row[billno] + "=" + row[tradingamount]);
		}
		return rows;
	}

	@Test
	public void reportKeepsFilteredLinesWithTradingAmountsInOrder() throws Exception {
		db.fill();
		// M5 is moved to org 200, outside the org filter set below, so it is not expected.
		db.mallLine("M5", 5L, "2026-03-10", SELF, 90, null).put("purorg", 200L);
		// M6 is expected as 300 less its 40 receipt return with isreturn "1", giving 260.
		db.mallLine("M6", 6L, "2026-03-10", SELF, 300, null);
		db.purOrderLine("M6", 6L, 16L, AUDIT);
		db.returnLine("pur_receipt_return", 16L, 40, AUDIT, "1");
		// M7 is on another platform with no ecreturnamount, and is expected as 400 less its 10
		// purchase return, giving 390.
		db.mallLine("M7", 7L, "2026-03-10", "jd", 400, null);
		db.purOrderLine("M7", 7L, 17L, AUDIT);
		db.returnLine("pur_return", 17L, 10, AUDIT, null);
		PmmMultiDimAmountRptParam param = param("2026-03-01", "2026-03-31");
		// Expected rows rise 70, 80, 150, 260, 390. M1's 70 is 100 less 30 only, not less both 30
		// and 20; M2's 150 is 200 less its own 50.
		param.setMulPurOrgList(Arrays.asList(PURORG));
		// M1: both returns, the purchase return written last; M2: the mall's own return; M3: none.
		assertEquals(Arrays.asList("M1=70", "M3=80", "M2=150", "M6=260", "M7=390"), run(param));
	}

	@Test
	public void columnsGetHyperlinksCaptionsAndTips() throws Exception {
		Map<String, ReportColumn> cols = new HashMap<>();
		for (AbstractReportColumn col : new PmmMultiDimAmountRptQuery().getColumns(new ReportDataCtx(db.store))) {
			cols.put(((ReportColumn) col).getFieldKey(), (ReportColumn) col);
		}
		for (ReportColumn col : cols.values()) {
			// A column that starts with "trading" must be a hyperlink with a "text" tip; every
			// other column must have neither.
			boolean trading = col.getFieldKey().startsWith("trading");
			assertEquals(col.getFieldKey(), trading, col.isHyperlink());
			assertEquals(col.getFieldKey(), trading ? "text" : null, col.getCtlTips() == null ? null : col.getCtlTips().getType());
		}
		assertEquals("供应商编码", cols.get("supplier").getCaption().toString());
		assertEquals("供应商名称", cols.get("supplier_ref_name").getCaption().toString());
		assertEquals("指供应商已确认的商城订单的行数量。", cols.get("tradingqty").getCtlTips().getContent().toString());
		// Only the end of the amount tip is checked, so the rest of that text may change without
		// failing this test.
		assertTrue(cols.get("tradingamount").getCtlTips().getContent().toString().endsWith("即为成交金额。"));
	}

	@Test
	public void onlyAuditedOrClosedOrdersAndAuditedReturnsDeductSummed() throws Exception {
		// param(null, null) below leaves both dates open and every list empty, so all three mall
		// lines can appear.
		String closed = BillStatusEnum.CLOSED.getVal();
		db.mallLine("A", 1L, "2026-03-01", SELF, 100, null);
		// A's order has status "A", neither audited nor closed, so its audited 10 is not expected
		// to count: A stays 100.
		db.purOrderLine("A", 1L, 11L, "A");
		db.returnLine("pur_return", 11L, 10, AUDIT, null);
		db.mallLine("B", 2L, "2026-03-01", SELF, 110, null);
		// B's order is closed, but its purchase return is not audited and its receipt return has
		// isreturn "0". Neither is expected to count, so B stays 110.
		db.purOrderLine("B", 2L, 12L, closed);
		db.returnLine("pur_return", 12L, 10, "A", null);
		db.returnLine("pur_receipt_return", 12L, 20, AUDIT, "0");
		db.mallLine("C", 3L, "2026-03-01", SELF, 120, null);
		// C's two audited returns come to 5 + 10 = 15, so C is expected as 120 - 15 = 105, between
		// A and B in the order.
		db.purOrderLine("C", 3L, 13L, closed);
		db.returnLine("pur_return", 13L, 5, AUDIT, null);
		db.returnLine("pur_return", 13L, 10, AUDIT, null);
		// C's two returns are summed before the join, so C stays one row.
		assertEquals(Arrays.asList("A=100", "C=105", "B=110"), run(param(null, null)));
	}

	@Test
	public void blockSelectColsLeaveOtherEntitiesAndSetEntryidAlone() {
		// The hook is called directly with a null context, outside any query.
		PmmMultiDimAmountRptHandle handle = new PmmMultiDimAmountRptHandle();
		SrcBlockConf other = new SrcBlockConf("pur_order");
		SrcBlockConf mall = new SrcBlockConf("mal_order");
		// An entryid mapping set beforehand on the mall block must come back unchanged.
		mall.getRepoColFullSrcColMap().put("entryid", "entryentity.seq");
		handle.handleBlockDataSelectCols(Collections.emptySet(), other, null);
		handle.handleBlockDataSelectCols(Collections.emptySet(), mall, null);
		assertTrue(other.getRepoColFullSrcColMap().isEmpty());
		assertEquals(Collections.singletonMap("entryid", "entryentity.seq"), mall.getRepoColFullSrcColMap());
	}
}
