/*
 * A read-only holder: its fields have getters only, and the name starts as an empty string.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One area from getAreas.
 */
public class AreaWrapper {
	
	private int areaId;
	
	private String areaName = "";
	
	private int areaMode;
	
	public AreaWrapper() {
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getAreaMode() {
		return areaMode;
	}

}
