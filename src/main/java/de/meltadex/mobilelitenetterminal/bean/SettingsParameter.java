package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * One setting as name and text value (a row of tbl_config or an entry of the server config).
 * The typed getters read the trimmed text; a value that cannot be read as the type gives that
 * type's MIN_VALUE, which Config takes as "keep the default".
 */
public class SettingsParameter implements Serializable {

	private static final long serialVersionUID = 39L;

	private String settingsName = "";

	private String settingsValue = "";

	public SettingsParameter() {
	}

	public SettingsParameter(String settingsName, String settingsValue) {
		this.settingsName = settingsName;
		this.settingsValue = settingsValue;
	}

	public String getSettingsName() {
		return settingsName;
	}

	public void setSettingsName(String settingsName) {
		this.settingsName = settingsName;
	}

	public String getSettingsValue() {
		return settingsValue;
	}

	public void setSettingsValue(String settingsValue) {
		this.settingsValue = settingsValue;
	}

	/**
	 * "true" (any case) or "1" is true, everything else false.
	 */
	public boolean getSettingsBooleanValue() {
		if (settingsValue == null) {
			return false;
		}
		String value = settingsValue.trim();
		return value.equalsIgnoreCase("true") || value.equals("1");
	}

	public int getSettingsIntValue() {
		try {
			return Integer.parseInt(settingsValue.trim());
		} catch (Exception e) {
			return Integer.MIN_VALUE;
		}
	}

	public long getSettingsLongValue() {
		try {
			return Long.parseLong(settingsValue.trim());
		} catch (Exception e) {
			return Long.MIN_VALUE;
		}
	}

	public byte getSettingsByteValue() {
		try {
			return Byte.parseByte(settingsValue.trim());
		} catch (Exception e) {
			return Byte.MIN_VALUE;
		}
	}

	/**
	 * A decimal comma is read like a point, so "1,5" gives 1.5.
	 */
	public float getSettingsFloatValue() {
		try {
			return Float.parseFloat(settingsValue.trim().replace(',', '.'));
		} catch (Exception e) {
			return Float.MIN_VALUE;
		}
	}

	/**
	 * Reads a list of decimal byte values such as "27,64" (the form Constants writes byte arrays
	 * in). Gives null for an empty value or an item that is no number.
	 */
	public byte[] getSettingsByteArrayValues(String delimeter) {
		if (settingsValue == null || settingsValue.trim().equals("")) {
			return null;
		}
		String[] items = settingsValue.trim().split(Pattern.quote(delimeter));
		byte[] result = new byte[items.length];
		try {
			for (int i = 0; i < items.length; i++) {
				result[i] = (byte) Integer.parseInt(items[i].trim());
			}
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**
	 * Gives null for a null value.
	 */
	public String[] getSettingsStringArrayValues(String delimeter) {
		if (settingsValue == null) {
			return null;
		}
		return settingsValue.split(Pattern.quote(delimeter));
	}

	@Override
	public String toString() {
		return "SettingsParameter [settingsName=" + settingsName + ", settingsValue=" + settingsValue + "]";
	}
}
