/*
 * Dialog that lists the types returned by GetListTipologie(0) in a vertical RecyclerView and
 * offers a button to add a new type. The button opens TipologieEditActivity. Because the list
 * adapter is rebuilt in onResume, a type saved there appears once the dialog returns to the
 * foreground.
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

public class TipologiaListDialogFragment extends DialogFragment
{
    private static int MY_REQUEST_CODE = 2001;

    RecyclerView recList;

    public TipologiaListDialogFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialogfragment_tipologialist,
                container, false);

        // getDialog() is null unless the fragment is shown as a dialog, so this fragment must be
        // displayed that way.
        getDialog().setTitle(R.string.tipologie);

        recList = (RecyclerView) rootView.findViewById(R.id.cardList);
        recList.setLayoutManager(new LinearLayoutManager(getContext()));

        final Button button_aggiungi = (Button) rootView.findViewById(R.id.button_aggiungi);
        button_aggiungi.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent myIntent = new Intent(view.getContext(), TipologieEditActivity.class);
                // The refreshed list comes from onResume rather than from the returned result.
                startActivityForResult(myIntent, MY_REQUEST_CODE);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new helper and adapter on each resume reload the list from the database.
        DatabaseHelper mDbHelper =  new DatabaseHelper(getContext());
        TipologiaListDialogAdapter mAdapter = new TipologiaListDialogAdapter(mDbHelper.GetListTipologie(0),getActivity());
        recList.setAdapter(mAdapter);
    }

}
