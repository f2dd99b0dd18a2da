package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One printer-to-category link from getPrintersInCategories. The app reads no value of it.
 */
public class PrintersInCategoriesWrapper {

	public PrintersInCategoriesWrapper() {
	}

}
