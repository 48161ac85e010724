/*
 * Serializable holder for the report criteria: a bill date range, id lists for organization,
 * supplier and goods category dimensions, and the fields used to sort the result. The report
 * handle reads it to build fixed filters and passes its sort fields to the transform.
 */
package kd.scm.pmm.report.mutidimamount;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PmmMultiDimAmountRptParam implements Serializable {
	
	/**
	 * Fixed version id, so serialized instances stay compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private Date startDate;
	private Date endDate;
	/**
	 * Each id list becomes an "in" filter on its column only when it is non-empty, and the handle
	 * calls isEmpty on it, so callers should set an empty list rather than leave it null.
	 */
	private List<Long> mulDepOrgList;
	private List<Long> mulPurOrgList;
	private List<Long> mulSettleList;
	private List<Long> mulExpenseList;
	private List<Long> mulSupplierList;
	private List<Long> mulGoodsCategoryList;
	/**
	 * Field names handed to orderBy in the transform, in sort priority order.
	 */
	private List<String> orderByFields;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<Long> getMulDepOrgList() {
		return mulDepOrgList;
	}

	public void setMulDepOrgList(List<Long> mulDepOrgList) {
		this.mulDepOrgList = mulDepOrgList;
	}

	public List<Long> getMulPurOrgList() {
		return mulPurOrgList;
	}

	public void setMulPurOrgList(List<Long> mulPurOrgList) {
		this.mulPurOrgList = mulPurOrgList;
	}

	public List<Long> getMulSettleList() {
		return mulSettleList;
	}

	public void setMulSettleList(List<Long> mulSettleList) {
		this.mulSettleList = mulSettleList;
	}

	public List<Long> getMulExpenseList() {
		return mulExpenseList;
	}

	public void setMulExpenseList(List<Long> mulExpenseList) {
		this.mulExpenseList = mulExpenseList;
	}

	public List<Long> getMulSupplierList() {
		return mulSupplierList;
	}

	public void setMulSupplierList(List<Long> mulSupplierList) {
		this.mulSupplierList = mulSupplierList;
	}

	public List<Long> getMulGoodsCategoryList() {
		return mulGoodsCategoryList;
	}

	public void setMulGoodsCategoryList(List<Long> mulGoodsCategoryList) {
		this.mulGoodsCategoryList = mulGoodsCategoryList;
	}

	public List<String> getOrderByFields() {
		return orderByFields;
	}

	public void setOrderByFields(List<String> orderByFields) {
		this.orderByFields = orderByFields;
	}
}
