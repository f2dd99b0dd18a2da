/*
 * Holds one product category (id, food or drink mode, name, colour string, sort index and a flag
 * for leaving it out of the saldo printout). compareTo orders categories by sort index, so sorting
 * a list puts lower indices first.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * 
 * DIESE KLASSE HAELT ALLE INFORMATIONEN EINER CATEGORIE
 * 
 * 
 */
public class Categorie implements Serializable, Comparable<Categorie> {

	private static final long serialVersionUID = 5L;

	private static final String LOG_TAG = Categorie.class.getSimpleName();
	private static final boolean PRINT_LOG = false;

	/**
	 * Values for categorieMode. That field has no initializer, so a new Categorie has mode 0,
	 * which matches neither value until it is set.
	 */
	public static final int CATEGORIE_FOODS_MODE = 1;
	public static final int CATEGORIE_DRINKS_MODE = 2;

	private int categorieId = 0;
	private int categorieMode;
	private String categorieName = "";
	private String categorieColor = "";

	/**
	 * The only field compareTo looks at. Categories with the same index compare as equal, whatever
	 * their other fields.
	 */
	private int categorieSortIndex = 0;

	private boolean notPrintSaldo = false;

	public Categorie() {

	}

	/**
	 * @return the categorieId
	 */
	public int getCategorieId() {
		return categorieId;
	}

	/**
	 * @param categorieId
	 *            the categorieId to set
	 */
	public void setCategorieId(int categorieId) {
		this.categorieId = categorieId;
	}

	/**
	 * @return the categorieMode
	 */
	public int getCategorieMode() {
		return categorieMode;
	}

	/**
	 * @param categorieMode
	 *            the categorieMode to set
	 */
	public void setCategorieMode(int categorieMode) {
		this.categorieMode = categorieMode;
	}

	/**
	 * @return the categorieName
	 */
	public String getCategorieName() {
		return categorieName;
	}

	/**
	 * @param categorieName
	 *            the categorieName to set
	 */
	public void setCategorieName(String categorieName) {
		this.categorieName = categorieName;
	}

	/**
	 * @return the categorieColor
	 */
	public String getCategorieColor() {
		return categorieColor;
	}

	/**
	 * @param categorieColor
	 *            the categorieColor to set
	 */
	public void setCategorieColor(String categorieColor) {
		this.categorieColor = categorieColor;
	}

	/**
	 * @return the categorieSortIndex
	 */
	public int getCategorieSortIndex() {
		return categorieSortIndex;
	}

	/**
	 * @param categorieSortIndex
	 *            the categorieSortIndex to set
	 */
	public void setCategorieSortIndex(int categorieSortIndex) {
		this.categorieSortIndex = categorieSortIndex;
	}

	public boolean isNotPrintSaldo() {
		return notPrintSaldo;
	}

	public void setNotPrintSaldo(boolean notPrintSaldo) {
		this.notPrintSaldo = notPrintSaldo;
	}

	@Override
	public String toString() {
		return "Categorie [ categorieId="
				+ categorieId
				+ " categorieMode="
				+ categorieMode
				+ ", categorieName="
				+ categorieName
				+ ", categorieColor="
				+ categorieColor
				+ ", categorieSortIndex="
				+ categorieSortIndex
				+ ", notPrintSaldo="
				+ notPrintSaldo
				+ "]";
	}

	@Override
	public int compareTo(Categorie categorie) {
		// A null argument compares as equal instead of throwing.
		if (categorie == null) {
			return 0;
		}
		// If this index is 2 and the other is 5, the result is -1, so this category sorts first.
		// With 5 against 2 the result is 1.
		if (categorie.getCategorieSortIndex() == this.categorieSortIndex) {
			return 0;
		} else if (categorie.getCategorieSortIndex() > this.categorieSortIndex) {
			return -1;
		}
		return 1;
	}
}
