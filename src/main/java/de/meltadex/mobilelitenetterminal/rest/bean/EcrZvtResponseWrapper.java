/*
 * Carries the result of one terminal transaction back to callers: identifiers and counters, a
 * success flag, card details, an error text and a printable blob. It has only a no-argument
 * constructor, so a producer fills it field by field, either directly through the public fields or
 * through the setters. The setters store values without any checks. Every String field starts as
 * an empty string, so an unfilled wrapper reads "" for text rather than null, and 0 or false for
 * the rest.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

public class EcrZvtResponseWrapper {
	
	public long terminalReceiptId;
	
	public long terminalId;
	
	public long transactionId;
	
	/**
	 * Defaults to false, so a wrapper nobody filled in reads as an unsuccessful transaction.
	 */
	public boolean success;
	
	public long sequenceNumber;
	
	public long traceNumber;
	
	public int cardTypeId;
	
	public String cardTypeName = "";
	
	public int paymentType;
	
	public String creditCardContractNumber = "";
	
	public String creditCardAdditional = "";
	
	/**
	 * Holds the error as plain text rather than a Throwable; it stays "" unless a caller sets it.
	 */
	public String exception = "";
	
	public String panEfId = "";
	
	public String date = "";
	
	public String expirationDate = "";
	
	public int ecrType;
	
	public String printableBlob = "";

	/**
	 * Leaves every long and int at 0 and success at false; the String defaults come from the field
	 * initializers, which run before this body.
	 */
	public EcrZvtResponseWrapper() {
	}

	public long getTerminalReceiptId() {
		return terminalReceiptId;
	}

	public void setTerminalReceiptId(long terminalReceiptId) {
		this.terminalReceiptId = terminalReceiptId;
	}

	public long getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(long terminalId) {
		this.terminalId = terminalId;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(long transactionId) {
		this.transactionId = transactionId;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public long getTraceNumber() {
		return traceNumber;
	}

	public void setTraceNumber(long traceNumber) {
		this.traceNumber = traceNumber;
	}

	public int getCardTypeId() {
		return cardTypeId;
	}

	public void setCardTypeId(int cardTypeId) {
		this.cardTypeId = cardTypeId;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	/**
	 * Like the other String setters it stores null as given, which replaces the "" default, so the
	 * matching getter can then return null.
	 */
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public String getCreditCardContractNumber() {
		return creditCardContractNumber;
	}

	public void setCreditCardContractNumber(String creditCardContractNumber) {
		this.creditCardContractNumber = creditCardContractNumber;
	}

	public String getCreditCardAdditional() {
		return creditCardAdditional;
	}

	public void setCreditCardAdditional(String creditCardAdditional) {
		this.creditCardAdditional = creditCardAdditional;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public String getPanEfId() {
		return panEfId;
	}

	public void setPanEfId(String panEfId) {
		this.panEfId = panEfId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	public int getEcrType() {
		return ecrType;
	}

	public void setEcrType(int ecrType) {
		this.ecrType = ecrType;
	}

	public String getPrintableBlob() {
		return printableBlob;
	}

	public void setPrintableBlob(String printableBlob) {
		this.printableBlob = printableBlob;
	}

	/**
	 * Concatenates all seventeen fields, including the card-related strings, so whatever they hold
	 * appears verbatim in any log that prints this object.
	 */
	public String toString() {
		return "EcrZvtResponseWrapper [terminalReceiptId=" + terminalReceiptId + ", terminalId=" + terminalId
				+ ", transactionId=" + transactionId + ", success=" + success + ", sequenceNumber=" + sequenceNumber
				+ ", traceNumber=" + traceNumber + ", cardTypeId=" + cardTypeId + ", cardTypeName=" + cardTypeName
				+ ", paymentType=" + paymentType + ", creditCardContractNumber=" + creditCardContractNumber
				+ ", creditCardAdditional=" + creditCardAdditional + ", exception=" + exception + ", panEfId=" + panEfId
				+ ", date=" + date + ", expirationDate=" + expirationDate + ", ecrType=" + ecrType + ", printableBlob=" + printableBlob + "]";
	}
}
