/*
 * Holds one parking session record (id, level id, name and color) as a serializable bean. toCSV
 * renders it as a CSV row, and getCSVFieldsName supplies the matching header line; both read the
 * separator from Constants.
 */
package de.meltadex.mobilelitenetterminal.bean;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.interfaces.ToCSV;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.Serializable;

public class ParkingSession implements Serializable, ToCSV{
	
	private static final long serialVersionUID = 106473473;

	private int parkingSessionId;
	
	private int parkingSessionLevelId;
	
	/**
	 * Name and color start as empty strings, so a fresh instance holds no null in them unless a
	 * setter stores one.
	 */
	private String parkingSessionName = "";
	
	private String parkingSessionColor = "";
	
	public int getParkingSessionId() {
		return parkingSessionId;
	}
	
	public void setParkingSessionId(int parkingSessionId) {
		this.parkingSessionId = parkingSessionId;
	}
	
	public int getParkingSessionLevelId() {
		return parkingSessionLevelId;
	}
	
	public void setParkingSessionLevelId(int parkingSessionLevelId) {
		this.parkingSessionLevelId = parkingSessionLevelId;
	}

	public String getParkingSessionName() {
		return parkingSessionName;
	}

	public void setParkingSessionName(String parkingSessionName) {
		this.parkingSessionName = parkingSessionName;
	}

	public String getParkingSessionColor() {
		return parkingSessionColor;
	}

	public void setParkingSessionColor(String parkingSessionColor) {
		this.parkingSessionColor = parkingSessionColor;
	}

	@Override
	public String toString() {
		return "ParkingSession [ parkingSessionId="
				+ parkingSessionId + ", parkingSessionLevelId=" + parkingSessionLevelId + ", parkingSessionName="
				+ parkingSessionName + ", parkingSessionColor=" + parkingSessionColor + "]";
	}

	@Override
	public String toCSV() {
		// Writes the id, then the name after StringsUtil.replaceUmlauts, then the color, each
		// followed by the separator. The row therefore ends with a trailing separator and no line
		// end, unlike the header. With id 7, color red and separator S, the row reads 7 S name S
		// red S. The level id is not part of the export.
		String csvSeparater = Constants.CSV_SEPARATER;

		String result = "";

		result += parkingSessionId + csvSeparater;

		result += StringsUtil.replaceUmlauts(parkingSessionName) + csvSeparater;

		result += parkingSessionColor + csvSeparater;

		return result;
	}

	/**
	 * Header line for the CSV export. It ends with LINE_END and names the id, name and color
	 * columns of toCSV.
	 */
	public String getCSVFieldsName() {
		String csvSeparater = Constants.CSV_SEPARATER;
		String lineEnd = Constants.LINE_END;

		String result = "";

		result += "SessionID" + csvSeparater;
		result += "SessionName" + csvSeparater;
		result += "SessionColor" + csvSeparater;

		result += lineEnd;

		return result;
	}
	
	

}
