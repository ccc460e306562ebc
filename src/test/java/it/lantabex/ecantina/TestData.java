/*
 * Writes rows through DatabaseHelper and reads the screens for the tests. Each insert helper saves
 * with an id of 0 and returns the row count after the save as the new id, which matches the
 * insertion-order ids of an empty database. The view helpers read text out of views, walk view
 * trees, answer dialogs and drain the main looper; ForResult carries a result between two
 * activities.
 */
package it.lantabex.ecantina;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rows for the tests, written through DatabaseHelper as the screens write them. Each test starts
 * on an empty database, so ids follow the order of insertion from 1.
 */
class TestData {

    /**
     * Opens a fresh helper on the application context at each call; no instance is shared between
     * calls.
     */
    static DatabaseHelper db() {
        Context context = RuntimeEnvironment.getApplication();
        return new DatabaseHelper(context);
    }

    static long cellar(String name, String nazione, String regione) {
        CellarInfo cellar = new CellarInfo();
        cellar.id_cantina = 0L;
        cellar.cantina = name;
        cellar.nazione = nazione;
        cellar.regione = regione;
        db().SaveCellarInfo(cellar);
        // The count after the insert is the new row's id, so the second cellar gets 2.
        return db().GetListCellar().size();
    }

    static long tipologia(String name, int colore) {
        TipologieInfo tipologia = new TipologieInfo();
        tipologia.id_tipologia = 0L;
        tipologia.tipologia = name;
        tipologia.id_colore = colore;
        db().SaveTipologia(tipologia);
        return db().GetListTipologie(0).size();
    }

    static long denominazione(String name) {
        DenominazioneInfo denominazione = new DenominazioneInfo();
        denominazione.id_denominazione = 0L;
        denominazione.denominazione = name;
        db().SaveDenominazione(denominazione);
        return db().GetListDenominazioni().size();
    }

    static void bottle(String label, long id_cantina, long id_tipologia, int annata, int quantita) {
        BottleInfo bottle = new BottleInfo();
        bottle.id_etichetta = 0L;
        bottle.etichetta = label;
        bottle.id_cantina = id_cantina;
        bottle.id_tipologia = id_tipologia;
        bottle.id_denominazione = 0L;
        // Every bottle gets strength 13.5, size 0.75, price 20.0 and no denomination; the editor
        // test expects 13.5 back.
        bottle.gradazione = 13.5;
        bottle.formato = 0.75;
        bottle.annata = annata;
        bottle.quantita = quantita;
        bottle.prezzo = 20.0;
        bottle.uvaggio = "";
        bottle.commento = "";
        db().SaveBottleInfo(bottle);
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** Carries a result from the screen started for it back to the one that started it. */
    static class ForResult {
        final Activity caller;
        final Intent intent;

        ForResult(Activity caller) {
            this.caller = caller;
            // Takes the next intent the caller started for a result, so it must be built right
            // after the caller starts the screen.
            this.intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        }

        void deliver(Activity started) {
            // Hands the started screen's result code and data back to the caller as the answer to
            // the captured request.
            shadowOf(caller).receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        }
    }

    static void idle() {
        // Runs the tasks due now on the main looper without moving its clock, so delayed tasks
        // stay queued; the photo test uses idleFor for those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under this view shows the string, as a Snackbar message does. */
    static boolean shows(View view, String text) {
        // Depth-first: the view itself is checked before its children, and the search stops at the
        // first match.
        if (view instanceof TextView && text.equals(text(view))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Answers yes to the confirmation dialog that the screen shows last. */
    static void confirm() {
        // Idling first lets a dialog posted by the screen appear; idling after the click lets the
        // action it confirms finish.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the view with this id in each card the list shows, in order. */
    static List<String> texts(RecyclerView list, int id) {
        idle();
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView bind its cards;
        // only cards that fit in that height become children and are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(text(list.getChildAt(i).findViewById(id)));
        }
        return result;
    }
}
