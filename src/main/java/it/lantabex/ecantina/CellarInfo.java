package it.lantabex.ecantina;

/**
 * Schema constants and data holder for one row of the cantine table.
 */
public class CellarInfo {
    // costanti
    public static final String TABLE_NAME = "cantine";

    public static final String COLUMN_ID_CANTINA = "id_cantina";
    public static final String COLUMN_CANTINA = "cantina";
    public static final String COLUMN_REGIONE = "regione";
    public static final String COLUMN_NAZIONE = "nazione";
    public static final String COLUMN_INDIRIZZO = "indirizzo";
    public static final String COLUMN_TELEFONO_1 = "telefono_1";
    public static final String COLUMN_TELEFONO_2 = "telefono_2";
    public static final String COLUMN_SITO_WEB = "sito_web";
    public static final String COLUMN_EMAIL = "email";
    /**
     * flag_bio is an integer column held in a boxed Integer, so null can be represented alongside
     * numbers.
     */
    public static final String COLUMN_FLAG_BIO = "flag_bio";
    public static final String COLUMN_COMMENTO = "commento";
    public static final String COLUMN_VOTO = "voto";
    public static final String COLUMN_LATITUDINE = "latitudine";
    public static final String COLUMN_LONGITUDINE = "longitudine";



    /**
     * nazione comes before regione here, unlike the constant order. Queries that go by column name
     * are unaffected.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLE_NAME + " ( "
                    + COLUMN_ID_CANTINA + " integer primary key autoincrement, "
                    + COLUMN_CANTINA + " text not null, "
                    + COLUMN_NAZIONE + " text, "
                    + COLUMN_REGIONE + " text, "
                    + COLUMN_INDIRIZZO + " text, "
                    + COLUMN_TELEFONO_1 + " text, "
                    + COLUMN_TELEFONO_2 + " text, "
                    + COLUMN_SITO_WEB + " text, "
                    + COLUMN_EMAIL + " text, "
                    + COLUMN_FLAG_BIO + " integer, "
                    + COLUMN_COMMENTO + " text, "
                    + COLUMN_VOTO + " real, "
                    + COLUMN_LATITUDINE + " real, "
                    + COLUMN_LONGITUDINE + " real );";

    // proprieta'
    protected Long id_cantina;
    protected String cantina;
    protected String regione;
    protected String nazione;
    protected String indirizzo;
    protected String telefono_1;
    protected String telefono_2;
    protected String sito_web;
    protected String email;
    protected Integer flag_bio;
    protected String commento;
    /**
     * These fields are primitives and default to 0 when never set. A position of 0,0 therefore
     * looks the same as no position.
     */
    protected float voto;
    protected double latitudine;
    protected double longitudine;

}
