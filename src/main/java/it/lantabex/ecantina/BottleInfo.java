package it.lantabex.ecantina;

/**
 * Schema constants and a plain data holder for one row of the etichette table.
 */
public final class BottleInfo {
    // costanti
    public static final String TABLE_NAME = "etichette";

    public static final String COLUMN_ID_ETICHETTA = "id_etichetta";
    public static final String COLUMN_ETICHETTA = "etichetta";
    public static final String COLUMN_ID_CANTINA = "id_cantina";
    /**
     * The tipologia id lives in a column named id_vitigno, so raw SQL must use that name.
     */
    public static final String COLUMN_ID_TIPOLOGIA = "id_vitigno";
    public static final String COLUMN_ID_DENOMINAZIONE = "id_denominazione";
    public static final String COLUMN_GRADAZIONE = "gradazione";
    public static final String COLUMN_FORMATO = "formato";
    public static final String COLUMN_ANNATA = "annata";
    public static final String COLUMN_QUANTITA = "quantita";
    public static final String COLUMN_PREZZO = "prezzo";
    public static final String COLUMN_UVAGGIO = "uvaggio";
    public static final String COLUMN_COMMENTO = "commento";
    public static final String COLUMN_VOTO = "voto";
    public static final String COLUMN_FLAG_PREFERITI = "flag_preferiti";
    public static final String COLUMN_IMMAGINE = "immagine";
    public static final String COLUMN_LOCAZIONE = "locazione";
    public static final String COLUMN_POSIZIONE = "posizione";
    public static final String COLUMN_SCAFFALE = "scaffale";



    /**
     * "string" and "boolean" are not SQLite type names. Under SQLite's affinity rules those
     * columns get NUMERIC affinity.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + "( "
                    + COLUMN_ID_ETICHETTA + " integer primary key autoincrement, "
                    + COLUMN_ETICHETTA + " text not null, "
                    + COLUMN_ID_CANTINA + " integer, "
                    + COLUMN_ID_TIPOLOGIA + " integer, "
                    + COLUMN_ID_DENOMINAZIONE + " integer, "
                    + COLUMN_GRADAZIONE + " real, "
                    + COLUMN_FORMATO + " real, "
                    + COLUMN_ANNATA + " integer, "
                    + COLUMN_QUANTITA + " integer, "
                    + COLUMN_PREZZO + " real ,"
                    + COLUMN_UVAGGIO + " string, "
                    + COLUMN_COMMENTO + " text, "
                    + COLUMN_VOTO + " real, "
                    + COLUMN_FLAG_PREFERITI + " boolean ,"
                    + COLUMN_IMMAGINE + " string, "
                    + COLUMN_LOCAZIONE + " string, "
                    + COLUMN_POSIZIONE + " string, "
                    + COLUMN_SCAFFALE + " string );";

    /**
     * These indexes on the three id columns let lookups by cellar, variety and denomination avoid
     * full scans. They name the table literally, so renaming TABLE_NAME means editing them too.
     */
    public static final String INDEX_CREATE_1 =
            "create index etichette_1 ON etichette (id_cantina)";

    public static final String INDEX_CREATE_2 =
            "create index etichette_2 ON etichette (id_vitigno)";

    public static final String INDEX_CREATE_3 =
            "create index etichette_3 ON etichette (id_denominazione)";

    // proprieta'
    protected Long id_etichetta;
    protected String etichetta;
    protected Long id_cantina;
    protected Long id_tipologia;
    protected Long id_denominazione;
    /**
     * cantina and id_tipologia_colore have no column in TABLE_CREATE.
     */
    protected String cantina;
    protected Integer id_tipologia_colore;
    protected Double gradazione;
    protected Double formato;
    protected Integer annata;
    protected Integer quantita;
    protected Double prezzo;
    protected String uvaggio;
    protected String commento;
    /**
     * voto and flag_preferiti are primitives, so an unset value reads as 0 or false, not null like
     * the boxed fields.
     */
    protected float voto;
    protected boolean flag_preferiti;
    protected String immagine;

}
