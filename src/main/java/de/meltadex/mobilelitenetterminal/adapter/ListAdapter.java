/*
 * Renders each string of the list as a newly created TextView at Constants.LISTVIEW_TEXT_SIZE. The
 * row at the ListView's checked position gets text and background colors read from color
 * resources, and every other row keeps the default colors.
 */
package de.meltadex.mobilelitenetterminal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.config.Constants;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<String> {

    private static final String LOG_TAG = "ListAdapter";
    private static final boolean PRINT_LOG = false;

    private Context ctxt;
    private ArrayList<String> itemsList;

    public ListAdapter(Context context, int textViewResourceId,
                        ArrayList<String> items) {
        super(context, textViewResourceId, items);
        this.ctxt = context;
        this.itemsList = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh TextView is built on each call and convertView is ignored, so no highlight from
        // a recycled row can carry over.
        TextView view = new TextView(ctxt);

        // The parent must be a ListView for this cast. When nothing is checked,
        // getCheckedItemPosition returns INVALID_POSITION (-1), which matches no row.
        if (((ListView) parent).getCheckedItemPosition() == position) {
            setViewColors(view);
        }

        view.setTextSize(Constants.LISTVIEW_TEXT_SIZE);

        view.setText(itemsList.get(position));

        return view;
    }


    @SuppressLint("ResourceType")
    private void setViewColors(TextView textView) {
        // The color resources are read as strings and parsed with Color.parseColor, e.g.
        // "#RRGGBB". If the background fails to parse, the text color set just before stays
        // applied and the exception is caught.
        try {
            Resources resources = getContext().getApplicationContext()
                    .getResources();
            String backgroundColor = resources
                    .getString(R.color.checked_list_item_background);
            String textColor = resources
                    .getString(R.color.checked_list_item_textcolor);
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
