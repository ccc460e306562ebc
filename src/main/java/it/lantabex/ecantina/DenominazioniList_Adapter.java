/*
 * Shows a list of DenominazioneInfo records as cards in a RecyclerView and opens
 * DenominazioniEditActivity for a tapped card. onCreateViewHolder inflates card_vitigno, and
 * ContactViewHolder caches its views. onBindViewHolder fills those views from the list entry and
 * stores the entry's id in the holder, which the click listener reads when tapped. The adapter
 * keeps the list it was given, so getItemCount follows that list's size.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class DenominazioniList_Adapter  extends RecyclerView.Adapter<DenominazioniList_Adapter.ContactViewHolder>  {
    private List<DenominazioneInfo> elementlist;
    /**
     * Activity used to start the edit screen from a card click.
     */
    private Activity context;

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        /**
         * Id of the entry last bound to this holder; each bind rewrites it because holders are
         * reused for other rows.
         */
        protected Long id_denominazione;
        protected TextView vDenominazione;
        public CardView vcardView;
        protected TextView vIniziale;

        public ContactViewHolder(View v) {

            super(v);
            vcardView = (CardView) v.findViewById(R.id.card_view);
            vDenominazione = (TextView) v.findViewById(R.id.txt_vitigno);
            vIniziale = (TextView) v.findViewById(R.id.icon_entry);
        }
    }

    public DenominazioniList_Adapter(List<DenominazioneInfo> elementlist, Activity activity) {

        this.elementlist = elementlist;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return elementlist.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
        DenominazioneInfo ci = elementlist.get(i);
        contactViewHolder.id_denominazione=ci.id_denominazione;
        contactViewHolder.vDenominazione.setText(ci.denominazione);
        // The first character of the name becomes the initial shown on the card. An empty name
        // would make substring throw, so each entry needs a name of at least one character.
        contactViewHolder.vIniziale.setText(ci.denominazione.substring(0,1));
        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read from the holder at click time, so a recycled card opens the entry it
                // currently shows, not the one it showed when first bound.
                Long id_denominazione=contactViewHolder.id_denominazione;
                Intent myIntent = new Intent(view.getContext(), DenominazioniEditActivity.class);
                // DenominazioniEditActivity reads this back with getLong; an absent id there
                // counts as 0.
                myIntent.putExtra("ID_DENOMINAZIONE", id_denominazione);
                context.startActivity(myIntent);
            }
        });

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_vitigno, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

}
