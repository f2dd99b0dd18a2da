/*
 * A holder for one level detail: id, levelId, name, description and color string. All of these
 * have setters except the color, and all have getters except the description.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One level detail (table) from getLevelDetails, and the body of SelectLevelDetail.
 */
public class LevelDetailWrapper {
	
	private int id;
	
	private int levelId;
	
	private String name = "";
	
	private String description = "";
	
	private String colorString = "";
	
	public LevelDetailWrapper() {
	}

	public int getId() {
		return id;
	}

	/**
	 * Setters store values as given. For example, setName(null) makes getName() return null
	 * instead of the empty default.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColorString() {
		return colorString;
	}

}
