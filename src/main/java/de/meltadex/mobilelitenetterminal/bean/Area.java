package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * Holds one area (Bereich) of the catalogue. areaMode is compared with
 * Categorie.getCategorieMode() when categories are filtered by area.
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 31L;

	private int areaId;

	private String areaName = "";

	private int areaMode;

	public Area() {
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getAreaMode() {
		return areaMode;
	}

	public void setAreaMode(int areaMode) {
		this.areaMode = areaMode;
	}

	@Override
	public String toString() {
		return "Area [areaId=" + areaId + ", areaName=" + areaName + ", areaMode=" + areaMode + "]";
	}
}
