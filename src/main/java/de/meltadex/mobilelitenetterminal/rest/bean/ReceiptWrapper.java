/*
 * Collects one receipt request through setters only. There is no getter, so nothing in this class
 * reads the values back, and only direct access to the private fields gets them out. The three
 * object fields start as null, the flags start as false and shipmentAddress starts as "".
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

import java.util.List;

/**
 * Body of ExecuteReceipt: the paid order, its items as open order lines and as sold products,
 * and the print flags.
 */
public class ReceiptWrapper {
	
	private PaidOrdersWrapper order;
	
	private List<CompositeOrderWrapper> orderPrecursors;
	
	private List<SoldProductWrapper> orderProducts;
	
	private boolean noPrint;
	
	private boolean allowanceReceipt;
	
	private boolean shipmentReceipt;
	
	private String shipmentAddress = "";
	
	public ReceiptWrapper() {
	}

	public void setOrder(PaidOrdersWrapper order) {
		this.order = order;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list also show up in
	 * this object.
	 */
	public void setOrderPrecursors(List<CompositeOrderWrapper> orderPrecursors) {
		this.orderPrecursors = orderPrecursors;
	}

	public void setOrderProducts(List<SoldProductWrapper> orderProducts) {
		this.orderProducts = orderProducts;
	}

	public void setNoPrint(boolean noPrint) {
		this.noPrint = noPrint;
	}

	public void setAllowanceReceipt(boolean allowanceReceipt) {
		this.allowanceReceipt = allowanceReceipt;
	}

	public void setShipmentReceipt(boolean shipmentReceipt) {
		this.shipmentReceipt = shipmentReceipt;
	}

	public void setShipmentAddress(String shipmentAddress) {
		this.shipmentAddress = shipmentAddress;
	}

}
