/*
 * Checks the summary screen against three bottles that belong to no cellar. The total is 6 + 2 + 3
 * = 11; per type, Bianco has 3 and Rosso 6 + 2 = 8, with Bianco's row listed first. Per vintage,
 * 2015 has 6 + 3 = 9 and 2019 has 2. Rosso was saved with colour 0, so its row's icon must carry
 * the first entry of the color_code array, parsed with Color.parseColor.
 */
package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.bottle;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiassuntoActivityTest {

    @Test
    public void showsTheTotalAndTheQuantityOfEachTypeAndVintage() {
        long rosso = tipologia("Rosso", 0);
        long bianco = tipologia("Bianco", 1);
        bottle("Barolo", 0, rosso, 2015, 6);
        bottle("Barbera", 0, rosso, 2019, 2);
        bottle("Vermentino", 0, bianco, 2015, 3);

        RiassuntoActivity screen = Robolectric.buildActivity(RiassuntoActivity.class).setup().get();

        assertEquals(screen.getString(R.string.totale_bottiglie, 11),
                ((TextView) screen.findViewById(R.id.txt_totale)).getText().toString());
        ViewGroup types = (ViewGroup) screen.findViewById(R.id.list_tipologie);
        assertEquals(2, types.getChildCount());
        assertEquals("Bianco: 3", ((TextView) types.getChildAt(0).findViewById(R.id.txt_tipologia)).getText().toString());
        assertEquals("Rosso: 8", ((TextView) types.getChildAt(1).findViewById(R.id.txt_tipologia)).getText().toString());
        int rossoColor = Color.parseColor(screen.getResources().getStringArray(R.array.color_code)[0]);
        assertEquals(rossoColor, ((ColorDrawable) types.getChildAt(1).findViewById(R.id.icon_entry).getBackground()).getColor());
        ViewGroup years = (ViewGroup) screen.findViewById(R.id.list_annate);
        assertEquals(2, years.getChildCount());
        assertEquals("2015: 9", ((TextView) years.getChildAt(0)).getText().toString());
        assertEquals("2019: 2", ((TextView) years.getChildAt(1)).getText().toString());
    }
}
