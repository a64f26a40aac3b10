/*
 * Maps a vehicle make name to a small integer group id by testing it against a fixed list of names
 * with equalsIgnoreCase, one test after another. Several names share one id, such as the Honda and
 * Acura names under 13, and the first matching test returns at once. No state is kept between
 * calls.
 */
package com.mibevik.expedition.util.parser;

public class FaultCarIdList {

    /**
     * Matching ignores case, so "bmw" and "BMW" both give 5, but otherwise the name must match
     * exactly: surrounding spaces, a path or a suffix make it miss every entry. A null argument
     * throws NullPointerException at the first test, since equalsIgnoreCase is called on filePath.
     */
    public static int getCarId(String filePath) {
        // PEUGEOT is id 0, which is also the result for an unknown name, so a 0 alone cannot tell
        // a Peugeot name from one that matched nothing.
        if (filePath.equalsIgnoreCase("PEUGEOT")) {
            return 0;
        }
        if (filePath.equalsIgnoreCase("DFPEUGEOT")) {
            return 0;
        }
        // FORD, CHANGANFORD, AUSTFORD and EUROFORD all resolve to 1; adding a new name for a group
        // means adding another test that returns the same id.
        if (filePath.equalsIgnoreCase("FORD")) {
            return 1;
        }
        if (filePath.equalsIgnoreCase("CHANGANFORD")) {
            return 1;
        }

        if (filePath.equalsIgnoreCase("AUSTFORD")) {
            return 1;
        }

        if (filePath.equalsIgnoreCase("EUROFORD")) {
            return 1;
        }
        if (filePath.equalsIgnoreCase("GM")) {
            return 2;
        }
        if (filePath.equalsIgnoreCase("CHRYSLER")) {
            return 3;
        }
        if (filePath.equalsIgnoreCase("BENZ")) {
            return 4;
        }
        if (filePath.equalsIgnoreCase("SMART")) {
            return 4;
        }
        if (filePath.equalsIgnoreCase("SPRINTER")) {
            return 4;
        }
        if (filePath.equalsIgnoreCase("BENZNAPA")) {
            return 4;
        }
        if (filePath.equalsIgnoreCase("BMW")) {
            return 5;
        }
        if (filePath.equalsIgnoreCase("HCBMW")) {
            return 5;
        }
        if (filePath.equalsIgnoreCase("MINI")) {
            return 5;
        }
        // Six names share id 6, the largest group in the list.
        if (filePath.equalsIgnoreCase("VW")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("AUDI")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("SHVW")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("YQVW")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("SEAT")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("SKODA")) {
            return 6;
        }
        if (filePath.equalsIgnoreCase("PORSCHE")) {
            return 7;
        }
        if (filePath.equalsIgnoreCase("JAGUAR")) {
            return 8;
        }
        if (filePath.equalsIgnoreCase("VOLVO")) {
            return 9;
        }
        if (filePath.equalsIgnoreCase("OPEL")) {
            return 10;
        }
        if (filePath.equalsIgnoreCase("GMSA")) {
            return 10;
        }
        if (filePath.equalsIgnoreCase("SAAB")) {
            return 11;
        }
        if (filePath.equalsIgnoreCase("TOYOTA")) {
            return 12;
        }
        if (filePath.equalsIgnoreCase("HONDA")) {
            return 13;
        }
        if (filePath.equalsIgnoreCase("GZHONDA")) {
            return 13;
        }
        if (filePath.equalsIgnoreCase("DFHONDA")) {
            return 13;
        }
        if (filePath.equalsIgnoreCase("ACURA")) {
            return 13;
        }
        if (filePath.equalsIgnoreCase("NISSAN")) {
            return 14;
        }
        if (filePath.equalsIgnoreCase("INFINITI")) {
            return 14;
        }
        if (filePath.equalsIgnoreCase("DFNISSAN")) {
            return 14;
        }
        if (filePath.equalsIgnoreCase("MITSUBISHI")) {
            return 15;
        }
        if (filePath.equalsIgnoreCase("MAZDA")) {
            return 16;
        }
        if (filePath.equalsIgnoreCase("YQMAZDA")) {
            return 16;
        }
        if (filePath.equalsIgnoreCase("SUBARU")) {
            return 17;
        }
        if (filePath.equalsIgnoreCase("SUZUKI")) {
            return 18;
        }
        if (filePath.equalsIgnoreCase("ISUZU")) {
            return 19;
        }
        if (filePath.equalsIgnoreCase("HYUNDAI")) {
            return 20;
        }
        if (filePath.equalsIgnoreCase("KIA")) {
            return 21;
        }
        if (filePath.equalsIgnoreCase("LAND_ROVER")) {
            return 22;
        }
        if (filePath.equalsIgnoreCase("LEXUS")) {
            return 23;
        }
        // CTROEN and CITROEN are separate strings with different ids, 24 and 26, and each spelling
        // gets only its own id; FUKANG shares 26 with CITROEN.
        if (filePath.equalsIgnoreCase("CTROEN")) {
            return 24;
        }
        if (filePath.equalsIgnoreCase("ROVER")) {
            return 25;
        }
        if (filePath.equalsIgnoreCase("CITROEN")) {
            return 26;
        }
        if (filePath.equalsIgnoreCase("FUKANG")) {
            return 26;
        }
        if (filePath.equalsIgnoreCase("DAEWOO")) {
            return 27;
        }
        if (filePath.equalsIgnoreCase("DAIHATSU")) {
            return 28;
        }
        // FIAT gives 29, the highest id; the ids run from 0 to 29, and every number in that range
        // is returned by at least one name.
        if (filePath.equalsIgnoreCase("FIAT")) {
            return 29;
        }

        // Fallback for any name not listed; it equals Peugeot's id.
        return 0;
    }
}
