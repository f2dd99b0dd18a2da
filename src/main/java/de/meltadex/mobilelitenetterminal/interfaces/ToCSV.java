package de.meltadex.mobilelitenetterminal.interfaces;

/**
 * Beans that can be written as one CSV row (fields joined with Constants.CSV_SEPARATER).
 */
public interface ToCSV {

	public String toCSV();

}
