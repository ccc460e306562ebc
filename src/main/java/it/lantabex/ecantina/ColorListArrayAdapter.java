package it.lantabex.ecantina;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the colour picker: each shows the colour's name beside a swatch of it.
 */
public class ColorListArrayAdapter extends ArrayAdapter<ColorListActivity.Color> {

    public ColorListArrayAdapter(Context context, List<ColorListActivity.Color> colorList) {
        super(context, R.layout.card_tipologia, R.id.txt_tipologia, colorList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ColorListActivity.Color c = getItem(position);
        ((TextView) row.findViewById(R.id.txt_tipologia)).setText(c.getName());
        row.findViewById(R.id.icon_entry).setBackgroundColor(android.graphics.Color.parseColor(c.getColor()));
        return row;
    }
}
