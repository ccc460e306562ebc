package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.bottle;
import static it.lantabex.ecantina.TestData.cellar;
import static it.lantabex.ecantina.TestData.confirm;
import static it.lantabex.ecantina.TestData.db;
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

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CellarTest {

    private static EditCellarActivity editor(Intent intent) {
        return Robolectric.buildActivity(EditCellarActivity.class, intent).setup().get();
    }

    @Test
    public void aCellarIsAddedListedOpenedChangedAndDeleted() {
        Intent intent = new Intent().putExtra("ELENCO", R.id.action_cantine);
        ActivityController<ElenchiActivity> controller = Robolectric.buildActivity(ElenchiActivity.class, intent).setup();
        ElenchiActivity screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.cardList);

        screen.findViewById(R.id.button_aggiungi).performClick();
        EditCellarActivity editor = editor(shadowOf(screen).getNextStartedActivity());
        set(editor, R.id.txt_cantina, "Langhe");
        set(editor, R.id.txt_nazione, "Italia");
        set(editor, R.id.txt_regione, "Piemonte");
        set(editor, R.id.txt_email, "info@langhe.it");
        set(editor, R.id.txt_latitudine, "44.7");
        ((RatingBar) editor.findViewById(R.id.ratingBar)).setRating(4);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        assertTrue(editor.isFinishing());

        controller.pause().resume();
        assertEquals(Collections.singletonList("Langhe"), texts(list, R.id.txt_cantina));
        assertEquals(Collections.singletonList("Italia, Piemonte"), texts(list, R.id.txt_nazione_regione));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        editor = editor(shadowOf(screen).getNextStartedActivity());
        assertEquals("info@langhe.it", text(editor, R.id.txt_email));
        assertEquals("44.7", text(editor, R.id.txt_latitudine));
        assertEquals(4, ((RatingBar) editor.findViewById(R.id.ratingBar)).getRating(), 0);
        set(editor, R.id.txt_cantina, "Langhe e Roero");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        controller.pause().resume();
        assertEquals(Collections.singletonList("Langhe e Roero"), texts(list, R.id.txt_cantina));

        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        editor = editor(shadowOf(screen).getNextStartedActivity());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(editor.isFinishing());
        controller.pause().resume();
        assertEquals(Collections.<String>emptyList(), texts(list, R.id.txt_cantina));
    }

    @Test
    public void anEmptyNameIsRefused() {
        EditCellarActivity editor = editor(new Intent());
        set(editor, R.id.txt_nazione, "Italia");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        idle();
        assertFalse(editor.isFinishing());
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_campo_cantina_empty)));
        assertEquals(0, db().GetListCellar().size());
    }

    @Test
    public void aCellarThatABottleUsesIsNotDeleted() {
        long id = cellar("Langhe", "Italia", "Piemonte");
        bottle("Barolo", id, tipologia("Rosso", 0), 2015, 6);
        EditCellarActivity editor = editor(new Intent().putExtra("ID_CANTINA", id));
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        idle();
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.msg_impossibile_cancellare)));
        assertFalse(editor.isFinishing());
        assertEquals(1, db().GetListCellar().size());
    }

    @Test
    public void theBottleEditorsPickerAddsAndSetsACellar() {
        cellar("Mare", "Italia", "Sardegna");
        ActivityController<EditBottleActivity> controller = Robolectric.buildActivity(EditBottleActivity.class).setup();
        EditBottleActivity bottle = controller.get();
        bottle.findViewById(R.id.txt_button_cantina).performClick();
        idle();
        CellarListDialogFragment picker = (CellarListDialogFragment)
                bottle.getSupportFragmentManager().findFragmentByTag("CellarListFragment");

        picker.getView().findViewById(R.id.button_aggiungi).performClick();
        assertEquals(EditCellarActivity.class.getName(),
                shadowOf(bottle).getNextStartedActivity().getComponent().getClassName());
        cellar("Langhe", "Italia", "Piemonte");
        controller.pause().resume();
        assertEquals(Arrays.asList("Langhe", "Mare"), texts(picker.recList, R.id.txt_cantina));

        picker.recList.getChildAt(0).findViewById(R.id.card_view).performClick();
        idle();
        assertEquals("Langhe", text(bottle, R.id.txt_button_cantina));
        assertEquals(2, bottle.id_cantina);
        assertNull(bottle.getSupportFragmentManager().findFragmentByTag("CellarListFragment"));
    }
}
