/*
 * Defines the cellar table: its column names, its create statement and the fields of one cellar
 * row as passed around the package. The cellar list adapters, for example, show the name and place
 * from these fields.
 */
package it.lantabex.ecantina;

public class CellarInfo {
    // costanti
    public static final String TABLENAME = "cantine";

    public static final String FIELD_ID_CELLAR = "id_cantina";
    public static final String FIELD_CELLAR = "cantina";
    public static final String FIELD_REGION = "regione";
    public static final String FIELD_NATION = "nazione";
    public static final String FIELD_ADDRESS = "indirizzo";
    public static final String FIELD_PHONE1 = "telefono_1";
    public static final String FIELD_PHONE2 = "telefono_2";
    public static final String FIELD_SITO_WEB = "sito_web";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_FLAG_BIO = "flag_bio";
    public static final String FIELD_COMMENT = "commento";
    public static final String FIELD_RATING = "voto";
    public static final String FIELD_LATITUDE = "latitudine";
    public static final String FIELD_LONGITUDE = "longitudine";



    /**
     * Columns are created in a different order from the constants above, with nation before
     * region; code that reads columns by name does not depend on that order. Only cantina is
     * declared not null, so every other column may be empty.
     */
    public static final String TABLE_CREATE =
            "create table " + TABLENAME + " ( "
                    + FIELD_ID_CELLAR + " integer primary key autoincrement, "
                    + FIELD_CELLAR + " text not null, "
                    + FIELD_NATION + " text, "
                    + FIELD_REGION + " text, "
                    + FIELD_ADDRESS + " text, "
                    + FIELD_PHONE1 + " text, "
                    + FIELD_PHONE2 + " text, "
                    + FIELD_SITO_WEB + " text, "
                    + FIELD_EMAIL + " text, "
                    + FIELD_FLAG_BIO + " integer, "
                    + FIELD_COMMENT + " text, "
                    + FIELD_RATING + " real, "
                    + FIELD_LATITUDE + " real, "
                    + FIELD_LONGITUDE + " real );";

    // proprieta'
    protected Long id_cantina;
    /**
     * Cellar name. The list adapters display it and take its first letter for the round badge, so
     * it must be non-empty there.
     */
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
    protected float voto;
    /**
     * Primitive doubles cannot hold null, so whatever fills them must map a missing coordinate to
     * a number.
     */
    protected double latitudine;
    protected double longitudine;

}
