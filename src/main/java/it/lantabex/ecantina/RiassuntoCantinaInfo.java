package it.lantabex.ecantina;

/**
 * One row of the summary by type: the type, its colour index into R.array.color_code and the
 * total quantity of its bottles.
 */
public class RiassuntoCantinaInfo {
    protected Long id_tipologia;
    protected String tipologia;
    protected Integer id_colore;
    protected Double quantita;
}
