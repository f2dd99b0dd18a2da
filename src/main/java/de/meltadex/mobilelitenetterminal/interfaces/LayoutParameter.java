package de.meltadex.mobilelitenetterminal.interfaces;

/**
 * Layout-dependent sizes of one terminal display class.
 *
 * An abstract class, not a Java interface: Constants.setAutoLayout reads DISPLAY_WIDTH and
 * DISPLAY_HIGHT per instance, and interface fields would be one shared static value.
 */
public abstract class LayoutParameter {

	// Minimum display size in dp (Constants.DEVICE_WIDTH / DEVICE_HIGHT) this layout is made for
	public int DISPLAY_WIDTH = 0;
	public int DISPLAY_HIGHT = 0;

	// Writes the layout values into Constants
	public abstract void setLayoutsParameter();

}
