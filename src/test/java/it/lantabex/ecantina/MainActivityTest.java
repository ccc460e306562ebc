/*
 * Checks the main screen's bottle list against four bottles seeded before each test. Nebbiolo has
 * quantity 0, so the default list holds the other three, and the finished-bottles switch shows
 * Nebbiolo alone. Cards are read through TestData.texts, which lays the RecyclerView out first.
 * The search helper plays the full round trip from the main screen to SearchActivity and back,
 * then pauses and resumes the main screen. The drink dialog, card taps and menu items are checked
 * through the list contents, the started intents and a toast.
 */
package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.bottle;
import static it.lantabex.ecantina.TestData.cellar;
import static it.lantabex.ecantina.TestData.idle;
import static it.lantabex.ecantina.TestData.set;
import static it.lantabex.ecantina.TestData.texts;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so search can pause and resume the same activity after delivering a result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    private long rosso;

    @Before
    public void setUp() {
        // With an empty database, langhe and mare get ids 1 and 2, rosso and bianco 1 and 2, and
        // the bottles 1 to 4 in the order written: Barolo is 1 and Nebbiolo is 4.
        long langhe = cellar("Cantina Langhe", "Italia", "Piemonte");
        long mare = cellar("Tenuta del Mare", "Italia", "Sardegna");
        rosso = tipologia("Rosso", 0);
        long bianco = tipologia("Bianco", 1);
        bottle("Barolo", langhe, rosso, 2015, 6);
        bottle("barbera", langhe, rosso, 2019, 2);
        bottle("Vermentino", mare, bianco, 2021, 3);
        bottle("Nebbiolo", mare, rosso, 2018, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.cardList);
    }

    @Test
    public void listsBottlesInStockWithTheirData() {
        assertEquals(Arrays.asList("barbera", "Barolo", "Vermentino"), texts(list, R.id.txt_etichetta));
        assertEquals(Arrays.asList("Cantina Langhe", "Cantina Langhe", "Tenuta del Mare"), texts(list, R.id.txt_cantina));
        assertEquals(Arrays.asList("2019", "2015", "2021"), texts(list, R.id.txt_annata));
        assertEquals(Arrays.asList("2", "6", "3"), texts(list, R.id.txt_quantita));
    }

    @Test
    public void switchShowsTheFinishedBottlesAndBack() {
        // Pending main-looper work is run before the toolbar's menu is searched for the switch
        // item.
        idle();
        MenuItem esaurite = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_esaurite);
        // The same item toggles: the first press shows finished bottles, the second returns to the
        // three in stock.
        activity.onOptionsItemSelected(esaurite);
        assertEquals(Collections.singletonList("Nebbiolo"), texts(list, R.id.txt_etichetta));
        activity.onOptionsItemSelected(esaurite);
        assertEquals(3, texts(list, R.id.txt_etichetta).size());
    }

    /** Runs the search screen as the main screen starts it, fills it, and hands its result back. */
    private void search(String etichetta, String cantina, int tipologiaPosition, int action) {
        // The search screen is started for a result; ForResult captures that intent so the search
        // can be built from it and answer it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_cerca));
        TestData.ForResult started = new TestData.ForResult(activity);
        // Built from the intent the main screen sent, so it opens on the current filter.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        set(search, R.id.txt_etichetta, etichetta);
        set(search, R.id.txt_cantina, cantina);
        ((Spinner) search.findViewById(R.id.spinner_tipologia)).setSelection(tipologiaPosition);
        idle();
        // action_salva applies the filter just typed; action_pulisci clears it.
        search.onOptionsItemSelected(new RoboMenuItem(action));
        assertTrue(search.isFinishing());
        started.deliver(search);
        // The pause and resume take the main screen through onResume after the result, as
        // returning from another screen would.
        controller.pause().resume();
    }

    @Test
    public void searchByLabelCellarAndTypeNarrowsTheListAndClearRestoresIt() {
        // "bar" matches barbera and Barolo regardless of case.
        search("bar", "", 0, R.id.action_salva);
        assertEquals(Arrays.asList("barbera", "Barolo"), texts(list, R.id.txt_etichetta));
        // The cellar filter "mare" matches Tenuta del Mare, whose only bottle in stock is
        // Vermentino.
        search("", "mare", 0, R.id.action_salva);
        assertEquals(Collections.singletonList("Vermentino"), texts(list, R.id.txt_etichetta));
        // spinner: blank, Bianco, Rosso
        search("", "", 2, R.id.action_salva);
        // Nebbiolo is also Rosso but has quantity 0, so only the two Langhe reds remain.
        assertEquals(Arrays.asList("barbera", "Barolo"), texts(list, R.id.txt_etichetta));
        // All three filters together narrow it to the one bottle matching "rol", "langhe" and
        // Rosso.
        search("rol", "langhe", 2, R.id.action_salva);
        assertEquals(Collections.singletonList("Barolo"), texts(list, R.id.txt_etichetta));
        // the search screen opens on the current filter
        assertEquals(rosso, activity.id_tipologia);
        search("", "", 0, R.id.action_pulisci);
        assertEquals(3, texts(list, R.id.txt_etichetta).size());
    }

    @Test
    public void drinkingTwoOfSixShowsFourAndAFinishedBottleRefusesToDrink() {
        // Reading the texts lays the list out, so its card views exist before one is clicked.
        texts(list, R.id.txt_etichetta);
        // Card 1 is Barolo, quantity 6.
        list.getChildAt(1).findViewById(R.id.button_bevi).performClick();
        idle();
        BeviDialogFragment dialog = (BeviDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BeviDialogFragment");
        // One press of plus makes the amount 2, so saving leaves Barolo at 6 − 2 = 4 while the
        // other cards stay the same.
        dialog.getView().findViewById(R.id.button_piu).performClick();
        dialog.getView().findViewById(R.id.button_salva).performClick();
        idle();
        assertEquals(Arrays.asList("2", "4", "3"), texts(list, R.id.txt_quantita));

        // a finished bottle (Nebbiolo) has nothing to drink
        BeviDialogFragment.newInstance(4).show(activity.getSupportFragmentManager(), "BeviDialogFragment");
        idle();
        dialog = (BeviDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BeviDialogFragment");
        dialog.getView().findViewById(R.id.button_salva).performClick();
        assertEquals(activity.getString(R.string.msg_valore_non_valido), ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored quantity at 0.
        assertEquals(Integer.valueOf(0), TestData.db().GetBottleInfo(4L).quantita);
    }

    @Test
    public void aTapOpensTheBottleAndTheAddButtonANewOne() {
        texts(list, R.id.txt_etichetta);
        // Card 1 is Barolo, so the editor is asked to open id 1.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditBottleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra("ID_ETICHETTA", 0));

        activity.findViewById(R.id.button_aggiungi).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditBottleActivity.class.getName(), opened.getComponent().getClassName());
        // The add button opens the editor with no id, which makes it start on a new bottle.
        assertFalse(opened.hasExtra("ID_ETICHETTA"));
    }

    @Test
    public void theMenuOpensTheListsAndTheSummary() {
        int[] lists = {R.id.action_cantine, R.id.action_tipologie, R.id.action_denominazioni};
        for (int id : lists) {
            activity.onOptionsItemSelected(new RoboMenuItem(id));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ElenchiActivity.class.getName(), opened.getComponent().getClassName());
            // Each list item opens the same list screen, passing its own menu id as ELENCO so that
            // screen knows which list to show.
            assertEquals(id, opened.getIntExtra("ELENCO", 0));
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_riassunto));
        assertEquals(RiassuntoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
