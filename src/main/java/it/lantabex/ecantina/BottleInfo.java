/*
 * Describes the bottle table. It holds column-name constants, the create statement built from
 * them, three index statements, and fields that carry one bottle between DatabaseHelper and the
 * screens. BeviDialogFragment uses it this way when it reads a row, lowers quantita and saves it
 * back.
 */
package it.lantabex.ecantina;

public final class BottleInfo {
    // costanti
    public static final String TABLENAME = "etichette";

    /**
     * Each FIELD_ constant names one column in TABLE_CREATE. Code that refers to a column through
     * these constants stays in step with the created table.
     */
    public static final String FIELD_ID_BOTTLE = "id_etichetta";
    public static final String FIELD_BOTTLE = "etichetta";
    public static final String FIELD_ID_CELLAR = "id_cantina";
    public static final String FIELD_ID_GRAPE = "id_vitigno";
    public static final String FIELD_ID_DOC = "id_denominazione";
    public static final String FIELD_GRADE = "gradazione";
    public static final String FIELD_SIZE = "formato";
    public static final String FIELD_YEAR = "annata";
    public static final String FIELD_QUANTITY = "quantita";
    public static final String FIELD_PRICE = "prezzo";
    public static final String FIELD_COMPOSITION = "uvaggio";
    public static final String FIELD_COMMENT = "commento";
    public static final String FIELD_RATING = "voto";
    public static final String FIELD_FAVORITE = "flag_preferiti";
    public static final String FIELD_IMAGE = "immagine";
    public static final String FIELD_LOCATION = "locazione";
    public static final String FIELD_PLACE = "posizione";
    public static final String FIELD_SHELF = "scaffale";



    /**
     * Built by concatenation, so each fragment carries its own separators: TABLENAME followed by
     * "( " gives "create table etichette( ". The first column is an autoincrement integer key, and
     * etichetta is the only column declared not null.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLENAME + "( "
                    + FIELD_ID_BOTTLE + " integer primary key autoincrement, "
                    + FIELD_BOTTLE + " text not null, "
                    + FIELD_ID_CELLAR + " integer, "
                    + FIELD_ID_GRAPE + " integer, "
                    + FIELD_ID_DOC + " integer, "
                    + FIELD_GRADE + " real, "
                    + FIELD_SIZE + " real, "
                    + FIELD_YEAR + " integer, "
                    + FIELD_QUANTITY + " integer, "
                    + FIELD_PRICE + " real ,"
                    + FIELD_COMPOSITION + " string, "
                    + FIELD_COMMENT + " text, "
                    + FIELD_RATING + " real, "
                    + FIELD_FAVORITE + " boolean ,"
                    + FIELD_IMAGE + " string, "
                    + FIELD_LOCATION + " string, "
                    + FIELD_PLACE + " string, "
                    + FIELD_SHELF + " string );";

    /**
     * These indexes on the three id columns let lookups by cellar, variety and denomination avoid
     * full scans. They name the table literally, so renaming TABLENAME means editing them too.
     */
    public static final String INDEX_CREATE_1 =
            "create index etichette_1 ON etichette (id_cantina)";

    public static final String INDEX_CREATE_2 =
            "create index etichette_2 ON etichette (id_vitigno)";

    public static final String INDEX_CREATE_3 =
            "create index etichette_3 ON etichette (id_denominazione)";

    // proprieta'
    protected Long id_etichetta;
    /**
     * Fields are protected, which also gives package access, so the adapters and dialogs here read
     * and write them directly. Boxed types such as Long and Integer can be null, while voto and
     * flag_preferiti start at 0 and false.
     */
    protected String etichetta;
    protected Long id_cantina;
    /**
     * id_tipologia, cantina and id_tipologia_colore match no column in TABLE_CREATE.
     */
    protected Long id_tipologia;
    protected Long id_denominazione;
    protected String cantina;
    protected Integer id_tipologia_colore;
    protected Double gradazione;
    protected Double formato;
    protected Integer annata;
    /**
     * Stock count. BeviDialogFragment bounds its choice by it and reduces it before saving.
     */
    protected Integer quantita;
    protected Double prezzo;
    protected String uvaggio;
    protected String commento;
    protected float voto;
    protected boolean flag_preferiti;
    protected String immagine;

}
