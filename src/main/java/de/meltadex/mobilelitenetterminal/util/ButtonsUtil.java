package de.meltadex.mobilelitenetterminal.util;

import android.view.View;
import android.widget.Button;

import de.meltadex.mobilelitenetterminal.bean.ButtonParameter;
import de.meltadex.mobilelitenetterminal.config.Constants;

import java.util.ArrayList;

public class ButtonsUtil {

	private static final String LOG_TAG = "ButtonsUtil";
	private static final boolean PRINT_LOG = false;

	// Alpha of a disabled button, so it looks greyed out
	private static final float DISABLED_BUTTON_ALPHA = 0.4f;

	public static void disableButton(Button button) {
		if (button == null) {
			return;
		}
		button.setEnabled(false);
		button.setAlpha(DISABLED_BUTTON_ALPHA);
	}

	/**
	 * The buttons with the ids idPrefix + number (e.g. "..._productCategorieButton_" + "1") in
	 * parentView; an entry is null when the view has no such button.
	 */
	public static Button[] getButtonArrayByNumberFromView(String[] numbers, String idPrefix, View parentView,
			String packageName) {
		Button[] buttons = new Button[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			try {
				int id = parentView.getResources().getIdentifier(idPrefix + numbers[i], "id", packageName);
				if (id != 0) {
					buttons[i] = (Button) parentView.findViewById(id);
				}
			} catch (Exception e) {
				buttons[i] = null;
			}
		}
		return buttons;
	}

	/**
	 * Sets text, tag, colours, visibility and enabled state of buttons[i] from parameters[i]. Buttons
	 * without a parameter stay as they are (the caller clears them).
	 */
	public static Button[] setButtonsParameter(Button[] buttons, ArrayList<ButtonParameter> parameters) {
		if (buttons == null || parameters == null) {
			return buttons;
		}
		int count = Math.min(buttons.length, parameters.size());
		for (int i = 0; i < count; i++) {
			Button button = buttons[i];
			ButtonParameter parameter = parameters.get(i);
			if (button == null || parameter == null) {
				continue;
			}
			button.setText(parameter.getButtonText());
			button.setTag(parameter.getButtonTag());
			if (parameter.getButtonBackGroundColor() != Constants.COLOR_UNSET) {
				button.setBackgroundColor(parameter.getButtonBackGroundColor());
			}
			if (parameter.getButtonTextColor() != Constants.COLOR_UNSET) {
				button.setTextColor(parameter.getButtonTextColor());
			}
			button.setVisibility(parameter.getButtonVisible());
			button.setEnabled(parameter.isButtonEnabled());
		}
		return buttons;
	}

}
