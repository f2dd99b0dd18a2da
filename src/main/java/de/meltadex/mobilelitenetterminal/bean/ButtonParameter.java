/*
 * Carries the display settings of one button as a serializable bundle: id, text, tag, visibility,
 * enabled state, colours, a resource id and a value object of any type. Each constructor sets its
 * own subset of these, the rest keep their field defaults, and setters can change any of them
 * later.
 */
package de.meltadex.mobilelitenetterminal.bean;

import android.view.View;

import de.meltadex.mobilelitenetterminal.config.Constants;

import java.io.Serializable;

/*
 * Parameter eines Buttons
 */
public class ButtonParameter implements Serializable {

    private static final String LOG_TAG = ButtonParameter.class.getSimpleName();
    private static final boolean PRINT_LOG = false;

    private static final long serialVersionUID = 4L;

    private int buttonId;
    private String buttonText;
    private String buttonTag;

    /**
     * Defaults for whatever a constructor does not set: visible, enabled, both colours
     * Constants.COLOR_UNSET, resourceId 0 and no valueTag.
     */
    private int buttonVisible = View.VISIBLE;
    private boolean buttonEnabled = true;
    private int buttonTextColor = Constants.COLOR_UNSET;
    private int buttonBackGroundColor = Constants.COLOR_UNSET;
    private int resourceId = 0;
    private Object valueTag = null;

    public ButtonParameter(int buttonId, String buttonText, String buttonTag) {
        super();
        this.buttonId = buttonId;
        this.buttonText = buttonText;
        this.buttonTag = buttonTag;
    }

    public ButtonParameter(int buttonId, String buttonText, String buttonTag,
                           int buttonTextColor) {
        super();
        this.buttonId = buttonId;
        this.buttonText = buttonText;
        this.buttonTag = buttonTag;
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * When the fifth argument is a plain int, Java picks this constructor over the
     * resourceId/valueTag one, because this one matches without boxing. So ButtonParameter(1,
     * "OK", "ok", red, 5) sets a background colour of 5, not a valueTag of 5.
     */
    public ButtonParameter(int buttonId, String buttonText, String buttonTag,
                           int buttonTextColor, int buttonBackGroundColor) {
        super();
        this.buttonId = buttonId;
        this.buttonText = buttonText;
        this.buttonTag = buttonTag;
        this.buttonTextColor = buttonTextColor;
        this.buttonBackGroundColor = buttonBackGroundColor;
    }

    /**
     * Reached only when the fifth argument is not a plain int, for example a String or an
     * explicitly boxed value. Both colours stay at Constants.COLOR_UNSET here.
     */
    public ButtonParameter(int buttonId, String buttonText, String buttonTag,
                           int resourceId, Object valueTag) {
        super();
        this.buttonId = buttonId;
        this.buttonText = buttonText;
        this.buttonTag = buttonTag;
        this.resourceId = resourceId;
        this.valueTag = valueTag;
    }

    /**
     * @return the buttonId
     */
    public int getButtonId() {
        return buttonId;
    }

    /**
     * @param buttonId the buttonId to set
     */
    public void setButtonId(final int buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * @return the buttonText
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     * @param buttonText the buttonText to set
     */
    public void setButtonText(final String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * @return the buttonTag
     */
    public String getButtonTag() {
        return buttonTag;
    }

    /**
     * @param buttonTag the buttonTag to set
     */
    public void setButtonTag(final String buttonTag) {
        this.buttonTag = buttonTag;
    }

    public int getButtonVisible() {
        return buttonVisible;
    }

    /**
     * Holds a View visibility int and starts as View.VISIBLE.
     */
    public void setButtonVisible(int buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public boolean isButtonEnabled() {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public int getButtonBackGroundColor() {
        return buttonBackGroundColor;
    }

    public void setButtonBackGroundColor(int buttonBackGroundColor) {
        this.buttonBackGroundColor = buttonBackGroundColor;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public Object getValueTag() {
        return valueTag;
    }

    public void setValueTag(Object valueTag) {
        this.valueTag = valueTag;
    }

    @Override
    public String toString() {
        return "ButtonParameter [buttonId=" + buttonId + ", buttonText="
                + buttonText + ", buttonTag=" + buttonTag + ", buttonVisible="
                + buttonVisible + ", buttonTextColor=" + buttonTextColor
                + ", buttonBackGroundColor=" + buttonBackGroundColor
                + ", resourceId=" + resourceId + ", valueTag=" + valueTag + "]";
    }

}
