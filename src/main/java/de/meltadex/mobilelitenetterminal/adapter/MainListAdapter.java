/*
 * Renders each string as a newly created TextView with the list text size and a typeface loaded
 * from the app's assets. Unlike a row with only a checked highlight, every row here gets explicit
 * colors. The row at the ListView's checked position uses the checked color resources, and all
 * others use the normal ones. Both color helpers read resource strings, parse them with
 * Color.parseColor and catch any failure. A parse failure leaves the row with whatever colors were
 * set before the failing call.
 */
package de.meltadex.mobilelitenetterminal.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;

import java.util.ArrayList;

public class MainListAdapter extends ArrayAdapter<String> {

    private static final String LOG_TAG = "MainListAdapter";
    private static final boolean PRINT_LOG = false;

    private Context ctxt;
    private ArrayList<String> itemsList;

    public MainListAdapter(Context context, int textViewResourceId,
                           ArrayList<String> items) {
        super(context, textViewResourceId, items);
        this.ctxt = context;
        this.itemsList = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(ctxt);

        // The parent must be a ListView. With no checked item the position is -1, so every row
        // takes the normal colors.
        if (((ListView) parent).getCheckedItemPosition() == position) {
            setCheckedViewColors(view);
        } else {
            setViewColors(view);
        }
        view.setTextSize(Constants.LISTVIEW_TEXT_SIZE);

        // The font is loaded again from assets for every row built. The file must exist under
        // assets/fonts or createFromAsset fails.
        Typeface typeface = Typeface.createFromAsset(ctxt.getAssets(), "fonts/meltadex_suite_light_bd.ttf");
        view.setTypeface(typeface);
        view.setText(itemsList.get(position));

        return view;
    }

    /**
     * Colors for the checked row. If the background parse fails, the text color set just before is
     * still applied.
     */
    private void setCheckedViewColors(TextView textView) {
        try {
            Resources resources = getContext().getApplicationContext().getResources();
            String backgroundColor = resources.getString(R.color.checked_main_list_item_background);
            String textColor = resources.getString(R.color.checked_main_list_item_textcolor);
            textView.setTextColor(Color.parseColor(textColor));
            textView.setBackgroundColor(Color.parseColor(backgroundColor));

        } catch (Exception ex) {

        }
    }

    /**
     * Colors for every unchecked row, read and parsed the same way as the checked colors.
     */
    private void setViewColors(TextView textView) {
        try {
            Resources resources = getContext().getApplicationContext().getResources();
            String backgroundColor = resources.getString(R.color.main_list_item_background);
            String textColor = resources.getString(R.color.main_list_item_textcolor);
            textView.setTextColor(Color.parseColor(textColor));
            textView.setBackgroundColor(Color.parseColor(backgroundColor));

        } catch (Exception ex) {

        }
    }

    static class ViewHolder {
        public TextView text;
        public ImageView image;
    }

}
