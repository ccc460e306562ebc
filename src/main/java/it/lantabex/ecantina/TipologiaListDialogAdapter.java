/*
 * Shows each type as a card with its name and a swatch from the color_code array, for picking a
 * type inside a dialog. Tapping a card passes that card's type id to the hosting activity's
 * setIdTipologia. The adapter reuses the card layout and holder class of TipologieListAdapter.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TipologiaListDialogAdapter extends RecyclerView.Adapter<TipologieListAdapter.ContactViewHolder> {
    private List<TipologieInfo> elementlist;
    private Activity context;
    private String[] colorcodes;

    public TipologiaListDialogAdapter(List<TipologieInfo> elementlist,Activity activity) {
        this.elementlist = elementlist;
        this.context = activity;
        // Loaded once here; each row's id_colore indexes this array, so it must lie within its
        // bounds.
        colorcodes=activity.getResources().getStringArray(R.array.color_code);
    }

    @Override
    public int getItemCount() {
        return elementlist.size();
    }

    @Override
    public void onBindViewHolder(TipologieListAdapter.ContactViewHolder  contactViewHolder, int i) {
        TipologieInfo ci = elementlist.get(i);
        // Stored on the holder so the click listener reads the id back from the holder at click
        // time.
        contactViewHolder.id_tipologia = ci.id_tipologia;
        contactViewHolder.vTipologia.setText(ci.tipologia);
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        contactViewHolder.vColore.setBackgroundColor(Color.parseColor(colorcodes[ci.id_colore]));

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The cast below means the adapter must be built with an EditBottleActivity, or a
                // tap throws ClassCastException.
                Long id_tipologia = contactViewHolder.id_tipologia;

                ((EditBottleActivity) context).setIdTipologia(id_tipologia);

            }
        });
    }

    @Override
    public TipologieListAdapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_tipologia, viewGroup, false);

        return new TipologieListAdapter.ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vTipologia;
        protected TextView vColore;
        protected Long id_tipologia;
        public CardView vcardView;

        public ContactViewHolder(View v) {
            super(v);

            vcardView =  (CardView)v.findViewById(R.id.card_view);
            vTipologia = (TextView)  v.findViewById(R.id.txt_tipologia);
            vColore = (TextView)  v.findViewById(R.id.icon_entry);
        }
    }
}
