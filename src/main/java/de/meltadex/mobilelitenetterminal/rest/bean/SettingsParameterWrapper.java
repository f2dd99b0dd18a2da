/*
 * Pairs a setting name with its value, both as strings that start as "", so an unset entry reads
 * as empty rather than null and any numeric value must be parsed by the caller.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One settings entry as name and value.
 */
public class SettingsParameterWrapper {
	
	private String name = "";
	
	private String value = "";
	
	public SettingsParameterWrapper() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
