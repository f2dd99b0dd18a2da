/*
 * Plain serializable record of one note: the ids of the note and of its customer, two names, the
 * note text and its time, set and read through getters and setters that check nothing.
 */
package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one note written about a customer. A new note gets id 0 (so it is inserted when saved)
 * and the time of its creation as date.
 */
public class CustomerNote implements Serializable {

	/**
	 * A different value makes CustomerNote objects serialized before the change fail to load.
	 */
	private static final long serialVersionUID = 34L;

	private int id;

	private int customerID;

	private String userName = "";

	private String customerName = "";

	private String customerNote = "";

	/**
	 * Evaluated once per construction, so each note carries the moment it was created. The getter
	 * returns this Date itself, so changing it changes the note.
	 */
	private Date customerNoteDate = new Date();

	public CustomerNote() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerNote() {
		return customerNote;
	}

	public void setCustomerNote(String customerNote) {
		this.customerNote = customerNote;
	}

	public Date getCustomerNoteDate() {
		return customerNoteDate;
	}

	public void setCustomerNoteDate(Date customerNoteDate) {
		this.customerNoteDate = customerNoteDate;
	}

	@Override
	public String toString() {
		return "CustomerNote [id=" + id + ", customerID=" + customerID + ", userName=" + userName + ", customerName=" + customerName + ", customerNote=" + customerNote + ", customerNoteDate=" + customerNoteDate + "]";
	}
}
