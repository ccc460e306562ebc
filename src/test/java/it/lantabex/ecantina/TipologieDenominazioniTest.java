/*
 * Drives the type and denomination screens through Robolectric against the app's database. Each
 * test seeds rows with TestData helpers, builds activities from intents, clicks views or menu
 * items, and then checks list contents, started intents, shown messages and stored records.
 * Another activity is reached by reading the next started intent from the shadow and building that
 * activity from it. Colours are checked by comparing a view's ColorDrawable against the parsed
 * entry of the color_code array at the expected palette index.
 */
package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.confirm;
import static it.lantabex.ecantina.TestData.db;
import static it.lantabex.ecantina.TestData.denominazione;
import static it.lantabex.ecantina.TestData.idle;
import static it.lantabex.ecantina.TestData.set;
import static it.lantabex.ecantina.TestData.shows;
import static it.lantabex.ecantina.TestData.text;
import static it.lantabex.ecantina.TestData.texts;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TipologieDenominazioniTest {

    /**
     * Casts the background, so this throws ClassCastException unless the view's background is a
     * plain ColorDrawable.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Parses the colour string at this palette index. A bad index throws
     * ArrayIndexOutOfBoundsException, and a malformed string makes Color.parseColor throw
     * IllegalArgumentException.
     */
    private static int code(Activity activity, int index) {
        return Color.parseColor(activity.getResources().getStringArray(R.array.color_code)[index]);
    }

    /**
     * The ELENCO extra carries a menu item id, such as R.id.action_tipologie, that selects which
     * list the shared ElenchiActivity shows.
     */
    private static ElenchiActivity elenco(int which) {
        return Robolectric.buildActivity(ElenchiActivity.class, new Intent().putExtra("ELENCO", which)).setup().get();
    }

    @Test
    public void theTypesScreenListsEachTypeWithItsColourAndOpensItsEditor() {
        tipologia("Rosso", 0);
        tipologia("Bianco", 3);
        ElenchiActivity screen = elenco(R.id.action_tipologie);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.cardList);
        // Rosso is seeded first, yet Bianco comes first, so the test expects the list sorted by
        // name.
        assertEquals(Arrays.asList("Bianco", "Rosso"), texts(list, R.id.txt_tipologia));
        // Child 0 is Bianco, seeded with palette index 3, so its icon must show color_code[3].
        assertEquals(code(screen, 3), colorOf(list.getChildAt(0).findViewById(R.id.icon_entry)));

        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TipologieEditActivity.class.getName(), opened.getComponent().getClassName());
        // Child 1 is Rosso, inserted first, which the test expects to carry id 1.
        assertEquals(1L, opened.getLongExtra("ID_TIPOLOGIA", 0));
        screen.findViewById(R.id.button_aggiungi).performClick();
        // The add button opens the same editor with no ID_TIPOLOGIA extra, which marks a new type.
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("ID_TIPOLOGIA"));
    }

    @Test
    public void aTypeTakesItsColourFromThePickerAndIsSaved() {
        ActivityController<TipologieEditActivity> controller = Robolectric.buildActivity(TipologieEditActivity.class).setup();
        TipologieEditActivity editor = controller.get();
        editor.findViewById(R.id.txt_button_color).performClick();
        // The pick's intent launches the colour list below, and deliver later hands the finished
        // list back to the editor.
        TestData.ForResult pick = new TestData.ForResult(editor);

        ColorListActivity colors = Robolectric.buildActivity(ColorListActivity.class, pick.intent).setup().get();
        ListView rows = colors.getListView();
        String[] names = colors.getResources().getStringArray(R.array.color_name);
        // The adapter must offer one row per entry of color_name.
        assertEquals(names.length, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals(names[2], text(row.findViewById(R.id.txt_tipologia)));
        assertEquals(code(colors, 2), colorOf(row.findViewById(R.id.icon_entry)));
        // Picking row 2 must both finish the list and, once delivered, paint the editor's swatch
        // with color_code[2].
        rows.performItemClick(row, 2, 2);
        assertTrue(colors.isFinishing());
        pick.deliver(colors);
        assertEquals(code(editor, 2), colorOf(editor.findViewById(R.id.color)));

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        idle();
        assertFalse(editor.isFinishing());
        // Saving with an empty type name keeps the editor open and shows the empty-field message
        // inside main_content.
        assertTrue(shows(editor.findViewById(R.id.main_content), editor.getString(R.string.msg_campo_tipologia_empty)));
        set(editor, R.id.txt_tipologia, "Rosato");
        set(editor, R.id.txt_commento, "fresco");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        assertTrue(editor.isFinishing());
        TipologieInfo saved = db().GetTipologiaInfo(1L);
        assertEquals("Rosato", saved.tipologia);
        assertEquals("fresco", saved.commento);
        // The colour is stored as the picked palette index (2), not as the colour value.
        assertEquals(Integer.valueOf(2), saved.id_colore);
    }

    @Test
    public void typesAndDenominationsThatBottlesUseAreNotDeleted() {
        // The bottle refers to both the type and the denomination, so both deletes below must be
        // refused.
        long rosso = tipologia("Rosso", 0);
        long doc = denominazione("DOC");
        BottleInfo bottle = new BottleInfo();
        bottle.id_etichetta = 0L;
        bottle.etichetta = "Barolo";
        bottle.id_cantina = 0L;
        bottle.id_tipologia = rosso;
        bottle.id_denominazione = doc;
        db().SaveBottleInfo(bottle);

        TipologieEditActivity type = Robolectric.buildActivity(TipologieEditActivity.class,
                new Intent().putExtra("ID_TIPOLOGIA", rosso)).setup().get();
        type.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        idle();
        // The type editor's message is searched for in main_content, but the denomination editor's
        // below is searched for in the whole decor view.
        assertTrue(shows(type.findViewById(R.id.main_content), type.getString(R.string.msg_impossibile_cancellare)));
        DenominazioniEditActivity denomination = Robolectric.buildActivity(DenominazioniEditActivity.class,
                new Intent().putExtra("ID_DENOMINAZIONE", doc)).setup().get();
        denomination.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        idle();
        assertTrue(shows(denomination.getWindow().getDecorView(), denomination.getString(R.string.msg_impossibile_cancellare)));
        // Both rows must still exist after the refused deletes.
        assertEquals(1, db().GetListTipologie(0).size());
        assertEquals(1, db().GetListDenominazioni().size());
    }

    @Test
    public void aDenominationIsAddedListedChangedAndDeleted() {
        ActivityController<ElenchiActivity> controller = Robolectric.buildActivity(ElenchiActivity.class,
                new Intent().putExtra("ELENCO", R.id.action_denominazioni)).setup();
        ElenchiActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.cardList);

        screen.findViewById(R.id.button_aggiungi).performClick();
        DenominazioniEditActivity editor = Robolectric.buildActivity(DenominazioniEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        idle();
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_campo_denominazione_empty)));
        set(editor, R.id.txt_vitigno, "Barolo DOCG");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        assertTrue(editor.isFinishing());
        // Pausing and resuming the list screen is what makes it show the saved row, so the test
        // expects a reload on resume.
        controller.pause().resume();
        assertEquals(Collections.singletonList("Barolo DOCG"), texts(list, R.id.txt_vitigno));
        // The denomination icon shows the first letter of its name, here "B" for "Barolo DOCG".
        assertEquals(Collections.singletonList("B"), texts(list, R.id.icon_entry));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        editor = Robolectric.buildActivity(DenominazioniEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The editor opened from the card must load the stored name before it is changed.
        assertEquals("Barolo DOCG", text(editor, R.id.txt_vitigno));
        set(editor, R.id.txt_vitigno, "Langhe DOC");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        controller.pause().resume();
        assertEquals(Collections.singletonList("Langhe DOC"), texts(list, R.id.txt_vitigno));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        editor = Robolectric.buildActivity(DenominazioniEditActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // Delete only takes effect after the confirmation step, so without it the list would still
        // hold the row.
        confirm();
        controller.pause().resume();
        // An empty list after resume proves the row left the database.
        assertEquals(0, texts(list, R.id.txt_vitigno).size());
    }

    @Test
    public void theBottleEditorsPickersAddAndSetATypeAndADenomination() {
        tipologia("Rosso", 0);
        tipologia("Bianco", 1);
        denominazione("DOC");
        ActivityController<EditBottleActivity> controller = Robolectric.buildActivity(EditBottleActivity.class).setup();
        EditBottleActivity bottle = controller.get();

        bottle.findViewById(R.id.txt_button_tipologia).performClick();
        idle();
        // The pickers are found by their fragment tags, so the tag strings must match the ones the
        // bottle editor uses.
        TipologiaListDialogFragment types = (TipologiaListDialogFragment)
                bottle.getSupportFragmentManager().findFragmentByTag("TipologiaListFragment");
        types.getView().findViewById(R.id.button_aggiungi).performClick();
        // The dialog's add button starts the type editor rather than adding a row itself.
        assertEquals(TipologieEditActivity.class.getName(),
                shadowOf(bottle).getNextStartedActivity().getComponent().getClassName());
        // Rosato is seeded directly, standing in for a save in that editor, and the resume that
        // follows must refresh the open dialog's list.
        tipologia("Rosato", 2);
        controller.pause().resume();
        assertEquals(Arrays.asList("Bianco", "Rosato", "Rosso"), texts(types.recList, R.id.txt_tipologia));
        // In sorted order child 1 is Rosato, seeded with index 2, so the bottle's swatch must
        // become color_code[2].
        types.recList.getChildAt(1).findViewById(R.id.card_view).performClick();
        idle();
        assertEquals("Rosato", text(bottle, R.id.txt_button_tipologia));
        assertEquals(code(bottle, 2), colorOf(bottle.findViewById(R.id.color)));
        // Choosing a row must close the dialog, leaving no fragment under its tag.
        assertNull(bottle.getSupportFragmentManager().findFragmentByTag("TipologiaListFragment"));

        bottle.findViewById(R.id.txt_button_denominazione).performClick();
        idle();
        DenominazioneListDialogFragment denominations = (DenominazioneListDialogFragment)
                bottle.getSupportFragmentManager().findFragmentByTag("DenominazioneListFragment");
        denominations.getView().findViewById(R.id.button_aggiungi).performClick();
        assertEquals(DenominazioniEditActivity.class.getName(),
                shadowOf(bottle).getNextStartedActivity().getComponent().getClassName());
        denominazione("DOCG");
        controller.pause().resume();
        assertEquals(Arrays.asList("DOC", "DOCG"), texts(denominations.recList, R.id.txt_vitigno));
        denominations.recList.getChildAt(1).findViewById(R.id.card_view).performClick();
        idle();
        assertEquals("DOCG", text(bottle, R.id.txt_button_denominazione));
        // DOCG is the second denomination inserted, so the bottle is expected to hold id 2.
        assertEquals(2, bottle.id_denominazione);
        assertNull(bottle.getSupportFragmentManager().findFragmentByTag("DenominazioneListFragment"));
    }
}
