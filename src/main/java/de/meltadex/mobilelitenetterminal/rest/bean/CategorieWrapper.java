/*
 * A read-only holder of a category's id, mode, name, color, sort position and order-print flag.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One category from getCategories.
 */
public class CategorieWrapper {
	
	private int id;
	
	private int mode;
	
	private String name = "";
	
	private String color = "";
	
	/**
	 * This is an int key only; this class does no sorting itself.
	 */
	private int sortId;
	
	/**
	 * Starts false for a new object.
	 */
	private boolean noOrderPrint;
	
	public CategorieWrapper() {
	}

	public int getId() {
		return id;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}

	public int getSortId() {
		return sortId;
	}

	public boolean isNoOrderPrint() {
		return noOrderPrint;
	}

}
