package it.lantabex.ecantina;

/**
 * Row model and schema for the tipologie table. id_colore is an index into R.array.color_code.
 */
public class TipologieInfo
{
    public static final String TABLE_NAME = "tipologie";

    public static final String COLUMN_ID_TIPOLOGIA = "id_tipologia";
    protected Long id_tipologia;

    public static final String COLUMN_TIPOLOGIA = "tipologia";
    protected String tipologia;

    public static final String COLUMN_COMMENTO = "commento";
    protected String commento;

    public static final String COLUMN_ID_COLORE = "id_colore";
    protected Integer id_colore;

    /**
     * The id is autoincremented by SQLite; only tipologia is required, while commento and
     * id_colore may be null.
     */
    protected String TABLE_CREATE = "create table  " + TABLE_NAME + " ("
            + COLUMN_ID_TIPOLOGIA + " integer primary key autoincrement, " + COLUMN_TIPOLOGIA + " text not null, "
            + COLUMN_COMMENTO + " text, " + COLUMN_ID_COLORE + " integer " + ");";

}
