/*
 * Shows a dialog for one bottle record, chosen by the id given to newInstance, where the user
 * picks how many bottles to take and then subtracts that count from the stored quantity. onCreate
 * reads the id from the fragment arguments. onCreateView loads the bottle and its cellar through
 * DatabaseHelper and wires the plus, minus and save buttons. salva writes the reduced quantity
 * back and closes the dialog. The count num_bottiglie and the loaded bottle are shared by the
 * three click handlers.
 */
package it.lantabex.ecantina;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BeviDialogFragment extends DialogFragment {

    /**
     * Count to remove. The plus and minus handlers keep it between 1 and bottle.quantita, so it
     * starts at the lowest value they allow.
     */
    int num_bottiglie = 1;
    long id_etichetta;
    BottleInfo bottle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newInstance, because the id travels in the arguments
        // Bundle under this same key. Android restores that Bundle when it re-creates the
        // fragment.
        id_etichetta = getArguments().getLong("ID_ETICHETTA");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialogfragment_bevi, container, false);

        getDialog().setTitle("DialogFragment Tutorial");
        DatabaseHelper mDbHelper = new DatabaseHelper(getActivity());

        // recupero i dati
        bottle = mDbHelper.GetBottleInfo(id_etichetta);

        ((TextView) rootView.findViewById(R.id.txt_etichetta)).setText(bottle.etichetta);

        // The cellar name needs a second lookup, keyed by the bottle's id_cantina.
        CellarInfo cellar = mDbHelper.GetCellarInfo(bottle.id_cantina);
        ((TextView) rootView.findViewById(R.id.txt_cantina)).setText(cellar.cantina);

        ((TextView) rootView.findViewById(R.id.txt_annata)).setText(bottle.annata.toString());


        ImageView btn_piu = (ImageView)rootView.findViewById(R.id.button_piu);
        btn_piu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With quantita 3, clicks take the count 1 → 2 → 3, and any further click only
                // shows the message.
                if(num_bottiglie < bottle.quantita) {
                    num_bottiglie++;
                    ((TextView) rootView.findViewById(R.id.txt_num_bottiglie)).setText(Integer.toString(num_bottiglie));
                } else {
                    showToast(getResources().getString(R.string.msg_impossibile_modificare));
                }
            }
        });

        ImageView btn_meno = (ImageView)rootView.findViewById(R.id.button_meno);
        btn_meno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops at 1, so the dialog never offers to remove zero bottles.
                if(num_bottiglie > 1) {
                    num_bottiglie--;
                    ((TextView) rootView.findViewById(R.id.txt_num_bottiglie)).setText(Integer.toString(num_bottiglie));
                } else {
                    showToast(getResources().getString(R.string.msg_impossibile_modificare));
                }
            }
        });

        ImageView btn_salva = (ImageView)rootView.findViewById(R.id.button_salva);
        btn_salva.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Also rejects the case the buttons cannot prevent: with quantita 0 the count is
                // still 1, which is above the stock, so nothing is saved.
                if(num_bottiglie > 0 && num_bottiglie <= bottle.quantita) {
                    salva();
                } else {
                    showToast(getResources().getString(R.string.msg_valore_non_valido));
                }
            }
        });

        return rootView;
    }

    /**
     * Use this factory instead of the constructor so that onCreate finds the id in its arguments.
     */
    static BeviDialogFragment newInstance(long p_id_etichetta) {
        BeviDialogFragment f = new BeviDialogFragment();

        Bundle args = new Bundle();
        args.putLong("ID_ETICHETTA", p_id_etichetta);

        f.setArguments(args);

        return f;
    }

    void showToast(String p_text) {
        Context context = getContext();
        CharSequence text = p_text;
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    void salva() {
        // The next step changes the loaded object in place. For example, a stock of 6 and a count
        // of 2 leave 4, which SaveBottleInfo then stores.
        DatabaseHelper mDbHelper = new DatabaseHelper(getActivity());

        // calcola le bottiglie rimanenti
        bottle.quantita = bottle.quantita - num_bottiglie;

        // registra il valore nella tabella
        mDbHelper.SaveBottleInfo(bottle);


        // Runs only after the save returns, so if SaveBottleInfo throws, the dialog stays open.
        getDialog().dismiss();
    }
}
