/*
 * Creates or edits one type: its name, its comment and a color index into the color_code array. An
 * ID_TIPOLOGIA extra other than 0 loads that record into the form, while 0 or no extras starts a
 * blank record. The color button opens ColorListActivity, and the chosen index returns through
 * onActivityResult to repaint the swatch. Save validates the name and writes through SaveTipologia
 * with the current id (0 for a new record). Delete first asks checkDeleteTipologia and then
 * confirms with a dialog.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class TipologieEditActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to recognise the color picker's reply.
     */
    static final int COLOR_REQUEST = 1001;

    private long id_tipologia;
    /**
     * Index into R.array.color_code; it stays 0 by default, so a new type starts with the first
     * color.
     */
    private int id_colore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittipologie);

        //get the intent values
        id_tipologia = 0;
        id_colore = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Bundle.getLong returns 0 when the key is missing, so extras without ID_TIPOLOGIA
            // also mean a new record.
            id_tipologia = extras.getLong("ID_TIPOLOGIA");

            if (id_tipologia != 0)
            {
                // carica le info sulla tipologia
                DatabaseHelper mDbHelper = new DatabaseHelper(this);

                TipologieInfo tipologia=mDbHelper.GetTipologiaInfo(id_tipologia);

                ((EditText) findViewById(R.id.txt_tipologia)).setText(tipologia.tipologia);
                ((EditText) findViewById(R.id.txt_commento)).setText(tipologia.commento);

                // Must be set before the setColor call below, which paints the swatch from this
                // index.
                id_colore=tipologia.id_colore;
            }

        }

        setColor();

        setToolbar();

        // Built once and captured by the listener as an effectively final local, so every click
        // reuses it.
        Intent intent = new Intent(this,ColorListActivity.class);
        TextView btn = (TextView) findViewById(R.id.txt_button_color);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(intent, COLOR_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // A cancelled pick fails this check and keeps the previous color.
        if (requestCode == COLOR_REQUEST && resultCode == Activity.RESULT_OK)
        {
            // Defaults to 0, the first color, if the extra is absent.
            id_colore=data.getIntExtra(ColorListActivity.RESULT_COLORCODE,0);

            setColor();
        }
    }

    protected void setColor()
    {
        String[] colorcodes=getResources().getStringArray(R.array.color_code);

        TextView v_textview = (TextView) findViewById(R.id.color);

        // An index past the array's end throws ArrayIndexOutOfBoundsException, and a malformed
        // code makes parseColor throw.
        v_textview.setBackgroundColor(Color.parseColor(colorcodes[id_colore]));
    }

    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        getSupportActionBar().setTitle(R.string.tipologie);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_editcellar, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.action_salva:
                // The activity closes only after a successful save; a blank name keeps the form
                // open and shows the Snackbar.
                if (Update())
                    finish();
                break;

            case R.id.action_delete:
                Delete();
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private boolean Update()
    {
        TipologieInfo tipologie =new TipologieInfo();

        tipologie.tipologia = ((EditText) findViewById(R.id.txt_tipologia)).getText().toString();

        // Only an empty string is rejected; a name made of spaces, such as "  ", has length 2 and
        // passes.
        if (tipologie.tipologia.length()==0)
        {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content), R.string.msg_campo_tipologia_empty, Snackbar.LENGTH_LONG);
            snackbar.show();

            return false;
        }

        // 0 here marks a record that was opened without an existing id.
        tipologie.id_tipologia=id_tipologia;
        tipologie.commento = ((EditText) findViewById(R.id.txt_commento)).getText().toString();
        tipologie.id_colore=id_colore;

        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        mDbHelper.SaveTipologia(tipologie);

        return true;
    }


    private void Delete()
    {
        final DatabaseHelper mDbHelper = new DatabaseHelper(this);

        // The helper decides whether the type may be removed; when it returns false, no dialog
        // appears and a Snackbar explains why.
        if (mDbHelper.checkDeleteTipologia(id_tipologia)) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.cancella)
                    .setMessage(R.string.msg_conferma_cancella)
                    .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on the positive button, and the activity then finishes
                            // because its record is gone.
                            mDbHelper.DeleteTipologia(id_tipologia);
                            finish();
                        }

                    })
                    .setNegativeButton(R.string.no, null)
                    .show();

        }
        else
        {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.main_content), R.string.msg_impossibile_cancellare, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }


}
