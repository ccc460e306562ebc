/*
 * Edits or creates a bottle (etichetta). onCreate reads the ID_ETICHETTA extra, and once the
 * header image is laid out, readBottle loads the stored bottle into the form. Cellar, tipologia
 * and denominazione are picked through dialog fragments shown under fixed tags; the setId methods
 * store the chosen id, show its name and dismiss the dialog with the matching tag. Photos are
 * taken by the camera app into the app's pictures folder. photoFileName is the image shown,
 * old_photoFileName the one loaded from the database, and new_photoFileName the file being
 * captured.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditBottleActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    static final int TAKE_PICTURE = 1;
    /**
     * File name, not a path, of the image currently shown; empty when there is none. Every photo
     * file lives in the eCantina folder under the app's external pictures directory.
     */
    public String photoFileName;
    /**
     * The launching intent, handed back as result data by each menu action that sets a result.
     */
    private Intent myIntentToReturn;
    /**
     * Name loaded from the database. Cancel and re-capture compare against it so they keep the
     * stored photo on disk.
     */
    public String old_photoFileName;
    private Toolbar toolbar;
    /**
     * Name given to the camera before it is launched; it must survive recreation so the result can
     * adopt it.
     */
    public String new_photoFileName;
    /**
     * Name of the photo subfolder, also used as the log tag.
     */
    public final String APP_TAG = "eCantina";
    FragmentManager fm = getSupportFragmentManager();
    /**
     * Ids of the bottle and of its chosen cellar, tipologia and denominazione; zero means not set,
     * and a zero id_tipologia blocks saving.
     */
    long id_etichetta,id_cantina,id_tipologia,id_denominazione;
    private BitmapUtility bitmapUtility;

    public EditBottleActivity() {
        this.old_photoFileName="";
        this.bitmapUtility = new BitmapUtility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        if (savedInstanceState != null) {
            // Restores the name the camera may be writing to, in case the activity was recreated
            // while the camera app was in front.
            new_photoFileName = savedInstanceState.getString("NEW_PHOTO");
        }
        setContentView(R.layout.activity_editbottle);
        myIntentToReturn = getIntent();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //Extract the data
            id_etichetta = extras.getLong("ID_ETICHETTA");
        }
        final ImageView mImageView = (ImageView) findViewById(R.id.header);
        ViewTreeObserver observer = mImageView.getViewTreeObserver();
        // readBottle runs from the first layout pass because setImage sizes the photo to the
        // header's width and height, which are still zero before layout.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(id_etichetta!=0) {
                    readBottle(id_etichetta);
                }
                // Before Jelly Bean only the older remove method exists. Removing the listener
                // keeps later layout passes from reloading the bottle and overwriting the user's
                // edits.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        setToolbar();
        if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // The photo button gets a click handler only when the device reports a camera and some
            // activity handles ACTION_IMAGE_CAPTURE; otherwise tapping it does nothing.
            if(this.hasCamera()&&this.hasDefaultCameraApp(MediaStore.ACTION_IMAGE_CAPTURE)) {
                FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_add_a_photo);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        add_a_photo();
                    }
                });
            }
        }
        TextView btn = (TextView) findViewById(R.id.txt_button_cantina);
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellarListDialogFragment dFragment = new CellarListDialogFragment ();
                // The tag must match the one setIdCantina looks up, or the dialog stays open after
                // a pick.
                dFragment.show(fm, "CellarListFragment");
            }
        });
        TextView btn1 = (TextView) findViewById(R.id.txt_button_tipologia);
        btn1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipologiaListDialogFragment dFragment = new TipologiaListDialogFragment ();
                dFragment.show(fm, "TipologiaListFragment");
            }
        });
        TextView btn2 = (TextView) findViewById(R.id.txt_button_denominazione);
        btn2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DenominazioneListDialogFragment dFragment = new DenominazioneListDialogFragment ();
                dFragment.show(fm, "DenominazioneListFragment");
            }
        });
    }

    /**
     * The camera app may outlast this instance, so the name it writes to is kept for the result.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("NEW_PHOTO", new_photoFileName);
    }

    private void initVars() {
        photoFileName="";
        old_photoFileName="";
        id_etichetta=0;
        id_cantina=0;
        id_denominazione=0;
        id_tipologia=0;
    }

    private void setToolbar() {
        toolbar = (Toolbar)findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setTitle(R.string.etichetta);
    }

    /**
     * Fills the form from the stored bottle. The numeric fields and the comment are converted with
     * toString, so GetBottleInfo must return them non-null.
     */
    private void readBottle(Long p_id_etichetta) {
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        BottleInfo bottle=mDbHelper.GetBottleInfo(p_id_etichetta);
        //carica le immagini
        if(bottle.immagine==null||bottle.immagine.length()==0)
        {
            // A null image name is normalised to empty; the shown photo stays empty as set by
            // initVars.
            bottle.immagine="";
        }
        else
        {
            photoFileName=bottle.immagine;
            // Both names start equal, so the stored photo is recognised and kept if the user later
            // cancels or takes another picture.
            old_photoFileName=photoFileName;
            // Safe to size the image here only because readBottle is called from the layout
            // listener.
            setImage();
        }
        //visualizza info generali
        ((EditText)findViewById(R.id.txt_etichetta)).setText(bottle.etichetta);
        //visualizza cantina
        this.setIdCantina(bottle.id_cantina);
        //visualizza tipologia
        this.setIdTipologia(bottle.id_tipologia);
        //visualizza denominazione
        this.setIdDenominazione(bottle.id_denominazione);
        ((EditText)findViewById(R.id.txt_uvaggio)).setText(bottle.uvaggio);
        ((EditText)findViewById(R.id.txt_annata)).setText(bottle.annata.toString());
        ((EditText)findViewById(R.id.txt_gradazione)).setText(bottle.gradazione.toString());
        ((EditText)findViewById(R.id.txt_formato)).setText(bottle.formato.toString());
        ((EditText)findViewById(R.id.txt_quantita)).setText(bottle.quantita.toString());
        ((EditText)findViewById(R.id.txt_prezzo)).setText(bottle.prezzo.toString());
        ((RatingBar)findViewById(R.id.ratingBar)).setRating(bottle.voto);
        ((EditText)findViewById(R.id.txt_commento)).setText(bottle.commento.toString());
    }

    /**
     * Changes only the button text; id_cantina is left as it was.
     */
    public void setCellar(String s_cellar) {
        TextView btn = (TextView) findViewById(R.id.txt_button_cantina);
        btn.setText(s_cellar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED, myIntentToReturn);
                if(photoFileName.length()!=0)
                {
                    // A photo taken in this session and then discarded is removed from disk; the
                    // stored one named by old_photoFileName is kept.
                    if(photoFileName!=old_photoFileName)
                    {
                        DeleteImage(photoFileName);
                    }
                }
                finish();
                break;
            case R.id.action_delete:
                Delete();
                // Delete only opens the confirmation, so the result is set at once, before the
                // user answers.
                setResult(Activity.RESULT_OK, myIntentToReturn);
                break;
            case R.id.action_salva:
                // When validation fails the activity stays open with no result change, so the user
                // can fix the fields.
                if(this.Update())
                {
                    setResult(Activity.RESULT_OK, myIntentToReturn);
                    finish();
                }
                break;
            case R.id.action_share:
                Share();
                // Sharing leaves the activity open.
                setResult(Activity.RESULT_OK, myIntentToReturn);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the current photo with ACTION_SEND as image/jpeg through a chooser. Nothing happens
     * when the folder or file is missing. With an empty photoFileName the path ends in a separator
     * and names the folder itself, so isFile is false.
     */
    private void Share() {
        File mediaStorageDir = new File(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), APP_TAG);
        if (mediaStorageDir.exists()) {
            String file=mediaStorageDir.getPath() + File.separator + photoFileName;
            File ffile=new File(file);
            if (ffile.isFile()) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ffile));
                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, "Invia"));
            }
        }
    }

    /**
     * The label and tipologia are required. Empty numeric fields get defaults: gradazione, formato
     * and prezzo 0.0, annata the current year, quantita 1. Text that is not a number, such as
     * "14,5", shows a message and saves nothing. Returns true only after SaveBottleInfo.
     */
    private boolean Update() {
        boolean itisok = false;
        String etichetta= ((EditText)findViewById(R.id.txt_etichetta)).getText().toString();
        // check if required field has value
        if(etichetta.length()==0) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), R.string.msg_campo_etichetta_empty , Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        else
        {
            // check if required field has value
            if(this.id_tipologia==0) {
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), R.string.msg_campo_tipologia_empty , Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            else
            {
                //update bottle
                BottleInfo bottle=new BottleInfo();
                bottle.id_etichetta=this.id_etichetta;
                bottle.etichetta=etichetta;
                bottle.id_cantina=this.id_cantina;
                bottle.id_tipologia=this.id_tipologia;
                bottle.id_denominazione=this.id_denominazione;
                try {
                    if(!((EditText)findViewById(R.id.txt_gradazione)).getText().toString().isEmpty())
                    {
                        bottle.gradazione=Double.parseDouble(((EditText)findViewById(R.id.txt_gradazione)).getText().toString());
                    }
                    else
                    {
                        bottle.gradazione=0.0;
                    }
                    if(!((EditText)findViewById(R.id.txt_formato)).getText().toString().isEmpty())
                    {
                        bottle.formato=Double.parseDouble(((EditText)findViewById(R.id.txt_formato)).getText().toString());
                    }
                    else
                    {
                        bottle.formato=0.0;
                    }
                    if(!((EditText)findViewById(R.id.txt_annata)).getText().toString().isEmpty())
                    {
                        bottle.annata=Integer.parseInt(((EditText)findViewById(R.id.txt_annata)).getText().toString());
                    }
                    else
                    {
                        bottle.annata=Calendar.getInstance().get(Calendar.YEAR);
                    }
                    if(!((EditText)findViewById(R.id.txt_quantita)).getText().toString().isEmpty())
                    {
                        bottle.quantita=Integer.parseInt(((EditText)findViewById(R.id.txt_quantita)).getText().toString());
                    }
                    else
                    {
                        bottle.quantita=1;
                    }
                    if(!((EditText)findViewById(R.id.txt_prezzo)).getText().toString().isEmpty())
                    {
                        bottle.prezzo=Double.parseDouble(((EditText)findViewById(R.id.txt_prezzo)).getText().toString());
                    }
                    else
                    {
                        bottle.prezzo=0.0;
                    }
                } catch (NumberFormatException e) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), R.string.msg_valore_non_valido , Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return false;
                }
                bottle.uvaggio = ((EditText)findViewById(R.id.txt_uvaggio)).getText().toString();
                bottle.commento = ((EditText)findViewById(R.id.txt_commento)).getText().toString();
                bottle.voto = ((RatingBar)findViewById(R.id.ratingBar)).getRating();
                // Every save through this screen writes flag_preferiti as false.
                bottle.flag_preferiti=false;
                // May be empty when the bottle has no photo.
                bottle.immagine=photoFileName;
                DatabaseHelper mDbHelper = new DatabaseHelper(this);
                mDbHelper.SaveBottleInfo(bottle);
                itisok = true;
            }
        }
        return itisok;
    }

    /**
     * On confirmation it removes the photo file first and then the bottle row, and closes; No
     * leaves both untouched.
     */
    private void Delete() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.cancella)
                .setMessage(R.string.msg_conferma_cancella)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(photoFileName.length()!=0)
                        {
                            DeleteImage(photoFileName);
                        }
                        // The application context is passed because this inside the listener
                        // refers to the listener, not the activity.
                        DatabaseHelper mDbHelper = new DatabaseHelper(getApplicationContext());
                        mDbHelper.DeleteBottle(id_etichetta);
                        finish();
                    }

                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Removes the file named by photoFileName from the eCantina pictures folder when both the
     * folder and the file exist; a failed delete is ignored.
     */
    private void DeleteImage(String imageFile) {
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);
        if (mediaStorageDir.exists()) {
            String file=mediaStorageDir.getPath() + File.separator + photoFileName;
            File ffile=new File(file);
            if (ffile.exists()) {
                ffile.delete();
            }
        }
    }

    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    /**
     * True when at least one activity answers the action under MATCH_DEFAULT_ONLY, which is what a
     * plain startActivity would resolve to.
     */
    private boolean hasDefaultCameraApp(String action){
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    /**
     * The target name is chosen before launch and kept in new_photoFileName, because the camera
     * writes to the URI given here and the result intent is not read. When no activity resolves,
     * nothing is launched.
     */
    public void add_a_photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new_photoFileName=getOutputMediaFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoFileUri(new_photoFileName)); // set the image file name

        // Start the image capture intent to take photo
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, TAKE_PICTURE);
        }
    }
    /**
     * Returns null when external storage is not mounted. A failed mkdirs is only logged, and the
     * URI is still built.
     */
    public Uri getPhotoFileUri(String fileName) {
        Uri uriResult=null;
        if(isExternalStorageAvailable()) {
            File mediaStorageDir = new File(getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), APP_TAG);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(APP_TAG, "failed to create directory");
            }

            uriResult= Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + fileName));
        }
        return uriResult;
    }
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a name of IMG_, then year, month and day, an underscore, hour, minute and second,
     * then .jpg. Two photos taken within the same second get the same name.
     */
    private String getOutputMediaFile() {
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFile = "IMG_"+ timeStamp + ".jpg";
        return mediaFile;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture returns another code, so photoFileName keeps its old value.
        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {
                case TAKE_PICTURE:
                    // definisco il nome del file
                    if(photoFileName.length()!=0)
                    {
                        // With IMG_A stored, taking IMG_B makes it current; taking IMG_C then
                        // deletes IMG_B and shows IMG_C, while IMG_A stays until a save replaces
                        // it.
                        if(photoFileName!=old_photoFileName)
                        {
                            DeleteImage(photoFileName);
                        }
                    }
                    photoFileName=new_photoFileName;
                    setImage();
                    break;
            }
        }

    }
    /**
     * Loads the current photo with Picasso, resized to the header's laid-out size; centerInside
     * keeps the aspect ratio. Nothing is loaded when the file is absent.
     */
    public void setImage() {
        // imposto l'immagine cercandola sul path
        File mediaStorageDir = new File(getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), APP_TAG);
        if (mediaStorageDir.exists()) {
            String file=mediaStorageDir.getPath() + File.separator + photoFileName;
            ImageView mImageView = (ImageView) findViewById(R.id.header);
            File ffile=new File(file);
            if (ffile.exists()) {
                Picasso.with( this).load(ffile).
                        resize(mImageView.getWidth(), mImageView.getHeight()).
                        centerInside().
                        into(mImageView);
            }
        }
    }

    /**
     * Called by readBottle and after a pick; the lookup below also dismisses the cellar dialog if
     * it is open.
     */
    public void setIdCantina(Long p_idcantina) {
        this.id_cantina=p_idcantina;
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        CellarInfo cellar=mDbHelper.GetCellarInfo(id_cantina);
        TextView btn = (TextView) findViewById(R.id.txt_button_cantina);
        btn.setText(cellar.cantina);
        // Dismiss the selection dialog if it is shown
        Fragment prev = getSupportFragmentManager().findFragmentByTag("CellarListFragment");
        if (prev != null)
        {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }

    public void setIdTipologia(Long p_idtipologia) {
        this.id_tipologia=p_idtipologia;
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        TipologieInfo element = mDbHelper.GetTipologiaInfo(id_tipologia);
        TextView btn = (TextView) findViewById(R.id.txt_button_tipologia);
        btn.setText(element.tipologia);
        String[] colorcodes = this.getResources().getStringArray(R.array.color_code);
        TextView v_textview = (TextView) findViewById(R.id.color);
        // id_colore indexes the color_code string array, so it must be within that array's range
        // and the entry must be a colour string Color.parseColor accepts.
        v_textview.setBackgroundColor(Color.parseColor(colorcodes[element.id_colore.intValue()]));
        // Dismiss the selection dialog if it is shown
        Fragment prev = getSupportFragmentManager().findFragmentByTag("TipologiaListFragment");
        if (prev != null)
        {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }
    /**
     * Stores the id, shows the denominazione name and closes the denominazione dialog when
     * present; a zero id is passed straight to GetDenominazioneInfo.
     */
    public void setIdDenominazione(Long l_iddenominazione) {
        this.id_denominazione=l_iddenominazione;
        DatabaseHelper mDbHelper = new DatabaseHelper(this);
        DenominazioneInfo denominazione=mDbHelper.GetDenominazioneInfo(id_denominazione);
        TextView btn = (TextView) findViewById(R.id.txt_button_denominazione);
        btn.setText(denominazione.denominazione);
        // Dismiss the selection dialog if it is shown
        Fragment prev = getSupportFragmentManager().findFragmentByTag("DenominazioneListFragment");
        if (prev != null)
        {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }

}
