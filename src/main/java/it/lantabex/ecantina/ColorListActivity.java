/*
 * Shows a list of colors to pick from and returns the chosen one to the caller. populateColorList
 * pairs the color_name and color_code resource arrays by index into Color objects, and
 * ColorListArrayAdapter draws them. A tap puts the color's index under RESULT_COLORCODE, sets
 * RESULT_OK and finishes the activity.
 */
package it.lantabex.ecantina;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorListActivity extends ListActivity {

    /**
     * Extra key for the result. Its value is an int position, not the code string.
     */
    public static String RESULT_COLORCODE = "colorcode";

    private List<Color> colorList;
    public String[] colornames;
    public String[] colorcodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        populateColorList();

        ArrayAdapter<Color> adapter = new ColorListArrayAdapter(this, colorList);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Color c = colorList.get(position);
                Intent returnIntent = new Intent();
                // Returns the index, so tapping the third row sends 2, the position of that name
                // in color_name.
                returnIntent.putExtra(RESULT_COLORCODE, c.getIdColor());
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
    }

    private void populateColorList() {
        colorList = new ArrayList<Color>();

        colornames = getResources().getStringArray(R.array.color_name);
        colorcodes = getResources().getStringArray(R.array.color_code);

        // Loops over the name array, so color_code must be at least as long; a shorter array makes
        // colorcodes[i] throw.
        for (int i = 0; i<colornames.length ; i++) {
            colorList.add(new Color(i, colornames[i], colorcodes[i]));
        }
    }

    /**
     * An inner class, so each Color keeps a reference to the activity that created it.
     */
    public class Color {

        private String name;
        private String code;
        private int id_color;

        public Color(int id_color, String name, String code) {
            this.id_color = id_color;
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return code;
        }

        public int getIdColor() { return  id_color; }
    }
}
