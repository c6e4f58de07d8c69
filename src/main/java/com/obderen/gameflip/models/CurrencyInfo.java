package com.obderen.gameflip.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONObject;

/**
 * Currency metadata plus helpers to convert between raw subunit strings and display values. The
 * subunit_to_unit value is expected in the form "1e<digits>".
 */
public class CurrencyInfo implements Parcelable {
    public static final String CURRENCY_INFO_TYPE_CRYPTO = "crypto";
    public static final String CURRENCY_INFO_TYPE_FIAT = "fiat";

    /**
     * Number of decimal places shown in display values.
     */
    public static final int CURRENCY_INFO_PRECISION = 4;

    /**
     * This is the currency's name.
     */
    private String name;

    /**
     * This is the currency's ISO code.
     */
    private String isoCode;

    /**
     * This is a currency symbol
     */
    private String symbol;

    /**
     * This is the currency’s decimal mark.
     */
    private String decimalMark;

    /**
     * This is the currency’s icon.
     */
    private String icon;

    /**
     * This is the currency’s type.
     * ie. CURRENCY_INFO_TYPE_CRYPTO OR CURRENCY_INFO_TYPE_FIAT
     */
    private String type;

    /**
     * This is the currency’s subunit_to_unit.
     * This number is a string
     */
    private String subunitToUnit;

    /**
     * This is deposit.
     * Options: true or false
     */
    private boolean deposit;

    /**
     * This is withdraw.
     * Options: true or false
     */
    private boolean withdraw;

    public CurrencyInfo(JSONObject object) {
        this.name = object.optString("name");
        this.isoCode = object.optString("iso_code");
        this.symbol = object.optString("symbol");
        this.decimalMark = object.optString("decimal_mark");
        this.icon = object.optString("icon");
        this.type = object.optString("type");
        this.subunitToUnit = object.optString("subunit_to_unit");
        this.withdraw = object.optBoolean("withdraw");
        this.deposit = object.optBoolean("deposit");
    }

    /**
     * Booleans are stored as single bytes (1 or 0). Fields must be read in the same order
     * writeToParcel writes them.
     */
    protected CurrencyInfo(Parcel in) {
        symbol = in.readString();
        decimalMark = in.readString();
        subunitToUnit = in.readString();
        name = in.readString();
        icon = in.readString();
        deposit = in.readByte() != 0;
        isoCode = in.readString();
        type = in.readString();
        withdraw = in.readByte() != 0;
    }

    public static final Creator<CurrencyInfo> CREATOR = new Creator<CurrencyInfo>() {
        @Override
        public CurrencyInfo createFromParcel(Parcel in) {
            return new CurrencyInfo(in);
        }

        @Override
        public CurrencyInfo[] newArray(int size) {
            return new CurrencyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(symbol);
        out.writeString(decimalMark);
        out.writeString(subunitToUnit);
        out.writeString(name);
        out.writeString(icon);
        out.writeByte((byte) (deposit ? 1 : 0));
        out.writeString(isoCode);
        out.writeString(type);
        out.writeByte((byte) (withdraw ? 1 : 0));
    }

    /**
     * Returns false only for the exact, case-sensitive codes "USD", "FLP" and "BOTH". A null
     * currency throws NullPointerException.
     */
    public static boolean usesBnPrice(String currency) {
        return !(currency.equals("USD") || currency.equals("FLP") || currency.equals("BOTH"));
    }

    /**
     * Strips "1e" from subunit_to_unit, so "1e18" gives 18. Any other form, such as "100", parses
     * to that number itself, and a non-numeric value throws NumberFormatException.
     */
    public int getParsedExponent() {
        return Integer.parseInt(subunitToUnit.replace("1e", ""));
    }

    /**
     * Proper address decimal place and rounding so it only has 4 decimal places
     *
     * @param bigNumber the string representation of a big number
     * @return a string representation of the bignumber with proper decimal places
     */
    public String getDisplayValue(String bigNumber) {
        // Stays empty and is returned as such if parsing fails.
        String result = "";
        try {
            // With exponent 18, "1500000000000000000" becomes 1.5, then 1.5000 after scaling.
            // HALF_UP rounding means 0.00005 rounds to 0.0001.
            BigDecimal bigDecimal = new BigDecimal(bigNumber);
            bigDecimal = bigDecimal.movePointLeft(this.getParsedExponent());
            bigDecimal = bigDecimal.setScale(CURRENCY_INFO_PRECISION, RoundingMode.HALF_UP);

            // Engineering notation can show an exponent for very small or large scaled values. At
            // scale 4 it is usually a plain decimal.
            result = bigDecimal.toEngineeringString();

            // For a comma decimal mark, the value is formatted again through double. The pattern
            // has no grouping, so 1234.5 shows as "1234,5000".
            if (this.decimalMark.equals(",")) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(',');
                symbols.setGroupingSeparator('.');

                DecimalFormat df = new DecimalFormat("##0.####", symbols);
                df.setMinimumFractionDigits(CURRENCY_INFO_PRECISION);
                df.setMaximumFractionDigits(CURRENCY_INFO_PRECISION);

                return df.format(bigDecimal.doubleValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends a space and the symbol, for example "1.5000 ETH". If parsing fails, the result is
     * just " " plus the symbol.
     */
    public String getFullDisplayValue(String bigNumber) {
        return getDisplayValue(bigNumber) + " " + this.symbol;
    }

    /**
     * Converts a display value back to its whole number of subunits, rounded to no decimal places
     *
     * @param bigNumber the string representation of a display value
     * @return a plain string representation of the number in subunits
     */
    public String getFullNumberString(String bigNumber) {
        int exponent = getParsedExponent();

        BigDecimal bigDecimal = new BigDecimal(bigNumber);
        bigDecimal = bigDecimal.movePointRight(exponent);
        bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);

        // toPlainString avoids scientific notation, so large subunit counts stay as digit strings.
        return bigDecimal.toPlainString() + "";
    }

    public BigDecimal getBigDecimal(String bigNumber) {
        return (new BigDecimal(bigNumber));
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDecimalMark() {
        return decimalMark;
    }

    public String getSubunitToUnit() {
        return subunitToUnit;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getType() {
        return type;
    }

    public boolean isWithdraw() {
        return withdraw;
    }
}
