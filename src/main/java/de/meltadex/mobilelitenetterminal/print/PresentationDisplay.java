/*
 * Keeps the last message in displayInfoText and pushes it to a text view on the main thread.
 * onCreate builds that view and shows whatever text was stored before the view existed.
 */
package de.meltadex.mobilelitenetterminal.print;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Customer display on a second screen: one centred text view that shows the last message.
 * setDisplayInfoText may be called from any thread.
 */
public class PresentationDisplay extends Presentation {

	private TextView displayInfoTextView = null;
	private String displayInfoText = "";
	/**
	 * Bound to the main looper so view updates run on the UI thread, whichever thread calls
	 * setDisplayInfoText.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public PresentationDisplay(Context outerContext, Display display) {
		super(outerContext, display);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		displayInfoTextView = new TextView(getContext());
		displayInfoTextView.setGravity(Gravity.CENTER);
		displayInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
		displayInfoTextView.setTextColor(Color.WHITE);
		displayInfoTextView.setBackgroundColor(Color.BLACK);
		displayInfoTextView.setText(displayInfoText);
		setContentView(displayInfoTextView);
	}

	public void setDisplayInfoText(final String text) {
		displayInfoText = (text == null) ? "" : text;
		// A final copy is posted so each runnable shows the text of its own call. Before onCreate
		// the view is still null, so the runnable skips it, and onCreate later shows the stored
		// text instead.
		final String shownText = displayInfoText;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (displayInfoTextView != null) {
					displayInfoTextView.setText(shownText);
				}
			}
		});
	}
}
