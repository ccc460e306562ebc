/*
 * Edits one denominazione record. The caller passes its id as the ID_DENOMINAZIONE extra, and
 * onCreate loads that record through DatabaseHelper into the two text fields. The toolbar menu
 * then either saves the fields back or deletes the record. Both Update and Delete use the id read
 * at start, so they act on the record that was opened, or on id 0 when no id was passed.
 */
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

public class DenominazioniEditActivity extends AppCompatActivity {
    private long id_denominazione;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_denominazioniedit);
        // Zero marks that no existing record was opened; it stays zero when the caller sends no
        // extras at all.
        id_denominazione=0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //Extract the data
            id_denominazione = extras.getLong("ID_DENOMINAZIONE");
            if(id_denominazione!=0) {
                DatabaseHelper mDbHelper = new DatabaseHelper(this);
                DenominazioneInfo denominazione = mDbHelper.GetDenominazioneInfo(id_denominazione);
                ((EditText) findViewById(R.id.txt_vitigno)).setText(denominazione.denominazione);
                ((EditText) findViewById(R.id.txt_commento)).setText(denominazione.commento);
            }
        }
        // The toolbar is looked up in the inflated layout, so this must follow setContentView.
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.denominazioni);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editcellar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the super call below, whose result is returned whether or
        // not the item was handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete:
                Delete();
                break;
            case R.id.action_salva:
                // When Update refuses an empty name the activity stays open, so the user can
                // correct the field.
                if(Update()) finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a DenominazioneInfo from the fields and hands it to SaveDenominazione with the id
     * read in onCreate. It returns true only after that call. On an empty name it shows a message,
     * saves nothing and returns false. The comment may be empty.
     */
    private boolean Update() {
        boolean itisok = false;
        DenominazioneInfo denominazione=new DenominazioneInfo();
        denominazione.denominazione=((EditText)findViewById(R.id.txt_vitigno)).getText().toString();
        // check if required field has value
        if(denominazione.denominazione.length()==0) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), R.string.msg_campo_denominazione_empty , Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        else
        {
            denominazione.id_denominazione=id_denominazione;
            denominazione.commento=((EditText)findViewById(R.id.txt_commento)).getText().toString();
            DatabaseHelper mDbHelper = new DatabaseHelper(this);
            mDbHelper.SaveDenominazione(denominazione);
            itisok=true;
        }
        return itisok;
    }

    /**
     * Asks DatabaseHelper whether the record may be deleted. Only then does a confirmation dialog
     * appear, and only its positive button deletes and closes. No leaves everything as is, and a
     * refused check shows a message instead.
     */
    private void Delete() {
        // Declared final so the dialog's anonymous listener can use the same helper.
        final DatabaseHelper mDbHelper = new DatabaseHelper(this);
        if(mDbHelper.checkDeleteDenominazione(id_denominazione))
        {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.cancella)
                    .setMessage(R.string.msg_conferma_cancella)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDbHelper.DeleteDenominazione(id_denominazione);
                            finish();
                        }

                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
        else
        {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.msg_impossibile_cancellare , Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
