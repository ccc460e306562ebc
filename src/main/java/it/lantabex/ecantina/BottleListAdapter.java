package it.lantabex.ecantina;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * RecyclerView adapter listing bottles. Tapping a card opens EditBottleActivity for that bottle;
 * the drink button, shown on bottles in stock, opens BeviDialogFragment.
 */
public class BottleListAdapter extends RecyclerView.Adapter<BottleListAdapter.ContactViewHolder> {
    private List<BottleInfo> bottlelist;
    private AppCompatActivity context;
    private String[] colorcodes;

    public BottleListAdapter(List<BottleInfo> bottlelist, AppCompatActivity activity) {
        this.bottlelist = bottlelist;
        this.context = activity;
        colorcodes = activity.getResources().getStringArray(R.array.color_code);
    }

    @Override
    public int getItemCount() {
        return bottlelist.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
        BottleInfo ci = bottlelist.get(i);
        // Kept on the holder, so a recycled view opens the bottle it shows now.
        contactViewHolder.id_etichetta = ci.id_etichetta;
        contactViewHolder.vEtichetta.setText(ci.etichetta);
        contactViewHolder.vCantina.setText(ci.cantina);
        contactViewHolder.vAnnata.setText(ci.annata.toString());
        contactViewHolder.vQuantita.setText(ci.quantita.toString());
        contactViewHolder.vPrezzo.setText(String.format("%.2f €", ci.prezzo));
        contactViewHolder.vColore.setBackgroundColor(Color.parseColor(colorcodes[ci.id_tipologia_colore]));

        // The photo lies in the same Pictures/eCantina folder that EditBottleActivity writes.
        File photo = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "eCantina"),
                ci.immagine == null ? "" : ci.immagine);
        if (photo.isFile()) {
            ViewGroup.LayoutParams size = contactViewHolder.vImmagine.getLayoutParams();
            Picasso.with(context).load(photo).resize(size.width, size.height).centerInside()
                    .into(contactViewHolder.vImmagine);
        } else {
            contactViewHolder.vImmagine.setImageDrawable(null);
        }

        contactViewHolder.vBevi.setVisibility(ci.quantita > 0 ? View.VISIBLE : View.GONE);
        contactViewHolder.vBevi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeviDialogFragment.newInstance(contactViewHolder.id_etichetta)
                        .show(context.getSupportFragmentManager(), "BeviDialogFragment");
            }
        });

        contactViewHolder.vcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), EditBottleActivity.class);
                myIntent.putExtra("ID_ETICHETTA", contactViewHolder.id_etichetta.longValue());
                context.startActivity(myIntent);
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_bottle, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Holds the card's views and the id of the bottle it currently shows.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected Long id_etichetta;
        protected TextView vEtichetta;
        protected TextView vCantina;
        protected TextView vAnnata;
        protected TextView vQuantita;
        protected TextView vPrezzo;
        protected TextView vColore;
        protected ImageView vImmagine;
        protected Button vBevi;
        public CardView vcardView;

        public ContactViewHolder(View v) {
            super(v);
            vcardView = (CardView) v.findViewById(R.id.card_view);
            vEtichetta = (TextView) v.findViewById(R.id.txt_etichetta);
            vCantina = (TextView) v.findViewById(R.id.txt_cantina);
            vAnnata = (TextView) v.findViewById(R.id.txt_annata);
            vQuantita = (TextView) v.findViewById(R.id.txt_quantita);
            vPrezzo = (TextView) v.findViewById(R.id.txt_prezzo);
            vColore = (TextView) v.findViewById(R.id.color);
            vImmagine = (ImageView) v.findViewById(R.id.img_etichetta);
            vBevi = (Button) v.findViewById(R.id.button_bevi);
        }
    }
}
