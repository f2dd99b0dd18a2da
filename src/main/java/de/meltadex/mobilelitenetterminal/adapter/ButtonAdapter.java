/*
 * Supplies one Button per string in the given array, reusing the Button passed in as convertView
 * when there is one and setting its text, touch listener, id and tag from the row position.
 */
package de.meltadex.mobilelitenetterminal.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class ButtonAdapter extends ArrayAdapter {
    private static final String LOG_TAG = "ButtonAdapter";
    private static final boolean PRINT_LOG = false;

    private Context ctxt;
    private String[] itemsList;

    public ButtonAdapter(Context context, int textViewResourceId,
                         String[] items) {
        super(context, textViewResourceId, items);
        this.ctxt = context;
        this.itemsList = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any recycled view handed in must be a Button, or this cast fails.
        Button view = (Button) convertView;
        if (view == null) {
            view = new Button(ctxt);
        }

        view.setText(itemsList[position]);

        // A new listener is attached on every bind and replaces the one left from the view's
        // earlier position.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextView buttonItem = (TextView) v;

                }
                return false;
            }
        });

        // The id equals the position and the tag is "Tag" plus the position, so row 3 gets id 3
        // and tag "Tag3".
        view.setId(position);
        view.setTag("Tag" + position);
        Button b = view;
        b.bringToFront();
        b.setFocusableInTouchMode(true);

        return view;
    }
}
