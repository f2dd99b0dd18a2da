/*
 * Shows session names in a list or spinner dropdown. The parent ArrayAdapter creates or reuses the
 * TextView, and this class sets its text, an optional fixed height and its colors. Every row first
 * gets the normal session text and background colors. A session whose order count is above zero
 * then gets a separate text color. Dropdown rows go through the same getView, so height and colors
 * also apply in the open dropdown.
 */
package de.meltadex.mobilelitenetterminal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.R;

public class SessionsListAdapter extends ArrayAdapter<String> {

    private static final String LOG_TAG = "SessionsListAdapter";
    private static final boolean PRINT_LOG = false;

    private Context ctxt;
    /**
     * Stays 0 when the four-argument constructor is used, and 0 or less keeps the layout's own row
     * height.
     */
    private int dropDownItemHeight;

    private String[] itemNamesList;
    /**
     * This array runs parallel to itemNamesList by position. If it is shorter, the lookup in
     * setViewColors throws after the normal colors are set, and the catch leaves that row with the
     * normal colors.
     */
    private int[] itemOrderCountsList;

    public SessionsListAdapter(Context context, int textViewResourceId,
                               String[] itemNames, int[] itemOrderCounts, int itemHight) {

        super(context, textViewResourceId, itemNames);

        this.ctxt = context;
        this.itemNamesList = itemNames;
        this.itemOrderCountsList = itemOrderCounts;
        dropDownItemHeight = itemHight;
    }

    public SessionsListAdapter(Context context, int textViewResourceId,
                               String[] itemNames, int[] itemOrderCounts) {

        super(context, textViewResourceId, itemNames);

        this.ctxt = context;
        this.itemNamesList = itemNames;
        this.itemOrderCountsList = itemOrderCounts;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ArrayAdapter inflates textViewResourceId or reuses convertView, and the cast requires
        // that view to be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);

        if (dropDownItemHeight > 0) {
            view.setHeight(dropDownItemHeight);
        }

        // The text is set again from the same array passed to super, so it matches what the base
        // adapter already displayed.
        view.setText(itemNamesList[position]);

        setViewColors(view, position);

        return view;
    }

    /**
     * The order count picks the text color. With counts {0, 2}, row 0 keeps the normal text color
     * and row 1 switches to the color for sessions with orders. The background is the same for
     * both.
     */
    private void setViewColors(TextView textView, int position) {
        try {
            Resources resources = getContext().getApplicationContext()
                    .getResources();
            String backgroundColor = resources
                    .getString(R.color.sessions_list_item_background);
            String textColor = resources
                    .getString(R.color.sessions_list_item_textcolor);

            String textCosistedColor = resources.getString(R.color.sessions_list_cosisted_item_textcolor);

            textView.setTextColor(Color.parseColor(textColor));
            textView.setBackgroundColor(Color.parseColor(backgroundColor));

            // Sessions that still have orders get their own text color
            if (itemOrderCountsList[position] > 0) {
                textView.setTextColor(Color.parseColor(textCosistedColor));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Dropdown rows reuse getView, so the fixed height and order-based colors apply in the opened
     * spinner too.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

}
