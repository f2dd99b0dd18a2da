/*
 * Plain serializable record of one level's display and service settings, set and read only through
 * getters and setters that check nothing and hold no logic. The int mode fields start at 0 and the
 * booleans at false; what their values mean is left to the code that reads them.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * Holds one level (Ebene) with its tables. levelPersonal lists the ids (as text) of the users
 * that may serve on this level.
 */
public class Level implements Serializable {

	/**
	 * A different value makes Level objects serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 32L;

	private int levelId;

	private String levelName = "";

	private String levelText = "";

	private boolean outOfHouseAsDefault;

	private int levelTaxMode;

	private int levelPriceDeviation;

	/**
	 * Kept as text like the other string fields and starts as ""; this class does not check its
	 * format.
	 */
	private String levelColor = "";

	private int levelMode;

	private boolean showCustomerDialogByNewTable;

	private int levelImageMode;

	private String levelImageName = "";

	/**
	 * Only stored here; this class does not sort anything by it.
	 */
	private int levelSortIndex;

	/**
	 * Starts as an empty array rather than null, so a new level can be looped over without a null
	 * check, though setLevelPersonal can still store null. getLevelPersonal returns this array
	 * itself, so writing into it changes the level.
	 */
	private String[] levelPersonal = new String[0];

	public Level() {
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelText() {
		return levelText;
	}

	public void setLevelText(String levelText) {
		this.levelText = levelText;
	}

	public boolean isOutOfHouseAsDefault() {
		return outOfHouseAsDefault;
	}

	public void setOutOfHouseAsDefault(boolean outOfHouseAsDefault) {
		this.outOfHouseAsDefault = outOfHouseAsDefault;
	}

	public int getLevelTaxMode() {
		return levelTaxMode;
	}

	public void setLevelTaxMode(int levelTaxMode) {
		this.levelTaxMode = levelTaxMode;
	}

	public int getLevelPriceDeviation() {
		return levelPriceDeviation;
	}

	public void setLevelPriceDeviation(int levelPriceDeviation) {
		this.levelPriceDeviation = levelPriceDeviation;
	}

	public String getLevelColor() {
		return levelColor;
	}

	public void setLevelColor(String levelColor) {
		this.levelColor = levelColor;
	}

	public int getLevelMode() {
		return levelMode;
	}

	public void setLevelMode(int levelMode) {
		this.levelMode = levelMode;
	}

	public boolean isShowCustomerDialogByNewTable() {
		return showCustomerDialogByNewTable;
	}

	public void setShowCustomerDialogByNewTable(boolean showCustomerDialogByNewTable) {
		this.showCustomerDialogByNewTable = showCustomerDialogByNewTable;
	}

	public int getLevelImageMode() {
		return levelImageMode;
	}

	public void setLevelImageMode(int levelImageMode) {
		this.levelImageMode = levelImageMode;
	}

	public String getLevelImageName() {
		return levelImageName;
	}

	public void setLevelImageName(String levelImageName) {
		this.levelImageName = levelImageName;
	}

	public int getLevelSortIndex() {
		return levelSortIndex;
	}

	public void setLevelSortIndex(int levelSortIndex) {
		this.levelSortIndex = levelSortIndex;
	}

	public String[] getLevelPersonal() {
		return levelPersonal;
	}

	public void setLevelPersonal(String[] levelPersonal) {
		this.levelPersonal = levelPersonal;
	}
}
