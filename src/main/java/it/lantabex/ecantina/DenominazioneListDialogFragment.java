/*
 * Shows the stored denominations in a dialog for picking one, plus a button that opens
 * DenominazioniEditActivity to add another. onResume reloads the list from DatabaseHelper each
 * time, so a denomination added there appears once the dialog is back in front.
 */
package it.lantabex.ecantina;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class DenominazioneListDialogFragment extends DialogFragment {
    RecyclerView recList;
    /**
     * Request code sent with the add intent.
     */
    private static int MY_REQUEST_CODE = 2001;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialogfragment_denominazionelist, container, false);

        getDialog().setTitle(R.string.denominazioni);

        recList = (RecyclerView) rootView.findViewById(R.id.cardList);
        recList.setLayoutManager(new LinearLayoutManager(getContext()));

        Button button_aggiungi = (Button)rootView.findViewById(R.id.button_aggiungi);
        button_aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), DenominazioniEditActivity.class);
                // Started from the fragment, so a result goes to this fragment's onActivityResult.
                startActivityForResult(myIntent, MY_REQUEST_CODE);
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        DatabaseHelper mDbHelper = new DatabaseHelper(this.getContext());
        // Passes the activity to the adapter, which casts it to EditBottleActivity when a card is
        // tapped.
        DenominazioneListDialogAdapter mAdapter = new DenominazioneListDialogAdapter(mDbHelper.GetListDenominazioni(), getActivity());
        recList.setAdapter(mAdapter);
    }


}
