/*
 * Shows the stored cellars in a dialog so that one can be picked, plus a button that opens
 * EditCellarActivity to add a new one. The list is reloaded from DatabaseHelper in onResume, so a
 * cellar added there shows up when the dialog comes back to the front.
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

public class CellarListDialogFragment extends DialogFragment {
    RecyclerView recList;
    /**
     * Request code sent with the add intent.
     */
    private static int MY_REQUEST_CODE = 2001;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialogfragment_cellarlist, container, false);

        getDialog().setTitle(R.string.cantine);

        recList = (RecyclerView) rootView.findViewById(R.id.cardList);
        recList.setLayoutManager(new LinearLayoutManager(getContext()));

        Button button_aggiungi = (Button)rootView.findViewById(R.id.button_aggiungi);
        button_aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), EditCellarActivity.class);
                // Started from the fragment, so any result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(myIntent, MY_REQUEST_CODE);
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        DatabaseHelper mDbHelper = new DatabaseHelper(this.getContext());
        // A new adapter is built on every resume. Its taps call into EditBottleActivity, so this
        // dialog needs that activity as its host.
        CellarListDialogAdapter mAdapter = new CellarListDialogAdapter(mDbHelper.GetListCellar(), getActivity());
        recList.setAdapter(mAdapter);
    }


}
