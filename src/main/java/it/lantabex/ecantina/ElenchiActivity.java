package it.lantabex.ecantina;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * Lists the cellars, the types or the denominations, as the main menu item in ELENCO says, with
 * a button that opens the editor for a new one. The list is read again on every resume.
 */
public class ElenchiActivity extends AppCompatActivity {

    private int elenco;
    private RecyclerView recList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        elenco = getIntent().getIntExtra("ELENCO", R.id.action_cantine);

        final Class<?> editor;
        int title;
        if (elenco == R.id.action_tipologie) {
            editor = TipologieEditActivity.class;
            title = R.string.tipologie;
        } else if (elenco == R.id.action_denominazioni) {
            editor = DenominazioniEditActivity.class;
            title = R.string.denominazioni;
        } else {
            editor = EditCellarActivity.class;
            title = R.string.cantine;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(title);

        recList = (RecyclerView) findViewById(R.id.cardList);
        recList.setLayoutManager(new LinearLayoutManager(this));

        Button button_aggiungi = (Button) findViewById(R.id.button_aggiungi);
        button_aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(view.getContext(), editor));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        if (elenco == R.id.action_tipologie) {
            recList.setAdapter(new TipologieListAdapter(mDbHelper.GetListTipologie(0), this));
        } else if (elenco == R.id.action_denominazioni) {
            recList.setAdapter(new DenominazioniList_Adapter(mDbHelper.GetListDenominazioni(), this));
        } else {
            recList.setAdapter(new CellarListAdapter(mDbHelper.GetListCellar(), this));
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
