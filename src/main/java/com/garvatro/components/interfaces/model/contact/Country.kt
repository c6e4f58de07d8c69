/*
 * Lists the supported countries with their ISO code and dialing code. It finds a country from
 * either code and gives its display name. Lookups scan in declaration order and return null when
 * nothing matches, so the order of the constants decides ties.
 */
package com.garvatro.components.interfaces.model.contact

/**
 * Countries of the address and phone pickers: ISO 3166 code and international dialing code.
 */
enum class Country(val iso3166Alpha2: String, val dialingCode: String) {
    ARGENTINA("AR", "+54"),
    AUSTRALIA("AU", "+61"),
    AUSTRIA("AT", "+43"),
    BELGIUM("BE", "+32"),
    BRAZIL("BR", "+55"),
    BULGARIA("BG", "+359"),
    /**
     * CANADA is declared before UNITED_STATES_OF_AMERICA, and both use +1, so
     * fromDialingCode("+1", Country.entries) gives CANADA.
     */
    CANADA("CA", "+1"),
    CHILE("CL", "+56"),
    CHINA("CN", "+86"),
    COLOMBIA("CO", "+57"),
    CROATIA("HR", "+385"),
    CYPRUS("CY", "+357"),
    CZECHIA("CZ", "+420"),
    DENMARK("DK", "+45"),
    EGYPT("EG", "+20"),
    ESTONIA("EE", "+372"),
    FINLAND("FI", "+358"),
    FRANCE("FR", "+33"),
    GERMANY("DE", "+49"),
    GREECE("GR", "+30"),
    HONG_KONG("HK", "+852"),
    HUNGARY("HU", "+36"),
    ICELAND("IS", "+354"),
    INDIA("IN", "+91"),
    INDONESIA("ID", "+62"),
    IRELAND("IE", "+353"),
    ISRAEL("IL", "+972"),
    ITALY("IT", "+39"),
    JAPAN("JP", "+81"),
    KUWAIT("KW", "+965"),
    LATVIA("LV", "+371"),
    LITHUANIA("LT", "+370"),
    LUXEMBOURG("LU", "+352"),
    MALAYSIA("MY", "+60"),
    MALTA("MT", "+356"),
    MEXICO("MX", "+52"),
    NETHERLANDS("NL", "+31"),
    NEW_ZEALAND("NZ", "+64"),
    NORWAY("NO", "+47"),
    PHILIPPINES("PH", "+63"),
    POLAND("PL", "+48"),
    PORTUGAL("PT", "+351"),
    QATAR("QA", "+974"),
    ROMANIA("RO", "+40"),
    SAUDI_ARABIA("SA", "+966"),
    SINGAPORE("SG", "+65"),
    SLOVAKIA("SK", "+421"),
    SLOVENIA("SI", "+386"),
    SOUTH_AFRICA("ZA", "+27"),
    SOUTH_KOREA("KR", "+82"),
    SPAIN("ES", "+34"),
    SWEDEN("SE", "+46"),
    SWITZERLAND("CH", "+41"),
    TAIWAN("TW", "+886"),
    THAILAND("TH", "+66"),
    TURKEY("TR", "+90"),
    UKRAINE("UA", "+380"),
    UNITED_ARAB_EMIRATES("AE", "+971"),
    UNITED_KINGDOM("GB", "+44"),
    UNITED_STATES_OF_AMERICA("US", "+1"),
    VIETNAM("VN", "+84");

    /**
     * The name comes from the JVM's default display locale, so the same entry reads differently
     * depending on the device language.
     */
    fun displayName(): String = java.util.Locale("", iso3166Alpha2).displayCountry

    companion object {
        /**
         * Several countries share a code (+1): the first of countries that has it wins.
         */
        fun fromDialingCode(code: String, countries: List<Country>): Country? =
            countries.firstOrNull { it.dialingCode == code }

        /**
         * Matching is case-insensitive, so "gb" and "GB" both give UNITED_KINGDOM.
         */
        fun fromIso3166Alpha2(code: String): Country? = entries.firstOrNull { it.iso3166Alpha2.equals(code, ignoreCase = true) }
    }
}
