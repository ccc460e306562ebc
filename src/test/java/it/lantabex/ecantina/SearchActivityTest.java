/*
 * Opens the search screen with a label, a cellar and a type id in its intent, as the main screen
 * passes its current filter, and checks that the fields start from those values. The type spinner
 * begins with a blank entry at position 0. Rosso sits at position 2 though it was saved first, so
 * the types follow name order with Bianco at position 1, and Bianco is selected from the given id.
 * Saving returns the cellar text and the type id in the result intent.
 */
package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.idle;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void opensOnTheGivenFilterWithTheTypesByNameAndReturnsIt() {
        tipologia("Rosso", 0);
        long bianco = tipologia("Bianco", 1);
        Intent intent = new Intent().putExtra("ETICHETTA", "bar").putExtra("CANTINA", "langhe")
                .putExtra("ID_TIPOLOGIA", bianco);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();

        assertEquals("bar", ((EditText) search.findViewById(R.id.txt_etichetta)).getText().toString());
        Spinner spinner = (Spinner) search.findViewById(R.id.spinner_tipologia);
        SpinnerAdapter types = spinner.getAdapter();
        assertEquals("", ((TextView) types.getDropDownView(0, null, spinner)).getText().toString());
        assertEquals("Rosso", ((TextView) types.getDropDownView(2, null, spinner)).getText().toString());
        assertEquals("Bianco", ((TextView) spinner.getSelectedView()).getText().toString());

        search.onOptionsItemSelected(new RoboMenuItem(R.id.action_salva));
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("langhe", result.getStringExtra("CANTINA"));
        assertEquals(bianco, result.getLongExtra("ID_TIPOLOGIA", 0));
    }
}
