package it.lantabex.ecantina;

/**
 * Schema constants and data holder for one row of the denominazioni table.
 */
public class DenominazioneInfo {
    // costanti
    public static final String TABLE_NAME = "denominazioni";

    public static final String COLUMN_ID_DENOMINAZIONE = "id_denominazione";
    public static final String COLUMN_DENOMINAZIONE = "denominazione";
    public static final String COLUMN_COMMENTO = "commento";


    /**
     * Unlike the other Info classes, TABLE_CREATE here is an instance field, so reading it needs
     * an object.
     */
    protected String TABLE_CREATE =
            "create table  " + TABLE_NAME + "("
                    + COLUMN_ID_DENOMINAZIONE + " integer primary key autoincrement, "
                    + COLUMN_DENOMINAZIONE + " text not null, "
                    + COLUMN_COMMENTO + " text );";

    // proprieta'
    protected Long id_denominazione;
    protected String denominazione;
    protected String commento;
}
