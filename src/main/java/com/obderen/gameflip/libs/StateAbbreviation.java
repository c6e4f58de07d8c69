/*
 * Maps US state and territory names to postal codes. A static table is built once from name/code
 * pairs, keyed by lower-case name. getAbbreviationFromName looks up a trimmed, lower-cased name in
 * it and returns the input unchanged when the country is not US or the name is not found.
 */
package com.obderen.gameflip.libs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** US state names to their two-letter postal codes. */
public final class StateAbbreviation {
    /**
     * Keys are names lower-cased with Locale.US; values are the codes exactly as written in the
     * table.
     */
    private static final Map<String, String> US_STATES = new HashMap<>();

    static {
        // The entries alternate name and code, and the loop below reads them two at a time, so the
        // array must keep an even length.
        String[] states = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR",
                "California", "CA", "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE",
                "District of Columbia", "DC", "Florida", "FL", "Georgia", "GA", "Hawaii", "HI",
                "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA", "Kansas", "KS",
                "Kentucky", "KY", "Louisiana", "LA", "Maine", "ME", "Maryland", "MD",
                "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN", "Mississippi", "MS",
                "Missouri", "MO", "Montana", "MT", "Nebraska", "NE", "Nevada", "NV",
                "New Hampshire", "NH", "New Jersey", "NJ", "New Mexico", "NM", "New York", "NY",
                "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH", "Oklahoma", "OK",
                "Oregon", "OR", "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC",
                "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT",
                "Virginia", "VA", "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI",
                "Wyoming", "WY", "Puerto Rico", "PR", "Guam", "GU", "American Samoa", "AS",
                "U.S. Virgin Islands", "VI", "Northern Mariana Islands", "MP"};
        for (int i = 0; i < states.length; i += 2) {
            US_STATES.put(states[i].toLowerCase(Locale.US), states[i + 1]);
        }
    }

    private StateAbbreviation() {
    }

    /** A US state's full name becomes its code; anything else (a code, another country) is kept. */
    public static String getAbbreviationFromName(String country, String stateName) {
        // A null or empty country counts as US; any other country, in any letter case, skips the
        // lookup.
        if (country != null && !country.isEmpty() && !country.equalsIgnoreCase("US")) {
            return stateName;
        }
        // E.g. " New York " becomes "new york" and yields "NY"; an input that is already "NY"
        // misses the table and is returned as is.
        String code = US_STATES.get(stateName.trim().toLowerCase(Locale.US));
        return code != null ? code : stateName;
    }
}
