/*
 * Drives the bottle editor under Robolectric against the real database. Each test opens the editor
 * through open and edits fields with the TestData helpers. It then saves through save, which fires
 * the save menu item and drains the main looper before the database is read back. setUp seeds one
 * cellar, type and denomination before every test, so the editor's picks have rows to point at.
 * The photo tests call withCameraApp before opening the editor, so ACTION_IMAGE_CAPTURE resolves
 * to an activity and external storage reads as mounted; takePhoto then plays the camera's side of
 * the exchange.
 */
package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.cellar;
import static it.lantabex.ecantina.TestData.confirm;
import static it.lantabex.ecantina.TestData.db;
import static it.lantabex.ecantina.TestData.denominazione;
import static it.lantabex.ecantina.TestData.idle;
import static it.lantabex.ecantina.TestData.set;
import static it.lantabex.ecantina.TestData.shows;
import static it.lantabex.ecantina.TestData.text;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditBottleActivityTest {

    /**
     * Ids returned by the TestData helpers. The database is empty when each test starts, so all
     * three are 1, the first row of their own tables.
     */
    private long langhe;
    private long rosso;
    private long docg;

    @Before
    public void setUp() {
        // Country and region are filled because the editor's cellar button later shows this row by
        // its name.
        langhe = cellar("Langhe", "Italia", "Piemonte");
        rosso = tipologia("Rosso", 0);
        docg = denominazione("DOCG");
    }

    /**
     * An id of 0 opens the editor on a new bottle with no ID_ETICHETTA extra; any other id names
     * an existing row.
     */
    private static EditBottleActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBottleActivity.class);
        if (id != 0) {
            intent.putExtra("ID_ETICHETTA", id);
        }
        // setup() takes the activity through create, start and resume; idle then runs whatever it
        // posted meanwhile, before the test reads or edits its views.
        EditBottleActivity editor = Robolectric.buildActivity(EditBottleActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static void save(Activity editor) {
        // Calls the handler with a fake item instead of going through the toolbar, so it works
        // whether or not the menu was inflated.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        idle();
    }

    @Test
    public void aNewBottleIsSavedWithItsPicksAndFields() {
        EditBottleActivity editor = open(0);
        set(editor, R.id.txt_etichetta, "Barolo");
        editor.setIdCantina(langhe);
        editor.setIdTipologia(rosso);
        editor.setIdDenominazione(docg);
        set(editor, R.id.txt_uvaggio, "Nebbiolo");
        set(editor, R.id.txt_annata, "2015");
        set(editor, R.id.txt_gradazione, "14.5");
        set(editor, R.id.txt_formato, "0.75");
        set(editor, R.id.txt_quantita, "6");
        set(editor, R.id.txt_prezzo, "45.5");
        set(editor, R.id.txt_commento, "austero");
        ((RatingBar) editor.findViewById(R.id.ratingBar)).setRating(4.5f);
        save(editor);

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The first bottle saved into an empty table gets id 1.
        BottleInfo saved = db().GetBottleInfo(1L);
        assertEquals("Barolo", saved.etichetta);
        // The ids are boxed so both sides are compared as Long objects.
        assertEquals(Long.valueOf(langhe), saved.id_cantina);
        assertEquals(Long.valueOf(rosso), saved.id_tipologia);
        assertEquals(Long.valueOf(docg), saved.id_denominazione);
        assertEquals("Nebbiolo", saved.uvaggio);
        assertEquals(Integer.valueOf(2015), saved.annata);
        // A delta of 0 demands exact equality; 14.5, 0.75 and 45.5 are exact binary fractions
        // (29/2, 3/4, 91/2), so parsing the typed text gives exactly these doubles.
        assertEquals(14.5, saved.gradazione, 0);
        assertEquals(0.75, saved.formato, 0);
        assertEquals(Integer.valueOf(6), saved.quantita);
        assertEquals(45.5, saved.prezzo, 0);
        assertEquals("austero", saved.commento);
        assertEquals(4.5f, saved.voto, 0);
    }

    @Test
    public void anEmptyLabelAMissingTypeOrANonNumberIsRefusedAndEmptyNumbersTakeTheDefaults() {
        EditBottleActivity editor = open(0);
        // With every field empty, the label message is the one shown, so the label is checked
        // before the type.
        save(editor);
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_campo_etichetta_empty)));
        set(editor, R.id.txt_etichetta, "Barolo");
        save(editor);
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_campo_tipologia_empty)));
        assertFalse(editor.isFinishing());
        // Adding the row counts of the two list queries, with first argument 0 and 1, shows no
        // bottle was written by either refused save.
        assertEquals(0, db().GetListBottle(0, 0L, "").size() + db().GetListBottle(1, 0L, "").size());

        // Once a type is set, the next refusal can only come from the comma decimal "14,5", which
        // does not parse as a number.
        editor.setIdTipologia(rosso);
        set(editor, R.id.txt_gradazione, "14,5");
        save(editor);
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_valore_non_valido)));
        assertFalse(editor.isFinishing());
        // Reading an id with no row yields an object whose label is null, which is how the tests
        // tell that nothing was stored.
        assertEquals(null, db().GetBottleInfo(1L).etichetta);

        set(editor, R.id.txt_gradazione, "");
        // Clearing the bad value lets the save go through with every other number field left
        // empty.
        save(editor);
        BottleInfo saved = db().GetBottleInfo(1L);
        // Empty numeric fields take defaults: 0.0 for strength, size and price, 1 for quantity and
        // the current calendar year for the vintage.
        assertEquals(0.0, saved.gradazione, 0);
        assertEquals(0.0, saved.formato, 0);
        assertEquals(0.0, saved.prezzo, 0);
        assertEquals(Integer.valueOf(1), saved.quantita);
        assertEquals(Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR)), saved.annata);
    }

    @Test
    public void anExistingBottleOpensWithItsFieldsAndSavesBackToItsRow() {
        // TestData.bottle always writes strength 13.5, which is why the editor must show "13.5"
        // without the test setting it.
        TestData.bottle("Barolo", langhe, rosso, 2015, 6);
        EditBottleActivity editor = open(1);
        assertEquals("Barolo", text(editor, R.id.txt_etichetta));
        // The picks are shown by name on their buttons, read back from the cellar and type rows by
        // id.
        assertEquals("Langhe", text(editor, R.id.txt_button_cantina));
        assertEquals("Rosso", text(editor, R.id.txt_button_tipologia));
        assertEquals("2015", text(editor, R.id.txt_annata));
        assertEquals("6", text(editor, R.id.txt_quantita));
        assertEquals("13.5", text(editor, R.id.txt_gradazione));

        set(editor, R.id.txt_quantita, "5");
        save(editor);
        // A single row holding 5 shows the save updated the existing bottle instead of adding a
        // second one.
        List<BottleInfo> bottles = db().GetListBottle(1, 0L, "");
        assertEquals(1, bottles.size());
        assertEquals(Integer.valueOf(5), bottles.get(0).quantita);
    }

    /** Plays the camera app: writes a JPEG where EXTRA_OUTPUT points and answers RESULT_OK. */
    private static File takePhoto(EditBottleActivity editor) throws Exception {
        // Clicking the add-photo button makes the editor start the capture intent for a result,
        // which the shadow records.
        editor.findViewById(R.id.fab_add_a_photo).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to EXTRA_OUTPUT, a file Uri, so the test writes the image at
        // that path itself.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The target folder must be eCantina inside the public Pictures directory.
        assertEquals("eCantina", photo.getParentFile().getName());
        assertEquals(Environment.DIRECTORY_PICTURES, photo.getParentFile().getParentFile().getName());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG at quality 90 gives the image loader something it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply carries an empty intent, as a camera given EXTRA_OUTPUT does, so the editor
        // has to remember which path it asked for.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return photo;
    }

    /**
     * Plays the device's media scanner, to which Android hands a file:// photo Uri of an app that
     * targets below 30: it leaves the Uri as it is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Builds a file Uri from the path passed as arg, so the share intent ends up carrying
            // Uri.fromFile of the photo itself.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * onCreate returns true so the provider counts as started; the remaining operations are
         * stubs that no test relies on.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void withCameraApp() {
        // Registering under MediaStore.AUTHORITY routes calls meant for the media store to
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The editor sees a camera feature and one activity resolving ACTION_IMAGE_CAPTURE.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Without a mounted state, external storage would not be available for the photo folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aPhotoIsShownSavedSharedAndDeletedWithTheBottle() throws Exception {
        withCameraApp();
        EditBottleActivity editor = open(0);
        File photo = takePhoto(editor);
        ImageView header = (ImageView) editor.findViewById(R.id.header);
        // Waits for the header image at most 100 rounds, 20 ms of real time plus 250 ms of looper
        // time each, stopping as soon as a drawable is set.
        for (int i = 0; i < 100 && header.getDrawable() == null; i++) {
            Thread.sleep(20); // Picasso decodes on its own threads and delivers in batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(header.getDrawable());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The share item starts a chooser, and the send intent is inside it as EXTRA_INTENT.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared stream is the file Uri of the photo just taken, as handed back by
        // MediaScanner.
        assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));

        set(editor, R.id.txt_etichetta, "Barolo");
        editor.setIdTipologia(rosso);
        save(editor);
        // Only the file name is stored in the row, not its full path.
        assertEquals(photo.getName(), db().GetBottleInfo(1L).immagine);

        // Reopens the saved bottle, id 1, to delete it.
        editor = open(1);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The delete only happens after the confirmation dialog is answered yes.
        confirm();
        assertTrue(editor.isFinishing());
        assertEquals(null, db().GetBottleInfo(1L).etichetta);
        // Deleting the bottle also removes its photo file from storage.
        assertFalse(photo.exists());
    }

    @Test
    public void aPhotoTakenWhileTheEditorIsRecreatedIsKept() throws Exception {
        withCameraApp();
        // Built without an intent, so the editor starts on a new bottle.
        ActivityController<EditBottleActivity> controller = Robolectric.buildActivity(EditBottleActivity.class).setup();
        controller.get().findViewById(R.id.fab_add_a_photo).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The activity is destroyed and rebuilt while the capture is pending. Because the result
        // intent is empty, the saved name can only match if the new instance kept the path the old
        // one chose.
        EditBottleActivity editor = controller.recreate().get();
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent());
        set(editor, R.id.txt_etichetta, "Barolo");
        editor.setIdTipologia(rosso);
        save(editor);
        assertEquals(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getName(),
                db().GetBottleInfo(1L).immagine);
    }

    @Test
    public void photosTakenAndThrownAwayInASessionAreDeletedButTheStoredOneStays() throws Exception {
        withCameraApp();
        EditBottleActivity editor = open(0);
        // The first photo is saved with the bottle and must survive everything that follows.
        File stored = takePhoto(editor);
        set(editor, R.id.txt_etichetta, "Barolo");
        editor.setIdTipologia(rosso);
        save(editor);

        editor = open(1);
        Thread.sleep(1100); // photo names go by the second
        File first = takePhoto(editor);
        Thread.sleep(1100);
        File second = takePhoto(editor);
        // Taking a second unsaved photo deletes the first unsaved one, since it can no longer be
        // stored.
        assertFalse(first.exists());
        assertTrue(second.exists());
        // Leaving through the home button saves nothing; it discards the pending photo and leaves
        // the row pointing at the stored one.
        editor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertFalse(second.exists());
        assertTrue(stored.exists());
        assertEquals(stored.getName(), db().GetBottleInfo(1L).immagine);
    }
}
