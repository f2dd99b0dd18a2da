package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;

/**
 * Holds one tax rate. The rate is a float, because Bon keys its tax groups by "" + getTax()
 * and by "" + SoldProduct.getProductTax(), and both must give the same text.
 */
public class Tax implements Serializable {

	private static final long serialVersionUID = 33L;

	private int id;

	private String name = "";

	private String description = "";

	private float tax;

	private String country = "";

	private int status;

	public Tax() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getTax() {
		return tax;
	}

	public void setTax(float tax) {
		this.tax = tax;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "Tax [id=" + id + ", name=" + name + ", description=" + description + ", tax=" + tax + ", country=" + country + ", status=" + status + "]";
	}
}
