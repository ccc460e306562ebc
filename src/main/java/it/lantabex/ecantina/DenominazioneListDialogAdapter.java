/*
 * Lists denominations as cards, each showing the name and its first character. A tap passes the
 * chosen id to the hosting EditBottleActivity through setIdDenominazione. Cards are inflated from
 * the card_vitigno layout and held in DenominazioniList_Adapter.ContactViewHolder.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class DenominazioneListDialogAdapter extends RecyclerView.Adapter<DenominazioniList_Adapter.ContactViewHolder> {

    private List<DenominazioneInfo> elementlist;
    private Activity context;

    public DenominazioneListDialogAdapter(List<DenominazioneInfo> elementlist, Activity activity){
        this.elementlist = elementlist;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return elementlist.size();
    }

    @Override
    public void onBindViewHolder(final DenominazioniList_Adapter.ContactViewHolder contactViewHolder, int i) {
        final DenominazioneInfo ci = elementlist.get(i);
        // Kept on the holder so the click handler reads the id of the row that the reused holder
        // now shows.
        contactViewHolder.id_denominazione = ci.id_denominazione;
        contactViewHolder.vDenominazione.setText(ci.denominazione);
        // substring(0, 1) needs a non-empty name, or it throws. For example, "abc" gives "a",
        // keeping the original case.
        contactViewHolder.vIniziale.setText(ci.denominazione.substring(0, 1));

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity must be an EditBottleActivity, or the cast below fails when a
                // card is tapped.
                Long id_denominazione = contactViewHolder.id_denominazione;
                ((EditBottleActivity)context).setIdDenominazione(id_denominazione);
            }
        });
    }

    @Override
    public DenominazioniList_Adapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_vitigno, viewGroup, false);

        return new DenominazioniList_Adapter.ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected Long id_denominazione;
        protected TextView vDenominazione;
        protected TextView vIniziale;

        public CardView vcardView;



        /**
         * Looks up the card view, the name text under txt_vitigno and the initial under
         * icon_entry.
         */
        public ContactViewHolder(View v) {
            super(v);
            vcardView =  (CardView)v.findViewById(R.id.card_view);
            vDenominazione =  (TextView)v.findViewById(R.id.txt_vitigno);
            vIniziale = (TextView)  v.findViewById(R.id.icon_entry);
        }
    }
}
