/*
 * Holds one row of the tipologie table together with its column names and the SQL that creates the
 * table.
 */
package it.lantabex.ecantina;

public class TipologieInfo
{
    public static final String TABLENAME = "tipologie";

    public static final String FIELD_ID_TIPOLOGIA = "id_tipologia";
    protected Long id_tipologia;

    public static final String FIELD_TIPOLOGIA = "tipologia";
    protected String tipologia;

    public static final String FIELD_COMMENT = "commento";
    protected String commento;

    public static final String FIELD_ID_COLOR = "id_colore";
    protected Integer id_colore;

    /**
     * Only the name is declared not null, so comment and id_colore may come back null; a null
     * color would fail when the adapters unbox it as an array index.
     */
    protected String TABLE_CREATE = "create table  " + TABLENAME + " ("
            + FIELD_ID_TIPOLOGIA + " integer primary key autoincrement, " + FIELD_TIPOLOGIA + " text not null, "
            + FIELD_COMMENT + " text, " + FIELD_ID_COLOR + " integer " + ");";

}
