/*
 * Holds shared result codes and Intent extra keys for passing data between components, such as a
 * location name, coordinates or a fetched address.
 */
package it.lantabex.ecantina;

public class Constants {

    /**
     * Result codes: 0 for success and 1 for failure.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    /**
     * Every key below is built from this prefix. For example, RECEIVER is
     * "it.lantabex.ecantina.RECEIVER".
     */
    public static final String PACKAGE_NAME =
            "it.lantabex.ecantina";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_NAME_DATA_EXTRA";
    public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_LATITUDE_DATA_EXTRA";
    public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_LONGITUDE_DATA_EXTRA";

    /**
     * Values for FETCH_TYPE_EXTRA that choose a lookup by address name (1) or by location (2).
     */
    public static final int USE_ADDRESS_NAME = 1;
    public static final int USE_ADDRESS_LOCATION = 2;
    public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME +
            ".FETCH_TYPE_EXTRA";

    public static final String RESULT_ADDRESS = PACKAGE_NAME +
            ".RESULT_ADDRESS";

}
