package de.meltadex.mobilelitenetterminal.rest.bean;

import de.meltadex.mobilelitenetterminal.bean.User;

import java.util.Arrays;
import java.util.Vector;

/**
 * Only setImageMode and setDescription store their argument. Every other setter discards it, so
 * those values change only through the public fields. userList and levelDetails have no accessors
 * and start as empty vectors.
 */
public class LevelWrapper {
	
	public int id;

	public boolean takeoutOrder;

	public int taxMode;

	public String name = "";
	
	public int priceDeviation;
	
	public String tagCaption = "";

	public String color  = "";	

	public int ImageMode;
	public String Description = "";
	
	public int modeId;
	
	public int sortId;
	
	/**
	 * This is null unless it is assigned through the field, because setUsers discards its
	 * argument. In that case toString prints it through Arrays.toString as "null".
	 */
	public int[] users;
	
	public String imageName = "";
	
	/**
	 * This starts false and can become true only through the field.
	 */
	public boolean runCustomerSelect = false;

	public Vector<User> userList = new Vector<User>();

	public Vector<LevelDetailWrapper> levelDetails = new Vector<LevelDetailWrapper>();

	public int getId() {
		return id;
	}

	// the given value is ignored
	public void setId(int id) {
	}

	public boolean isTakeoutOrder() {
		return takeoutOrder;
	}

	// the given value is ignored
	public void setTakeoutOrder(boolean takeoutOrder) {
	}

	public int getTaxMode() {
		return taxMode;
	}

	// the given value is ignored
	public void setTaxMode(int taxMode) {
	}

	public String getName() {
		return name;
	}

	// the given value is ignored
	public void setName(String name) {
	}

	public int getPriceDeviation() {
		return priceDeviation;
	}

	// the given value is ignored
	public void setPriceDeviation(int priceDeviation) {
	}

	public String getTagCaption() {
		return this.tagCaption;
	}

	// the given value is ignored
	public void setTagCaption(String tagCaption) {
	}

	public String getColor() {
		return this.color;
	}

	// the given value is ignored
	public void setColor(String color) {
	}

	
	public int getImageMode() {
		return ImageMode;
	}

	public void setImageMode(int imageMode) {
		ImageMode = imageMode;
	}

		
	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getModeId() {
		return modeId;
	}

	// the given value is ignored
	public void setModeId(int modeId) {
	}


	public int getSortId() {
		return sortId;
	}

	// the given value is ignored
	public void setSortId(int sortId) {
	}
	
	public int[] getUsers() {
		return users;
	}

	// the given value is ignored
	public void setUsers(int[] users) {
	}
	
	public String getImageName() {
		return imageName;
	}

	// the given value is ignored
	public void setImageName(String imageName) {
	}

	public boolean isRunCustomerSelect() {
		return this.runCustomerSelect;
	}
 
	// the given value is ignored
	public void setRunCustomerSelect(boolean runCustomerSelect) {
	}
	
	/**
	 * userList and levelDetails are printed through each element's own toString.
	 */
	public String toString() {
		return "LevelWrapper [id=" + id + ", takeoutOrder=" + takeoutOrder
				+ ", taxMode=" + taxMode + ", name=" + name + ", priceDeviation="
				+ priceDeviation + ", tagCaption="
				+ tagCaption + ", color=" + color
				+ ", ImageMode="
				+ ImageMode + ", Description=" + Description
				+ ", modeId=" + modeId + ", sortId="
						+ sortId + ", users=" + Arrays.toString(users)
						+ ", imageName=" + imageName
						+ ", runCustomerSelect=" + runCustomerSelect 
				+ ", userList=" + userList
				+ ", levelDetails=" + levelDetails + "]";
	}

}
