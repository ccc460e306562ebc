package it.lantabex.ecantina;

import static it.lantabex.ecantina.TestData.bottle;
import static it.lantabex.ecantina.TestData.cellar;
import static it.lantabex.ecantina.TestData.db;
import static it.lantabex.ecantina.TestData.denominazione;
import static it.lantabex.ecantina.TestData.tipologia;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static List<String> labels(List<BottleInfo> bottles) {
        List<String> result = new ArrayList<String>();
        for (BottleInfo bottle : bottles) {
            result.add(bottle.etichetta);
        }
        return result;
    }

    @Test
    public void bottleListFiltersByStockCellarLabelAndSearchFragment() {
        long langhe = cellar("Langhe", "Italia", "Piemonte");
        long mare = cellar("Mare", "Italia", "Sardegna");
        long rosso = tipologia("Rosso", 5);
        bottle("Barolo", langhe, rosso, 2015, 6);
        bottle("barbera", mare, rosso, 2019, 2);
        bottle("Nebbiolo", langhe, rosso, 2018, 0);
        DatabaseHelper db = db();

        List<BottleInfo> inStock = db.GetListBottle(1, 0L, "");
        assertEquals(Arrays.asList("barbera", "Barolo"), labels(inStock));
        assertEquals("Langhe", inStock.get(1).cantina);
        assertEquals(Integer.valueOf(5), inStock.get(1).id_tipologia_colore);
        assertEquals(Collections.singletonList("Nebbiolo"), labels(db.GetListBottle(0, 0L, "")));
        assertEquals(Collections.singletonList("Barolo"), labels(db.GetListBottle(1, langhe, "")));
        assertEquals(Collections.singletonList("Barolo"), labels(db.GetListBottle(1, 0L, "ROL")));
        assertEquals(Collections.<String>emptyList(), labels(db.GetListBottle(1, langhe, "bera")));

        String[] args = {"%bar%"};
        assertEquals(Collections.singletonList("barbera"),
                labels(db.GetListBottle2(1, mare, "etichette.etichetta LIKE ?", args)));
        assertEquals(Arrays.asList("barbera", "Barolo"),
                labels(db.GetListBottle2(1, 0L, "etichette.etichetta LIKE ?", args)));
        assertEquals(2, db.GetListBottle2(1, 0L, null, null).size());
    }

    @Test
    public void saveInsertsANewCellarAndUpdatesAnExistingOne() {
        long id = cellar("Langhe", "Italia", "Piemonte");
        CellarInfo cellar = db().GetCellarInfo(id);
        cellar.cantina = "Langhe e Roero";
        cellar.latitudine = 44.7;
        db().SaveCellarInfo(cellar);

        List<CellarInfo> cellars = db().GetListCellar();
        assertEquals(1, cellars.size());
        assertEquals("Langhe e Roero", cellars.get(0).cantina);
        assertEquals(44.7, db().GetCellarInfo(id).latitudine, 0);
    }

    @Test
    public void deleteChecksRefuseWhatABottleUses() {
        long used = cellar("Langhe", "Italia", "Piemonte");
        long free = cellar("Mare", "Italia", "Sardegna");
        long rosso = tipologia("Rosso", 0);
        long bianco = tipologia("Bianco", 1);
        long docg = denominazione("DOCG");
        long doc = denominazione("DOC");
        BottleInfo bottle = new BottleInfo();
        bottle.id_etichetta = 0L;
        bottle.etichetta = "Barolo";
        bottle.id_cantina = used;
        bottle.id_tipologia = rosso;
        bottle.id_denominazione = docg;
        db().SaveBottleInfo(bottle);
        DatabaseHelper db = db();

        assertFalse(db.checkDeleteCellar(used));
        assertTrue(db.checkDeleteCellar(free));
        assertFalse(db.checkDeleteTipologia(rosso));
        assertTrue(db.checkDeleteTipologia(bianco));
        assertFalse(db.checkDeleteDenominazione(docg));
        assertTrue(db.checkDeleteDenominazione(doc));
    }

    @Test
    public void typeListPutsTheBlankEntryFirstOnlyWhenAsked() {
        tipologia("rosso", 0);
        tipologia("Bianco", 1);

        List<TipologieInfo> withBlank = db().GetListTipologie(1);
        assertEquals(3, withBlank.size());
        assertEquals(Long.valueOf(0), withBlank.get(0).id_tipologia);
        assertEquals("", withBlank.get(0).tipologia);
        assertEquals("Bianco", withBlank.get(1).tipologia);
        assertEquals("Bianco", db().GetListTipologie(0).get(0).tipologia);
        assertEquals(2, db().GetListTipologie(0).size());
    }

    @Test
    public void summaryLeavesOutUnusedTypesAndSumsEachVintage() {
        long rosso = tipologia("Rosso", 0);
        tipologia("Rosato", 2);
        long bianco = tipologia("Bianco", 1);
        bottle("Barolo", 0, rosso, 2015, 6);
        bottle("Barbera", 0, rosso, 2019, 2);
        bottle("Vermentino", 0, bianco, 2015, 3);

        assertEquals(Double.valueOf(11), db().getRiassuntoCantina().get(0));

        List<RiassuntoCantinaInfo> types = db().getRiassuntoTipologie();
        assertEquals(2, types.size());
        assertEquals("Bianco", types.get(0).tipologia);
        assertEquals(3, types.get(0).quantita, 0);
        assertEquals("Rosso", types.get(1).tipologia);
        assertEquals(Integer.valueOf(0), types.get(1).id_colore);
        assertEquals(8, types.get(1).quantita, 0);

        List<RiassuntoAnnateInfo> years = db().getRiassuntoAnnate();
        assertEquals(2, years.size());
        assertEquals("2015", years.get(0).annata);
        assertEquals(9, years.get(0).quantita, 0);
        assertEquals("2019", years.get(1).annata);
    }

    @Test
    public void emptyTablesGiveZeroAndDefaults() {
        assertEquals(Double.valueOf(0), db().getRiassuntoCantina().get(0));
        assertNull(db().GetCellarInfo(1L).cantina);
    }
}
