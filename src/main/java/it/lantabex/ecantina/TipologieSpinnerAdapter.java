package it.lantabex.ecantina;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over the types: each entry shows the type's name, the blank entry included.
 */
public class TipologieSpinnerAdapter extends ArrayAdapter<TipologieInfo> {

    public TipologieSpinnerAdapter(Context context, int resource, List<TipologieInfo> elementlist) {
        super(context, resource, elementlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setName(super.getDropDownView(position, convertView, parent), position);
    }

    private View setName(View view, int position) {
        ((TextView) view).setText(getItem(position).tipologia);
        return view;
    }

    /**
     * Position of the type with this id, or 0, the first entry, when none has it.
     */
    public int getPosFromId(Long p_id_tipologia) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).id_tipologia.equals(p_id_tipologia)) {
                return i;
            }
        }
        return 0;
    }
}
