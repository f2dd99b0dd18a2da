package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One product addition from getAdditions. The app reads no value of it.
 */
public class AdditionWrapper {

	public AdditionWrapper() {
	}

}
