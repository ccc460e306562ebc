package it.lantabex.ecantina;

/**
 * One row of the summary by vintage: the year as text (null for bottles with no year) and the
 * total quantity of its bottles.
 */
public class RiassuntoAnnateInfo {
    protected String annata;
    protected Float quantita;
}
