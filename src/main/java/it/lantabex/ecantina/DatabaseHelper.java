/*
 * Stores a wine cellar in a local SQLite file through Android's SQLiteOpenHelper: a bottle table
 * that refers by id to cellar, type and denomination tables, plus lookups and summaries over them.
 * Each public method gets its own database handle, runs one query or write, and copies any rows
 * into plain info objects. It then closes the cursor and the database before returning, so no
 * cursor or handle outlives a call. Save methods insert when the object's id is 0 and update the
 * matching row otherwise. The checkDelete methods count bottles that still refer to a cellar, type
 * or denomination, and the Delete methods themselves remove rows without that check.
 */
package it.lantabex.ecantina;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Written into the database file when it is created and compared on every open; a higher value
     * makes SQLiteOpenHelper call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Cantinetta.db";

    public DatabaseHelper(Context context) {
        // A null cursor factory makes SQLite return its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this once, when the file is first created, inside a transaction, so a
     * failing statement leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The instance is used only to reach the table and column name constants.
        CellarInfo c_cellar = new CellarInfo();
        // Only the cellar name is required; every other column accepts NULL. AUTOINCREMENT keeps
        // SQLite from reusing ids of deleted rows, so an id that bottles still hold never points
        // at a later cellar.
        db.execSQL(
                "create table "+c_cellar.TABLENAME+" ( "+
                c_cellar.FIELD_ID_CELLAR+" integer primary key autoincrement, "+
                c_cellar.FIELD_CELLAR+" text not null, "+
                c_cellar.FIELD_NATION+" text, "+
                c_cellar.FIELD_REGION+" text, "+
                c_cellar.FIELD_ADDRESS+" text, "+
                c_cellar.FIELD_PHONE1+" text, "+
                c_cellar.FIELD_PHONE2+" text, "+
                c_cellar.FIELD_SITO_WEB+" text, "+
                c_cellar.FIELD_EMAIL+" text, "+
                c_cellar.FIELD_FLAG_BIO+" integer, "+
                c_cellar.FIELD_COMMENT+" text, "+
                c_cellar.FIELD_RATING+" real, "+
                c_cellar.FIELD_LATITUDE+" real, "+
                c_cellar.FIELD_LONGITUDE+" real );");

        BottleInfo c_bottle = new BottleInfo();
        // The cellar, type and denomination ids are plain integer columns without REFERENCES
        // clauses, so SQLite does not check that the rows they name exist. The checkDelete methods
        // below are the only place where such references are counted.
        db.execSQL(
                "create table "+c_bottle.TABLENAME+
                        "( "+c_bottle.FIELD_ID_BOTTLE+" integer primary key autoincrement, "+
                        c_bottle.FIELD_BOTTLE+" text not null, "+
                        c_bottle.FIELD_ID_CELLAR+" integer, "+
                        c_bottle.FIELD_ID_GRAPE+" integer, "+
                        c_bottle.FIELD_ID_DOC+" integer, "+
                        c_bottle.FIELD_GRADE+" real, "+
                        c_bottle.FIELD_SIZE+" real, "+
                        c_bottle.FIELD_YEAR+" integer, "+
                        c_bottle.FIELD_QUANTITY+" integer, "+
                        c_bottle.FIELD_PRICE+" real ,"+
                        c_bottle.FIELD_COMPOSITION+" string, "+
                        c_bottle.FIELD_COMMENT+" text, "+
                        c_bottle.FIELD_RATING+" real, "+
                        c_bottle.FIELD_FAVORITE+" boolean ,"+
                        c_bottle.FIELD_IMAGE+" string, "+
                        c_bottle.FIELD_LOCATION+" string, "+
                        c_bottle.FIELD_PLACE+" string, "+
                        c_bottle.FIELD_SHELF+" string );");
        // These three indexes back the join lookups in the bottle lists and the COUNT queries in
        // the checkDelete methods, which all filter or join on these id columns.
        db.execSQL("create index etichette_1 ON "+c_bottle.TABLENAME+" ("+c_bottle.FIELD_ID_CELLAR+")");
        db.execSQL("create index etichette_2 ON "+c_bottle.TABLENAME+" ("+c_bottle.FIELD_ID_GRAPE+")");
        db.execSQL("create index etichette_3 ON "+c_bottle.TABLENAME+" ("+c_bottle.FIELD_ID_DOC+")");

        DenominazioneInfo c_denominazione = new DenominazioneInfo();
        // The denomination and type tables are built from DDL strings held in their own info
        // classes, unlike the two tables above.
        db.execSQL(c_denominazione.TABLE_CREATE);

        TipologieInfo c_tipologie = new TipologieInfo();
        db.execSQL(c_tipologie.TABLE_CREATE);

    }

    /**
     * Runs when DATABASE_VERSION is greater than the version stored in the file. Every table is
     * dropped, so all rows are lost before onCreate runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+BottleInfo.TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS "+CellarInfo.TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS "+DenominazioneInfo.TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS "+TipologieInfo.TABLENAME);
        onCreate(db);
    }

    /**
     * Lists bottles with their type color and cellar name, sorted by name. p_flag_in_giacenza 0
     * keeps bottles with quantity 0 and 1 keeps those with quantity above 0. A p_id_cantina of 0
     * means every cellar and an empty p_etichetta means no name filter. Passing null for either
     * throws a NullPointerException, from unboxing or from length().
     */
    public List<BottleInfo> GetListBottle(Integer p_flag_in_giacenza, Long p_id_cantina, String p_etichetta) {

        BottleInfo c_bottle = new BottleInfo();
        TipologieInfo c_tipologie =new TipologieInfo();
        CellarInfo c_cellar =new CellarInfo();

        List<BottleInfo> result = new ArrayList<BottleInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The order of this projection fixes the column indexes read in the loop below (0 bottle
        // id through 8 price); reordering it means changing every getter index too.
        String[] projection = {
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_ID_BOTTLE,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_BOTTLE,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_ID_GRAPE,
                c_tipologie.TABLENAME+'.'+c_tipologie.FIELD_ID_COLOR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_IMAGE,
                c_cellar.TABLENAME+'.'+c_cellar.FIELD_CELLAR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_YEAR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_QUANTITY,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_PRICE
        };

        String selection = "";
        // Starts at 1 for the quantity placeholder and grows by one for each optional filter.
        // Example: cellar 5 and text "ros" give three slots, filled as "0", "5", "%ros%".
        int i_num_elementi = 1;
        // Index of the last filled slot; slot 0 always holds the quantity argument, so optional
        // arguments go to 1 and 2 in the order their clauses are appended.
        int i_elementi = 0;

        if(p_id_cantina!=0) { i_num_elementi++;}
        if(p_etichetta.length()!=0) {i_num_elementi++;}
        String selectionArgs[] = new String[i_num_elementi];

        // The quantity test comes first in the WHERE text, which is why each later filter can
        // simply be appended with a leading AND.
        switch (p_flag_in_giacenza) {
            case 0:
                selection += c_bottle.FIELD_QUANTITY + "=  ?";
                selectionArgs[0] = "0";
                break;
            case 1:
                selection += c_bottle.FIELD_QUANTITY + " > ?";
                selectionArgs[0] = "0";
                break;
        }

        if(p_id_cantina != 0) {
            i_elementi+=1;
            // Qualified with the bottle table name so the column stays unambiguous once the cellar
            // table is joined in.
            selection += " AND "+c_bottle.TABLENAME+"."+c_bottle.FIELD_ID_CELLAR+" = ?";
            selectionArgs[i_elementi]= p_id_cantina.toString();
        }
        if(p_etichetta.length() != 0) {
            i_elementi+=1;
            selection += " AND "+c_bottle.TABLENAME+"."+c_bottle.FIELD_BOTTLE+" LIKE ?";
            // The surrounding % signs let LIKE match the text anywhere in the name, and SQLite's
            // LIKE ignores ASCII case, so "ros" matches "Rosso". A % or _ typed by the user acts
            // as a wildcard too.
            selectionArgs[i_elementi]= '%' + p_etichetta + '%';
        }

        //Table name
        String tablename = c_bottle.TABLENAME +
                " LEFT OUTER JOIN "+c_tipologie.TABLENAME+" ON "+c_bottle.FIELD_ID_GRAPE+"="+c_tipologie.FIELD_ID_TIPOLOGIA+
                " LEFT OUTER JOIN "+c_cellar.TABLENAME+" ON "+c_bottle.TABLENAME+'.'+c_bottle.FIELD_ID_CELLAR+
                "="+c_cellar.TABLENAME+'.'+c_cellar.FIELD_ID_CELLAR;

        // NOCASE ignores ASCII case only, so "barolo" and "Barolo" sort together while accented
        // letters keep their byte order.
        String sortOrder = c_bottle.FIELD_BOTTLE + " COLLATE NOCASE";

        // The LEFT OUTER JOINs keep bottles whose type or cellar id matches no row; for those, the
        // color and cellar name columns come back NULL.
        Cursor c = db.query(tablename, projection,selection,selectionArgs,null,null,sortOrder);

        // moveToNext starts before the first row and returns false past the last, so an empty
        // result yields an empty list.
        while (c.moveToNext()) {
            BottleInfo ci = new BottleInfo();
            ci.id_etichetta = c.getLong(0);
            ci.etichetta = c.getString(1);
            ci.id_tipologia = c.getLong(2);
            ci.id_tipologia_colore = c.getInt(3);
            ci.immagine = c.getString(4);
            ci.cantina = c.getString(5);
            ci.annata = c.getInt(6);
            ci.quantita = c.getInt(7);
            ci.prezzo = c.getDouble(8);
            result.add(ci);
        }

        // The cursor is closed before the database; a later call to getReadableDatabase or
        // getWritableDatabase opens the database again.
        c.close();
        db.close();
        return result;
    }

    /**
     * Same query, projection and row mapping as GetListBottle, but the name filter is replaced by
     * a caller-supplied WHERE fragment appended after AND. Its ? placeholders must match
     * p_selectionArgs one to one, and p_selectionArgs must not be null when p_selection is
     * non-empty. Example: flag 1, cellar 0, a fragment with one ? and args {"2015"} bind as "0",
     * "2015".
     */
    public List<BottleInfo> GetListBottle2(Integer p_flag_in_giacenza, Long p_id_cantina,
                                           String p_selection, String[] p_selectionArgs ) {

        BottleInfo c_bottle = new BottleInfo();
        TipologieInfo c_tipologie =new TipologieInfo();
        CellarInfo c_cellar =new CellarInfo();

        List<BottleInfo> result = new ArrayList<BottleInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_ID_BOTTLE,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_BOTTLE,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_ID_GRAPE,
                c_tipologie.TABLENAME+'.'+c_tipologie.FIELD_ID_COLOR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_IMAGE,
                c_cellar.TABLENAME+'.'+c_cellar.FIELD_CELLAR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_YEAR,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_QUANTITY,
                c_bottle.TABLENAME+'.'+c_bottle.FIELD_PRICE
        };

        String selection ="";
        int i_num_elementi=1;
        int i_elementi=0;

        if(p_id_cantina!=0) { i_num_elementi++;}
        if(p_selection!=null && p_selection.length()!=0) {
            // The array holds 1 slot for quantity, 1 for the cellar when p_id_cantina is not 0,
            // and one per caller argument; for cellar 3 and two caller arguments that is 4 slots.
            i_num_elementi = i_num_elementi + p_selectionArgs.length;}
        String[] selectionArgs = new String[i_num_elementi];

        switch (p_flag_in_giacenza) {
            case 0:
                selection += c_bottle.FIELD_QUANTITY + "=  ?";
                selectionArgs[0] = "0";
                break;
            case 1:
                selection += c_bottle.FIELD_QUANTITY + " > ?";
                selectionArgs[0] = "0";
                break;
        }

        if(p_id_cantina != 0) {
            i_elementi += 1;
            selection += " AND "+c_bottle.TABLENAME+"."+c_bottle.FIELD_ID_CELLAR+" = ?";
            selectionArgs[i_elementi] = p_id_cantina.toString();
        }

        // Caller arguments are copied after the built-in ones and in their given order, matching
        // where the fragment's placeholders fall in the final WHERE text.
        if(p_selection!=null && p_selection.length() != 0) {
            selection += " AND "+p_selection;
            for(int counter=0;counter<p_selectionArgs.length;counter++){
                i_elementi+=1;
                selectionArgs[i_elementi]= p_selectionArgs[counter];}
        }

            //Table name
            String tablename = c_bottle.TABLENAME +
                    " LEFT OUTER JOIN " + c_tipologie.TABLENAME + " ON " + c_bottle.FIELD_ID_GRAPE + "=" +
                    c_tipologie.FIELD_ID_TIPOLOGIA +
                    " LEFT OUTER JOIN " + c_cellar.TABLENAME + " ON " +
                    c_bottle.TABLENAME + '.' + c_bottle.FIELD_ID_CELLAR +
                    "=" + c_cellar.TABLENAME + '.' + c_cellar.FIELD_ID_CELLAR;
            String sortOrder = c_bottle.FIELD_BOTTLE + " COLLATE NOCASE";

            // A fragment that names a column present in more than one joined table must qualify it
            // with its table name.
            Cursor c = db.query(tablename, projection,selection,selectionArgs,null,null,sortOrder);

            while (c.moveToNext()) {
                BottleInfo ci = new BottleInfo();
                ci.id_etichetta = c.getLong(0);
                ci.etichetta = c.getString(1);
                ci.id_tipologia = c.getLong(2);
                ci.id_tipologia_colore = c.getInt(3);
                ci.immagine = c.getString(4);
                ci.cantina = c.getString(5);
                ci.annata = c.getInt(6);
                ci.quantita = c.getInt(7);
                ci.prezzo = c.getDouble(8);
                result.add(ci);
            }

            c.close();
            db.close();
            return result;
        }


    /**
     * Returns a BottleInfo filled from the row with this id. When no row matches, it returns a new
     * BottleInfo with its default field values. Location, place and shelf are not read.
     */
    public BottleInfo GetBottleInfo(Long p_id_etichetta) {

        BottleInfo bottle = new BottleInfo();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_ID_BOTTLE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_BOTTLE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_ID_CELLAR,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_ID_GRAPE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_ID_DOC,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_GRADE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_SIZE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_YEAR,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_QUANTITY,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_PRICE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_COMPOSITION,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_COMMENT,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_RATING,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_FAVORITE,
                BottleInfo.TABLENAME+'.'+BottleInfo.FIELD_IMAGE
        };

        // The id is the primary key, so at most one row can match; the if below reads only the
        // first row in any case.
        String selection = BottleInfo.FIELD_ID_BOTTLE+"= ?";
        String selectionArgs[] = { p_id_etichetta.toString() };
        String tablename = BottleInfo.TABLENAME;
        // An empty sort order adds no ORDER BY clause to the query.
        String sortOrder = "";

        Cursor c = db.query(tablename, projection,selection,selectionArgs,null,null,sortOrder);

        if (c.moveToNext()) {
            bottle.id_etichetta = c.getLong(0);
            bottle.etichetta = c.getString(1);
            bottle.id_cantina = c.getLong(2);
            bottle.id_tipologia = c.getLong(3);
            bottle.id_denominazione = c.getLong(4);
            bottle.gradazione = c.getDouble(5);
            bottle.formato = c.getDouble(6);
            bottle.annata = c.getInt(7);
            bottle.quantita = c.getInt(8);
            bottle.prezzo = c.getDouble(9);
            bottle.uvaggio = c.getString(10);
            bottle.commento = c.getString(11);
            // The rating is stored as a SQLite real and read back as a float.
            bottle.voto = c.getFloat(12);
            // SQLite stores booleans written through ContentValues as 1/0
            String favorite = c.getString(13);
            bottle.flag_preferiti = "1".equals(favorite) || Boolean.parseBoolean(favorite);
            bottle.immagine = c.getString(14);
        }
        c.close();
        db.close();
        return(bottle);
    }


    /**
     * id_etichetta 0 means a new row: it is inserted, autoincrement picks the id, and that id is
     * not written back into bottle. Any other id updates the matching row, and when no row has
     * that id nothing is written. Location, place and shelf are not in values, so an update keeps
     * their stored values and an insert leaves them NULL.
     */
    public void SaveBottleInfo(BottleInfo bottle) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Each put stores the field as it is; a null string field is written as SQL NULL.
        values.put(BottleInfo.FIELD_BOTTLE, bottle.etichetta);
        values.put(BottleInfo.FIELD_ID_CELLAR, bottle.id_cantina);
        values.put(BottleInfo.FIELD_ID_GRAPE, bottle.id_tipologia);
        values.put(BottleInfo.FIELD_ID_DOC, bottle.id_denominazione);
        values.put(BottleInfo.FIELD_GRADE, bottle.gradazione);
        values.put(BottleInfo.FIELD_SIZE, bottle.formato);
        values.put(BottleInfo.FIELD_YEAR, bottle.annata);
        values.put(BottleInfo.FIELD_QUANTITY, bottle.quantita);
        values.put(BottleInfo.FIELD_PRICE, bottle.prezzo);
        values.put(BottleInfo.FIELD_COMPOSITION, bottle.uvaggio);
        values.put(BottleInfo.FIELD_COMMENT, bottle.commento);
        values.put(BottleInfo.FIELD_RATING, bottle.voto);
        values.put(BottleInfo.FIELD_FAVORITE, bottle.flag_preferiti);
        values.put(BottleInfo.FIELD_IMAGE, bottle.immagine);

        if(bottle.id_etichetta==0) {
            db.insert(BottleInfo.TABLENAME, null, values);
        } else {
            // The id is appended as decimal text, so the filter needs no whereArgs; update returns
            // the count of changed rows, which is not checked.
            String strFilter = BottleInfo.FIELD_ID_BOTTLE + "=" + bottle.id_etichetta;
            db.update(BottleInfo.TABLENAME, values, strFilter, null);
        }

        db.close();
    }

    /**
     * Removes the bottle with this id; when no row has it, delete changes nothing. A null id
     * throws a NullPointerException at toString().
     */
    public void DeleteBottle(Long par_id_etichetta) {

        BottleInfo c_bottle = new BottleInfo();
        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = c_bottle.FIELD_ID_BOTTLE+ "= ?";
        String whereArgs[] = { par_id_etichetta.toString() };

        db.delete(c_bottle.TABLENAME,whereClause,whereArgs);

        db.close();

    }


    /**
     * Returns every cellar sorted by name ignoring ASCII case. Only the name and contact columns
     * are read, so rating, comment and coordinates keep CellarInfo's default values in these
     * objects.
     */
    public List<CellarInfo> GetListCellar() {

        List<CellarInfo> result = new ArrayList<CellarInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                CellarInfo.FIELD_ID_CELLAR,
                CellarInfo.FIELD_CELLAR,
                CellarInfo.FIELD_NATION,
                CellarInfo.FIELD_REGION,
                CellarInfo.FIELD_ADDRESS,
                CellarInfo.FIELD_PHONE1,
                CellarInfo.FIELD_PHONE2,
                CellarInfo.FIELD_SITO_WEB,
                CellarInfo.FIELD_EMAIL
        };

        String selection = "";
        // An empty selection and an empty argument array make the query run with no WHERE clause.
        String[] selectionArgs = {  };

        String sortOrder = CellarInfo.FIELD_CELLAR + " COLLATE NOCASE";

        Cursor c = db.query(CellarInfo.TABLENAME,projection,selection,selectionArgs,null,null,sortOrder);

        while (c.moveToNext()) {
            CellarInfo ci = new CellarInfo();
            ci.id_cantina = c.getLong(0);
            ci.cantina = c.getString(1);
            ci.nazione = c.getString(2);
            ci.regione = c.getString(3);
            ci.indirizzo = c.getString(4);
            ci.telefono_1 = c.getString(5);
            ci.telefono_2 = c.getString(6);
            ci.sito_web = c.getString(7);
            ci.email = c.getString(8);
            result.add(ci);
        }
        c.close();
        db.close();
        return result;
    }


    /**
     * Follows the same id-0-means-insert rule as SaveBottleInfo. The organic-flag column is never
     * put, so an insert leaves it NULL and an update keeps its stored value.
     */
    public void SaveCellarInfo(CellarInfo cellar) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CellarInfo.FIELD_CELLAR, cellar.cantina);
        values.put(CellarInfo.FIELD_NATION, cellar.nazione);
        values.put(CellarInfo.FIELD_REGION, cellar.regione);
        values.put(CellarInfo.FIELD_ADDRESS, cellar.indirizzo);
        values.put(CellarInfo.FIELD_PHONE1, cellar.telefono_1);
        values.put(CellarInfo.FIELD_PHONE2, cellar.telefono_2);
        values.put(CellarInfo.FIELD_SITO_WEB, cellar.sito_web);
        values.put(CellarInfo.FIELD_EMAIL, cellar.email);
        values.put(CellarInfo.FIELD_RATING, cellar.voto);
        values.put(CellarInfo.FIELD_COMMENT, cellar.commento);
        values.put(CellarInfo.FIELD_LATITUDE, cellar.latitudine);
        values.put(CellarInfo.FIELD_LONGITUDE, cellar.longitudine);

        if(cellar.id_cantina==0) {
            db.insert(CellarInfo.TABLENAME, null, values);
        } else {
            String strFilter = CellarInfo.FIELD_ID_CELLAR + "=" + cellar.id_cantina;
            db.update(CellarInfo.TABLENAME, values, strFilter, null);
        }

        db.close();
    }


    /**
     * Reads every cellar column except the organic flag; when no row has this id, the new
     * CellarInfo comes back with its default values.
     */
    public CellarInfo GetCellarInfo(Long par_id_cantina) {

        CellarInfo cellar = new CellarInfo();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                CellarInfo.FIELD_ID_CELLAR,
                CellarInfo.FIELD_CELLAR,
                CellarInfo.FIELD_NATION,
                CellarInfo.FIELD_REGION,
                CellarInfo.FIELD_ADDRESS,
                CellarInfo.FIELD_PHONE1,
                CellarInfo.FIELD_PHONE2,
                CellarInfo.FIELD_SITO_WEB,
                CellarInfo.FIELD_EMAIL,
                CellarInfo.FIELD_RATING,
                CellarInfo.FIELD_COMMENT,
                CellarInfo.FIELD_LATITUDE,
                CellarInfo.FIELD_LONGITUDE
        };

        String selection = CellarInfo.FIELD_ID_CELLAR+"= ?";
        String selectionArgs[] = { par_id_cantina.toString() };

        String sortOrder = "";

        Cursor c = db.query(CellarInfo.TABLENAME, projection,selection,selectionArgs,null,null,sortOrder);

        // Indexes 0 to 12 follow the projection order above.
        if (c.moveToNext()) {

            cellar.id_cantina = c.getLong(0);
            cellar.cantina = c.getString(1);
            cellar.nazione = c.getString(2);
            cellar.regione = c.getString(3);
            cellar.indirizzo = c.getString(4);
            cellar.telefono_1 = c.getString(5);
            cellar.telefono_2 = c.getString(6);
            cellar.sito_web = c.getString(7);
            cellar.email = c.getString(8);
            cellar.voto = c.getFloat(9);
            cellar.commento = c.getString(10);
            cellar.latitudine = c.getDouble(11);
            cellar.longitudine = c.getDouble(12);
         }
        c.close();
        db.close();
        return(cellar);
    }

    /**
     * Deletes the cellar row without looking at bottles; bottles that still hold its id then show
     * a NULL cellar name in the bottle lists. checkDeleteCellar reports whether any bottle refers
     * to it.
     */
    public void DeleteCellar(Long par_id_cantina) {

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = CellarInfo.FIELD_ID_CELLAR+ "= ?";
        String whereArgs[] = { par_id_cantina.toString() };

        db.delete(CellarInfo.TABLENAME,whereClause,whereArgs);

        db.close();

    }

    /**
     * Returns true only when no bottle row holds this cellar id. Example: three bottles in cellar
     * 4 give a count of 3, so checkDeleteCellar(4L) returns false.
     */
    public boolean checkDeleteCellar(Long p_id_cellar){

        BottleInfo c_bottle = new BottleInfo();
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement s = db.compileStatement("SELECT COUNT(*) FROM "+c_bottle.TABLENAME+
                " where "+BottleInfo.FIELD_ID_CELLAR+" = "+p_id_cellar.toString()+";");

        // COUNT(*) always yields exactly one row, which simpleQueryForLong returns as a long.
        long count = s.simpleQueryForLong();

        s.close();
        db.close();

        if(count==0) {return true;}
        else {return false;}

    }

    /**
     * Same insert-or-update rule as the other save methods: id 0 inserts a new row, and any other
     * id updates the row with that id.
     */
    public void SaveDenominazione(DenominazioneInfo element) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DenominazioneInfo.FIELD_DENOMINAZIONE, element.denominazione);
        values.put(DenominazioneInfo.FIELD_COMMENT, element.commento);

        if(element.id_denominazione==0) {
            db.insert(DenominazioneInfo.TABLENAME, null, values);
        } else {
            String strFilter = DenominazioneInfo.FIELD_ID_DENOMINAZIONE + "=" + element.id_denominazione;
            db.update(DenominazioneInfo.TABLENAME, values, strFilter, null);
        }

        db.close();
    }

    /**
     * Returns id and name only, sorted by name ignoring ASCII case; the comment field stays at its
     * default in these objects.
     */
    public List<DenominazioneInfo> GetListDenominazioni() {

        List<DenominazioneInfo> result = new ArrayList<DenominazioneInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                DenominazioneInfo.FIELD_ID_DENOMINAZIONE,
                DenominazioneInfo.FIELD_DENOMINAZIONE
        };

        String selection = "";
        String[] selectionArgs = {  };

        String sortOrder = DenominazioneInfo.FIELD_DENOMINAZIONE + " COLLATE NOCASE";

        Cursor c = db.query(DenominazioneInfo.TABLENAME,projection,selection,selectionArgs,null,null,sortOrder);

        while (c.moveToNext()) {
            DenominazioneInfo ci = new DenominazioneInfo();
            ci.id_denominazione = c.getLong(0);
            ci.denominazione = c.getString(1);
            result.add(ci);
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Fills id, name and comment from the row with this id, or returns a new DenominazioneInfo
     * with defaults when none matches.
     */
    public DenominazioneInfo GetDenominazioneInfo(Long par_id_denominazione) {

        DenominazioneInfo denominazione = new DenominazioneInfo();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                DenominazioneInfo.FIELD_ID_DENOMINAZIONE,
                DenominazioneInfo.FIELD_DENOMINAZIONE,
                DenominazioneInfo.FIELD_COMMENT
        };

        String selection = DenominazioneInfo.FIELD_ID_DENOMINAZIONE +"= ?";
        String selectionArgs[] = { par_id_denominazione.toString() };

        String sortOrder = "";

        Cursor c = db.query(DenominazioneInfo.TABLENAME, projection,selection,selectionArgs,null,null,sortOrder);

        if (c.moveToNext()) {

            denominazione.id_denominazione = c.getLong(0);
            denominazione.denominazione = c.getString(1);
            denominazione.commento = c.getString(2);

        }
        c.close();
        db.close();
        return(denominazione);

    }

    /**
     * Deletes the denomination whether or not bottles still refer to it; checkDeleteDenominazione
     * tells whether any do.
     */
    public void DeleteDenominazione(Long par_id_denominazione) {

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = DenominazioneInfo.FIELD_ID_DENOMINAZIONE+ "= ?";
        String whereArgs[] = { par_id_denominazione.toString() };

        db.delete(DenominazioneInfo.TABLENAME,whereClause,whereArgs);

        db.close();
    }

    /**
     * Counts bottles by the denomination id column and returns true only when the count is 0.
     */
    public boolean checkDeleteDenominazione(Long p_id_denominazione){

        BottleInfo c_bottle = new BottleInfo();
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement s = db.compileStatement("SELECT COUNT(*) FROM "+c_bottle.TABLENAME+
                " where "+BottleInfo.FIELD_ID_DOC+" = "+p_id_denominazione.toString()+";");
        long count = s.simpleQueryForLong();
        s.close();
        db.close();
        if(count==0) {return true;}
        else {return false;}

    }

    /**
     * The color id is saved with the type; the bottle lists read it back through their join on the
     * type id.
     */
    public void SaveTipologia(TipologieInfo element) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TipologieInfo.FIELD_TIPOLOGIA, element.tipologia);
        values.put(TipologieInfo.FIELD_COMMENT, element.commento);
        values.put(TipologieInfo.FIELD_ID_COLOR, element.id_colore);

        if(element.id_tipologia==0) {
            db.insert(TipologieInfo.TABLENAME, null, values);
        } else {
            String strFilter = TipologieInfo.FIELD_ID_TIPOLOGIA + "=" + element.id_tipologia;
            db.update(TipologieInfo.TABLENAME, values, strFilter, null);
        }

        db.close();
    }

    /**
     * Returns all types sorted by name. When flag_blank is 1, an entry with id 0, an empty name
     * and color 0 is put first, ahead of the rows. Autoincrement ids start at 1, so id 0 matches
     * no stored type. Any other flag value adds nothing.
     */
    public List<TipologieInfo> GetListTipologie(int flag_blank) {

        List<TipologieInfo> result = new ArrayList<TipologieInfo>();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                TipologieInfo.FIELD_ID_TIPOLOGIA,
                TipologieInfo.FIELD_TIPOLOGIA,
                TipologieInfo.FIELD_ID_COLOR
        };

        String selection = "";
        String[] selectionArgs = {  };

        String sortOrder = TipologieInfo.FIELD_TIPOLOGIA + " COLLATE NOCASE";

        Cursor c = db.query(TipologieInfo.TABLENAME,projection,selection,selectionArgs,null,null,sortOrder);
        if(flag_blank==1) {
            TipologieInfo ci = new TipologieInfo();
            ci.id_tipologia = 0L;
            ci.tipologia = "";
            ci.id_colore = 0;
            result.add(ci);
        }

        while (c.moveToNext()) {
            TipologieInfo ci = new TipologieInfo();
            ci.id_tipologia = c.getLong(0);
            ci.tipologia = c.getString(1);
            ci.id_colore = c.getInt(2);
            result.add(ci);
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Deletes the type whether or not bottles still refer to it; checkDeleteTipologia tells
     * whether any do.
     */
    public void DeleteTipologia(Long par_id_tipologia) {

        SQLiteDatabase db = this.getWritableDatabase();

        String whereClause = TipologieInfo.FIELD_ID_TIPOLOGIA+ "= ?";
        String whereArgs[] = { par_id_tipologia.toString() };

        db.delete(TipologieInfo.TABLENAME,whereClause,whereArgs);

        db.close();
    }

    /**
     * Fills id, name, comment and color from the row with this id, or returns a new TipologieInfo
     * with defaults when none matches.
     */
    public TipologieInfo GetTipologiaInfo(Long par_id_tipologia) {

        TipologieInfo tipologia = new TipologieInfo();
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                TipologieInfo.FIELD_ID_TIPOLOGIA,
                TipologieInfo.FIELD_TIPOLOGIA,
                TipologieInfo.FIELD_COMMENT,
                TipologieInfo.FIELD_ID_COLOR
        };

        String selection = TipologieInfo.FIELD_ID_TIPOLOGIA +"= ?";
        String selectionArgs[] = { par_id_tipologia.toString() };

        String sortOrder = "";

        Cursor c = db.query(TipologieInfo.TABLENAME, projection,selection,selectionArgs,null,null,sortOrder);

        if (c.moveToNext()) {

            tipologia.id_tipologia = c.getLong(0);
            tipologia.tipologia = c.getString(1);
            tipologia.commento = c.getString(2);
            tipologia.id_colore = c.getInt(3);

        }
        c.close();
        db.close();
        return(tipologia);

    }

    /**
     * The type id lives in the bottle column that the bottle lists join against the type table;
     * this returns true only when no bottle holds the given id.
     */
    public boolean checkDeleteTipologia(Long p_id_tipologia){

        BottleInfo c_bottle = new BottleInfo();
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement s = db.compileStatement("SELECT COUNT(*) FROM "+c_bottle.TABLENAME+
                " where "+BottleInfo.FIELD_ID_GRAPE+" = "+p_id_tipologia.toString()+";");
        long count = s.simpleQueryForLong();
        s.close();
        db.close();
        if(count==0) {return true;}
        else {return false;}

    }

    /**
     * Returns a one-element list with the total quantity over all bottles. An aggregate without
     * GROUP BY yields exactly one row, so moveToFirst succeeds. On an empty table the SUM is NULL,
     * which getDouble reads as 0.0.
     */
    public ArrayList<Double> getRiassuntoCantina(){

        ArrayList<Double> riassuntoCantina = new ArrayList<Double>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select sum("+BottleInfo.FIELD_QUANTITY+") from "+BottleInfo.TABLENAME+";",null);
        if (c.moveToFirst()) {
                riassuntoCantina.add(c.getDouble(0));
        }
        c.close();
        db.close();
        return riassuntoCantina;
    }

    /**
     * Totals bottle quantity per type. The INNER JOIN leaves out types with no bottles and bottles
     * whose type id matches no type. Rows are grouped by type name and color rather than by id, so
     * two type rows that share both would be summed together. Example: bottles of one type with
     * quantities 3 and 4 give one entry with 7.0.
     */
    public ArrayList<RiassuntoCantinaInfo> getRiassuntoTipologie(){

        ArrayList<RiassuntoCantinaInfo> result = new ArrayList<RiassuntoCantinaInfo>();
        TipologieInfo c_tipologia  = new TipologieInfo();
        BottleInfo c_bottle = new BottleInfo();

        SQLiteDatabase db = this.getReadableDatabase();

        //Campi di riferimento
        String[] projection = {
                c_tipologia.TABLENAME + '.' + c_tipologia.FIELD_ID_TIPOLOGIA,
                c_tipologia.TABLENAME + '.' + c_tipologia.FIELD_TIPOLOGIA,
                c_tipologia.TABLENAME + '.' + c_tipologia.FIELD_ID_COLOR,
                "sum(" + c_bottle.FIELD_QUANTITY + ")"
        };

        //Filtri di selezione
        String selection = "";
        String[] selectionArgs = {};

        //Table name
        String tablename = c_tipologia.TABLENAME +
                " INNER JOIN " + c_bottle.TABLENAME + " ON " +
                c_tipologia.TABLENAME + '.' + c_tipologia.FIELD_ID_TIPOLOGIA + " = " +
                c_bottle.TABLENAME + "." + c_bottle.FIELD_ID_GRAPE;

        // Ordine di visualizzazione
        String sortOrder = c_tipologia.FIELD_TIPOLOGIA + " COLLATE NOCASE";
        // Grouping on these two columns makes the ORDER BY on the name apply to one row per group.
        String groupBy = c_tipologia.FIELD_TIPOLOGIA+','+c_tipologia.FIELD_ID_COLOR;

        //query
        Cursor c = db.query(tablename, projection,selection,selectionArgs,groupBy,null,sortOrder);
        while (c.moveToNext()) {
            RiassuntoCantinaInfo element = new RiassuntoCantinaInfo();
            element.id_tipologia = c.getLong(0);
            element.tipologia = c.getString(1);
            element.id_colore = c.getInt(2);
            element.quantita = c.getDouble(3);
            result.add(element);
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Totals bottle quantity per vintage year, one entry per distinct year value. Bottles with a
     * NULL year form a group of their own, which sorts first because SQLite orders NULL before
     * numbers.
     */
    public ArrayList<RiassuntoAnnateInfo> getRiassuntoAnnate(){

        ArrayList<RiassuntoAnnateInfo>result = new ArrayList<RiassuntoAnnateInfo>();
        BottleInfo c_bottle = new BottleInfo();

        SQLiteDatabase db = this.getReadableDatabase();

        //Campi di riferimento
        String[] projection = {
                c_bottle.TABLENAME + '.' + c_bottle.FIELD_YEAR,
                "sum(" + c_bottle.FIELD_QUANTITY + ")"
        };

        //Filtri di selezione
        String selection = "";
        String[] selectionArgs = {};

        //Table name
        String tablename = c_bottle.TABLENAME;

        // Ordine di visualizzazione
        String sortOrder = c_bottle.FIELD_YEAR + " COLLATE NOCASE";
        String groupBy = c_bottle.FIELD_YEAR;

        //query
        Cursor c = db.query(tablename, projection,selection,selectionArgs,groupBy,null,sortOrder);
        while (c.moveToNext()) {
            RiassuntoAnnateInfo element = new RiassuntoAnnateInfo();
            // getString returns the integer year as its decimal text, so 2015 becomes "2015".
            element.annata = c.getString(0);
            element.quantita = c.getFloat(1);
            result.add(element);
        }
        c.close();
        db.close();
        return result;

    }

}
