/*
 * Row mapper that computes each report row's trading amount from its order line amount minus the
 * applicable return amount. Column positions are resolved once from the row meta given at
 * construction, and every row is then read and written in place through those positions.
 */
package kd.scm.pmm.report.mutidimamount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.algox.MapFunction;
import kd.bos.algox.RowX;
import kd.scm.common.ecapi.enums.EcPlatformEnum;

public class PmmMultiReturnAmountMapFunc extends MapFunction {

	private static final long serialVersionUID = 7528549172046471513L;
	private RowMeta rowMeta;
	/**
	 * Maps column name to its position in rowMeta; it is filled once in the constructor.
	 */
	private Map<String, Integer> idxs;

	public PmmMultiReturnAmountMapFunc(RowMeta rowMeta) {
		this.rowMeta = rowMeta;
		this.buildIndexs();
	}

	/**
	 * Indexes every field of the row meta by name, so map can read any column without searching.
	 */
	private void buildIndexs() {
		Field[] fields = this.rowMeta.getFields();
		List<String> cols = new ArrayList<>(fields.length);
		for (Field field : fields) {
			cols.add(field.getName());
		}
		this.idxs = this.buildIndexs(this.rowMeta, cols);
	}

	private Map<String, Integer> buildIndexs(RowMeta rowMeta, Collection<String> cols) {
		Map<String, Integer> indexs = new HashMap<>(cols.size());
		for (String col : cols) {
			indexs.put(col, rowMeta.getFieldIndex(col));
		}
		return indexs;
	}

	public RowMeta getResultRowMeta() {
		return this.rowMeta;
	}

	/**
	 * Starts from amount and subtracts one return figure. Example: amount 100 on a non-self
	 * platform with ecreturnamount 20 gives 80. On the self platform, with a receipt return of 30
	 * and a purchase return of 10, the purchase return is written last, so the result is 90. With
	 * no return figures the result stays at 100.
	 */
	public RowX map(RowX row) {
		BigDecimal ecreturnamount = row.getBigDecimal(this.idxs.get("ecreturnamount"));
		String platform = row.getString(this.idxs.get("platform"));
		BigDecimal amount = row.getBigDecimal(this.idxs.get("amount"));
		BigDecimal taxamount_return = row.getBigDecimal(this.idxs.get("taxamount_return"));
		BigDecimal taxamount_receipt_return = row
				.getBigDecimal(this.idxs.get("taxamount_receipt_return"));
		// The default is the full line amount, kept when no return figure applies.
		row.set(this.idxs.get("tradingamount"), amount);
		// non-self platforms deduct the mall's own return amount; otherwise deduct purchase return amounts
		if (!EcPlatformEnum.ECPLATFORM_SELF.getVal().equals(platform) && ecreturnamount != null) {
			row.set(this.idxs.get("tradingamount"), amount.subtract(ecreturnamount));
		} else {
			if (taxamount_receipt_return != null) {
				row.set(this.idxs.get("tradingamount"),
						amount.subtract(taxamount_receipt_return));
			}
			if (taxamount_return != null) {
				row.set(this.idxs.get("tradingamount"), amount.subtract(taxamount_return));
			}
		}
		return row;
	}
}
