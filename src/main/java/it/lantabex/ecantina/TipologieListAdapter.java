/*
 * Shows types as cards with a name and a color swatch in a RecyclerView, and each card opens
 * TipologieEditActivity for its type. Stable item ids come from the type's database id. The nested
 * holder class is also used by TipologiaListDialogAdapter.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TipologieListAdapter extends RecyclerView.Adapter<TipologieListAdapter.ContactViewHolder> {
    private List<TipologieInfo> elementlist;
    private Activity context;
    private String[] colorcodes;

    public TipologieListAdapter(List<TipologieInfo> elementlist,Activity activity) {
        this.elementlist = elementlist;
        this.context = activity;
        colorcodes=activity.getResources().getStringArray(R.array.color_code);
        // Must run before the adapter is attached to a RecyclerView; it lets the view match rows
        // across updates by getItemId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Auto-unboxes the Long id, so a row with a null id would throw NullPointerException.
        return elementlist.get(position).id_tipologia;
    }

    @Override
    public int getItemCount() {
        return elementlist.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        TipologieInfo ci = elementlist.get(i);
        contactViewHolder.id_tipologia = ci.id_tipologia;
        contactViewHolder.vTipologia.setText(ci.tipologia);
        // id_colore is unboxed and used as an array index, so it must be non-null and within the
        // color_code array.
        contactViewHolder.vColore.setBackgroundColor(Color.parseColor(colorcodes[ci.id_colore]));

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Long id_tipologia = contactViewHolder.id_tipologia;

                Intent myIntent = new Intent(view.getContext(), TipologieEditActivity.class);
                // The Long is stored as a long extra, which TipologieEditActivity reads with
                // getLong to load the record.
                myIntent.putExtra("ID_TIPOLOGIA", id_tipologia);
                // No result is requested, so edits appear in this list only when its owner reloads
                // it.
                context.startActivity(myIntent);
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_tipologia, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Holds the card's views and the id of the row currently bound; the click listener reads that
     * id from here.
     */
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
