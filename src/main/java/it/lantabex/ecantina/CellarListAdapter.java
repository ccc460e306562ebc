/*
 * Feeds a RecyclerView with cellar rows. Each card shows the name, a round badge with the name's
 * first letter and a "nation, region" line, and tapping a card opens EditCellarActivity for that
 * cellar. onCreateViewHolder inflates card_cellar into a ContactViewHolder. onBindViewHolder fills
 * the holder from the list and attaches the click handler again on every bind.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

public class CellarListAdapter extends RecyclerView.Adapter<CellarListAdapter.ContactViewHolder> {
    /**
     * getRandomColor is called on every bind, so a badge can change color when its card is
     * rebound.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    private List<CellarInfo> cellarlist;
    private Activity context;
    ImageView letter;

    public CellarListAdapter(List<CellarInfo> cellarlist, Activity activity){
        this.cellarlist = cellarlist;
        this.context = activity;
        // Looks the badge id up in the activity's own layout; binding uses each holder's own badge
        // view instead.
        this.letter = (ImageView) this.context.findViewById(R.id.gmailitem_letter);
    }

    @Override
    public int getItemCount() {
        return cellarlist.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
        final CellarInfo ci = cellarlist.get(i);
        // The id is stored on the holder because holders are reused for other positions. The click
        // handler therefore reads the row the holder shows at tap time.
        contactViewHolder.id_cantina = ci.id_cantina;
        // Needs a non-empty name, because charAt(0) throws on an empty string. For example, "abc"
        // gives "A".
        String lettera = String.valueOf(ci.cantina.toUpperCase().charAt(0));
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(lettera, generator.getRandomColor());
        contactViewHolder.letter.setImageDrawable(drawable);
        contactViewHolder.vCantina.setText(ci.cantina);
        // String concatenation turns a null nation or region into the text "null".
        contactViewHolder.vNazione_Regione.setText(ci.nazione + ", " + ci.regione);

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Long id_cantina = contactViewHolder.id_cantina;
                  Intent myIntent = new Intent(view.getContext(), EditCellarActivity.class);
                  // The id is sent as a Long extra under the key ID_CANTINA.
                  myIntent.putExtra("ID_CANTINA", id_cantina);
                  context.startActivity(myIntent);
              }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_cellar, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected Long id_cantina;
        protected TextView vCantina;
        protected TextView vNazione_Regione;
        protected ImageView letter;

        public CardView vcardView;



        public ContactViewHolder(View v) {
            super(v);
            vcardView =  (CardView)v.findViewById(R.id.card_view);
            vCantina =  (TextView)v.findViewById(R.id.txt_cantina);
            vNazione_Regione =  (TextView)v.findViewById(R.id.txt_nazione_regione);
            // itemView is the same view as v, set by super(v).
            letter = (ImageView)  itemView.findViewById(R.id.gmailitem_letter);
        }
    }
}
