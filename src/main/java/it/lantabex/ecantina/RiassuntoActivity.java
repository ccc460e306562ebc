package it.lantabex.ecantina;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Summary of the cellar: the total of the bottles, then the quantity of each type (with its
 * colour) and of each vintage, in the order DatabaseHelper returns them.
 */
public class RiassuntoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riassunto);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.riassunto);

        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        int totale = mDbHelper.getRiassuntoCantina().get(0).intValue();
        ((TextView) findViewById(R.id.txt_totale)).setText(getString(R.string.totale_bottiglie, totale));

        String[] colorcodes = getResources().getStringArray(R.array.color_code);
        LinearLayout tipologie = (LinearLayout) findViewById(R.id.list_tipologie);
        for (RiassuntoCantinaInfo element : mDbHelper.getRiassuntoTipologie()) {
            View row = getLayoutInflater().inflate(R.layout.card_tipologia, tipologie, false);
            row.findViewById(R.id.icon_entry).setBackgroundColor(Color.parseColor(colorcodes[element.id_colore]));
            ((TextView) row.findViewById(R.id.txt_tipologia)).setText(element.tipologia + ": " + element.quantita.intValue());
            tipologie.addView(row);
        }

        LinearLayout annate = (LinearLayout) findViewById(R.id.list_annate);
        for (RiassuntoAnnateInfo element : mDbHelper.getRiassuntoAnnate()) {
            TextView row = new TextView(this);
            row.setText(element.annata + ": " + element.quantita.intValue());
            annate.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
