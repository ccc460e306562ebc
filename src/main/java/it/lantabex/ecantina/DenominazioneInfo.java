/*
 * Defines the denominazioni table: its column names, its create statement and the fields of one
 * row.
 */
package it.lantabex.ecantina;

public class DenominazioneInfo {
    // costanti
    public static final String TABLENAME = "denominazioni";

    public static final String FIELD_ID_DENOMINAZIONE = "id_denominazione";
    public static final String FIELD_DENOMINAZIONE = "denominazione";
    public static final String FIELD_COMMENT = "commento";


    /**
     * Unlike the other table classes, this statement is an instance field, so it is read through
     * an object rather than through the class.
     */
    protected String TABLE_CREATE =
            "create table  " + TABLENAME + "("
                    + FIELD_ID_DENOMINAZIONE + " integer primary key autoincrement, "
                    + FIELD_DENOMINAZIONE + " text not null, "
                    + FIELD_COMMENT + " text );";

    // proprieta'
    protected Long id_denominazione;
    protected String denominazione;
    protected String commento;
}
