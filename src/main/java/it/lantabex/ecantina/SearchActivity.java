/*
 * Collects search filters (a label text, a cellar text and a type id) and hands them back to the
 * calling activity as result extras. The caller's current values arrive in the starting intent
 * under ETICHETTA, CANTINA and ID_TIPOLOGIA. They prefill the two text fields and preselect the
 * type spinner, and the spinner listener keeps id_tipologia in step with the selection. The save
 * menu item returns the edited values and the clear item returns empty strings and 0; both finish
 * with RESULT_OK under the same extra keys.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{

    Spinner spinner_tipologia;
    /**
     * Selected type id, where 0 means no type filter. It is read from the intent before the
     * spinner is loaded, so loadSpinnerData can preselect it.
     */
    Long id_tipologia = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        String sEtichetta = getIntent().getStringExtra("ETICHETTA");
        String sCantina = getIntent().getStringExtra("CANTINA");
        // getLongExtra yields 0 when the caller sends no type, and then loadSpinnerData skips the
        // preselection.
        id_tipologia = getIntent().getLongExtra("ID_TIPOLOGIA",0);

        if ((sEtichetta != null) && (sEtichetta.length() != 0)) {
            ((EditText) findViewById(R.id.txt_etichetta)).setText(sEtichetta);
        }

        if ((sCantina != null) && (sCantina.length() != 0)) {
            ((EditText) findViewById(R.id.txt_cantina)).setText(sCantina);
        }

        spinner_tipologia = (Spinner) findViewById(R.id.spinner_tipologia);
        spinner_tipologia.setOnItemSelectedListener(this);
        loadSpinnerData();

        setToolbar();
    }


    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.cerca);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){

        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch(item.getItemId())
        {

            case android.R.id.home:
                finish();
                break;

            case R.id.action_salva:

                Intent returnIntent = new Intent();
                returnIntent.putExtra("ETICHETTA",((EditText) findViewById(R.id.txt_etichetta)).getText().toString());
                returnIntent.putExtra("CANTINA",((EditText) findViewById(R.id.txt_cantina)).getText().toString());
                // id_tipologia holds whatever onItemSelected or onNothingSelected last stored.
                returnIntent.putExtra("ID_TIPOLOGIA",id_tipologia);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
                break;

            case R.id.action_pulisci:

                Intent returnIntentClear = new Intent();
                // Clearing still answers RESULT_OK rather than cancelling, so the caller receives
                // an explicit reset of all three filters.
                returnIntentClear.putExtra("ETICHETTA","");
                returnIntentClear.putExtra("CANTINA","");
                returnIntentClear.putExtra("ID_TIPOLOGIA",0L);
                setResult(Activity.RESULT_OK,returnIntentClear);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSpinnerData() {
        // database handler
        DatabaseHelper db = new DatabaseHelper(this);

        // Spinner Drop down elements
        List<TipologieInfo> tipologie = db.GetListTipologie(1);

        // Creating adapter for spinner
        TipologieSpinnerAdapter tipologieAdapter = new TipologieSpinnerAdapter(this, android.R.layout.simple_spinner_item, tipologie);

        // Drop down layout style - list view with radio button
        tipologieAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_tipologia.setAdapter(tipologieAdapter);

        // 0 is the no-filter value, so only a real id is turned into a row index through the
        // adapter's getPosFromId.
        if (id_tipologia != 0L)
        {
            spinner_tipologia.setSelection(tipologieAdapter.getPosFromId(id_tipologia));
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
    {
        // On selecting a spinner item
        TipologieInfo selected = (TipologieInfo) parentView.getItemAtPosition(position);
        // Takes the id from the row's TipologieInfo object, so the spinner's own id argument is
        // not used.
        id_tipologia = selected.id_tipologia;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Falls back to 0, the same no-filter value the clear action returns.
        id_tipologia = 0L;
    }
}
