package it.lantabex.ecantina;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

/**
 * Edits one cellar. An id of 0, or none, means a new cellar; any other id loads that row and
 * saves back to it.
 */
public class EditCellarActivity extends AppCompatActivity {
    private long id_cantina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editcellar);
        id_cantina = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_cantina = extras.getLong("ID_CANTINA");
            if (id_cantina != 0) {
                DatabaseHelper mDbHelper = new DatabaseHelper(this);
                CellarInfo cellar = mDbHelper.GetCellarInfo(id_cantina);
                setField(R.id.txt_cantina, cellar.cantina);
                setField(R.id.txt_nazione, cellar.nazione);
                setField(R.id.txt_regione, cellar.regione);
                setField(R.id.txt_indirizzo, cellar.indirizzo);
                setField(R.id.txt_telefono_1, cellar.telefono_1);
                setField(R.id.txt_telefono_2, cellar.telefono_2);
                setField(R.id.txt_sito_web, cellar.sito_web);
                setField(R.id.txt_email, cellar.email);
                setField(R.id.txt_commento, cellar.commento);
                setField(R.id.txt_latitudine, String.valueOf(cellar.latitudine));
                setField(R.id.txt_longitudine, String.valueOf(cellar.longitudine));
                ((RatingBar) findViewById(R.id.ratingBar)).setRating(cellar.voto);
            }
        }
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.cantina);
    }

    private void setField(int id, String value) {
        ((EditText) findViewById(id)).setText(value);
    }

    private String getField(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editcellar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete:
                Delete();
                break;
            case R.id.action_salva:
                if (Update()) finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The name is required. Empty coordinates are saved as 0.
     */
    private boolean Update() {
        CellarInfo cellar = new CellarInfo();
        cellar.cantina = getField(R.id.txt_cantina);
        if (cellar.cantina.length() == 0) {
            Snackbar.make(findViewById(android.R.id.content), R.string.msg_campo_cantina_empty, Snackbar.LENGTH_LONG).show();
            return false;
        }
        cellar.id_cantina = id_cantina;
        cellar.nazione = getField(R.id.txt_nazione);
        cellar.regione = getField(R.id.txt_regione);
        cellar.indirizzo = getField(R.id.txt_indirizzo);
        cellar.telefono_1 = getField(R.id.txt_telefono_1);
        cellar.telefono_2 = getField(R.id.txt_telefono_2);
        cellar.sito_web = getField(R.id.txt_sito_web);
        cellar.email = getField(R.id.txt_email);
        cellar.commento = getField(R.id.txt_commento);
        cellar.voto = ((RatingBar) findViewById(R.id.ratingBar)).getRating();
        String latitudine = getField(R.id.txt_latitudine);
        cellar.latitudine = latitudine.isEmpty() ? 0 : Double.parseDouble(latitudine);
        String longitudine = getField(R.id.txt_longitudine);
        cellar.longitudine = longitudine.isEmpty() ? 0 : Double.parseDouble(longitudine);
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        mDbHelper.SaveCellarInfo(cellar);
        return true;
    }

    private void Delete() {
        final DatabaseHelper mDbHelper = new DatabaseHelper(this);
        // A cellar that bottles use is not offered for deletion.
        if (mDbHelper.checkDeleteCellar(id_cantina)) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.cancella)
                    .setMessage(R.string.msg_conferma_cancella)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDbHelper.DeleteCellar(id_cantina);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.msg_impossibile_cancellare, Snackbar.LENGTH_LONG).show();
        }
    }
}
