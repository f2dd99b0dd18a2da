package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One happy hour from getHappyHours. The app reads no value of it.
 */
public class HappyHourWrapper {

	public HappyHourWrapper() {
	}

}
