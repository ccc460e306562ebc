/*
 * Lists cellars in the same card layout as CellarListAdapter. A tap here hands the chosen cellar
 * id to the hosting EditBottleActivity through setIdCantina instead of opening an editor.
 * CellarListDialogFragment creates a new instance, with its activity, each time it resumes.
 */
package it.lantabex.ecantina;

import android.app.Activity;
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

public class CellarListDialogAdapter extends RecyclerView.Adapter<CellarListDialogAdapter.ContactViewHolder> {
    /**
     * A random color is drawn on each bind, so a badge's color is not stable across rebinds.
     */
    ColorGenerator generator = ColorGenerator.MATERIAL;
    private List<CellarInfo> cellarlist;
    private Activity context;
    ImageView letter;

    public CellarListDialogAdapter(List<CellarInfo> cellarlist, Activity activity){
        this.cellarlist = cellarlist;
        this.context = activity;
        // Looks the badge id up in the activity's layout; each card uses its holder's own badge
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
        // Kept on the holder so the click handler sends the id of the row the reused holder
        // currently shows.
        contactViewHolder.id_cantina = ci.id_cantina;
        // The name must be non-empty, or charAt(0) throws.
        String lettera = String.valueOf(ci.cantina.toUpperCase().charAt(0));
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(lettera, generator.getRandomColor());
        contactViewHolder.letter.setImageDrawable(drawable);
        contactViewHolder.vCantina.setText(ci.cantina);
        contactViewHolder.vNazione_Regione.setText(ci.nazione + ", " + ci.regione);

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity passed to the constructor must be an EditBottleActivity. Any other
                // host makes the cast below throw ClassCastException when a card is tapped.
                Long id_cantina = contactViewHolder.id_cantina;
                ((EditBottleActivity)context).setIdCantina(id_cantina);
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
            letter = (ImageView)  itemView.findViewById(R.id.gmailitem_letter);
        }
    }
}
