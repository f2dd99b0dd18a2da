/*
 * Plain serializable id and name pair for one EC payment type, which also writes itself as one CSV
 * row through ToCSV.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.interfaces.ToCSV;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Holds one EC card scheme (row of tbl_ecpaymenttypes).
 */
public class ECPaymentType implements Serializable, ToCSV {

	private static final long serialVersionUID = 36L;

	private int ecPaymentTypeId;

	private String ecPaymentTypeName = "";

	public ECPaymentType() {
	}

	public int getECPaymentTypeId() {
		return ecPaymentTypeId;
	}

	public void setECPaymentTypeId(int ecPaymentTypeId) {
		this.ecPaymentTypeId = ecPaymentTypeId;
	}

	public String getECPaymentTypeName() {
		return ecPaymentTypeName;
	}

	public void setECPaymentTypeName(String ecPaymentTypeName) {
		this.ecPaymentTypeName = ecPaymentTypeName;
	}

	@Override
	public String toCSV() {
		String csvSeparater = Constants.CSV_SEPARATER;

		String result = "";

		// Each value is followed by the separator, so the row ends with one: id 3 and name "Karte"
		// give "3", separator, "Karte", separator. Only the name passes through
		// StringsUtil.replaceUmlauts, since an int id needs none.
		result += ecPaymentTypeId + csvSeparater;
		result += StringsUtil.replaceUmlauts(ecPaymentTypeName) + csvSeparater;

		return result;
	}

	@Override
	public String toString() {
		return "ECPaymentType [ecPaymentTypeId=" + ecPaymentTypeId + ", ecPaymentTypeName=" + ecPaymentTypeName + "]";
	}
}
