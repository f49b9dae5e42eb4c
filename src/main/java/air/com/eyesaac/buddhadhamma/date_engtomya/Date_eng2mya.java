/*
 * Turns a comma-separated "day,month,year" string of decimal numbers into a Myanmar-script string
 * of the form day - month - year. The input is split into static fields, and each part is then
 * looked up: the month against twelve fixed names, the day against 31 digit strings, and the year
 * against eight fixed strings with a digit-shifting fallback. All state lives in static fields
 * shared by every caller. As a result, a day or month that matches no branch keeps the value from
 * the previous call, or null on the first call.
 */
package air.com.eyesaac.buddhadhamma.date_engtomya;

import java.util.Date;

public class Date_eng2mya {


    public static Date dates;
    /**
     * Output parts written on each autoConverted call; because they are static, concurrent calls
     * overwrite each other's values.
     */
    public static String str_year;
    public static String str_month;
    public static String str_day_eng;
    /**
     * Raw split results, kept exactly as given with no trimming, so " 5" or "05" matches no branch
     * below.
     */
    public static String split_day;
    public static String split_year;
    public static String split_month;

    // Converts "day,month,year" into Myanmar text
    public static String autoConverted(String dayMonthYear) {
        // The input needs at least three comma-separated parts, or indexing throws
        // ArrayIndexOutOfBoundsException; parts beyond the third are ignored, and a null input
        // throws NullPointerException.
        String[] parts = dayMonthYear.split(",");
        split_day = parts[0];
        split_month = parts[1];
        split_year = parts[2];

        // The month must be written without a leading zero: "03" matches nothing, and str_month
        // keeps its earlier value.
        if (split_month.equals("1")) {
            str_month = "\u1007\u1014\u1039\u1014\u101d\u102b\u101b\u102e\u101c";
        } else if (split_month.equals("2")) {
            str_month = "\u1031\u1016\u1031\u1016\u102c\u1039\u101d\u102b\u101b\u102e\u101c";
        } else if (split_month.equals("3")) {
            str_month = "\u1019\u1010\u1039\u101c";
        } else if (split_month.equals("4")) {
            str_month = "\u1027\u103b\u1015\u102e\u101c";
        } else if (split_month.equals("5")) {
            str_month = "\u1031\u1019\u101c";
        } else if (split_month.equals("6")) {
            str_month = "\u1007\u103c\u1014\u1039\u101c";
        } else if (split_month.equals("7")) {
            str_month = "\u1007\u1030\u101c\u102d\u102f\u1004\u1039\u101c";
        } else if (split_month.equals("8")) {
            str_month = "\u107e\u101e\u1002\u102f\u1010\u101c\u1039";
        } else if (split_month.equals("9")) {
            str_month = "\u1005\u1000\u1039\u1010\u1004\u1039\u1010\u102c\u101c";
        } else if (split_month.equals("10")) {
            str_month = "\u1031\u1021\u102c\u1000\u1039\u1010\u102d\u102f\u1018\u102c\u101c";
        } else if (split_month.equals("11")) {
            str_month = "\u108f\u102d\u102f\u101d\u1004\u1039\u1018\u102c\u101c";
        } else if (split_month.equals("12")) {
            str_month = "\u1012\u102e\u1007\u1004\u1039\u1018\u102c\u101c";
        }

        if (split_day.equals("1")) {
            str_day_eng = "\u1041";
        } else if (split_day.equals("2")) {
            str_day_eng = "\u1042";
        } else if (split_day.equals("3")) {
            str_day_eng = "\u1043";
        } else if (split_day.equals("4")) {
            str_day_eng = "\u1044";
        } else if (split_day.equals("5")) {
            str_day_eng = "\u1045";
        } else if (split_day.equals("6")) {
            str_day_eng = "\u1046";
        } else if (split_day.equals("7")) {
            str_day_eng = "\u1047";
        } else if (split_day.equals("8")) {
            str_day_eng = "\u1048";
        } else if (split_day.equals("9")) {
            str_day_eng = "\u1049";
        } else if (split_day.equals("10")) {
            str_day_eng = "\u1041\u1040";
        } else if (split_day.equals("11")) {
            str_day_eng = "\u1041\u1041";
        } else if (split_day.equals("12")) {
            str_day_eng = "\u1041\u1042";
        } else if (split_day.equals("13")) {
            str_day_eng = "\u1041\u1043";
        } else if (split_day.equals("14")) {
            str_day_eng = "\u1041\u1044";
        } else if (split_day.equals("15")) {
            str_day_eng = "\u1041\u1045";
        } else if (split_day.equals("16")) {
            str_day_eng = "\u1041\u1046";
        } else if (split_day.equals("17")) {
            str_day_eng = "\u1041\u1047";
        } else if (split_day.equals("18")) {
            str_day_eng = "\u1041\u1048";
        } else if (split_day.equals("19")) {
            str_day_eng = "\u1041\u1049";
        } else if (split_day.equals("20")) {
            str_day_eng = "\u1042\u1040";
        } else if (split_day.equals("21")) {
            str_day_eng = "\u1042\u1041";
        } else if (split_day.equals("22")) {
            str_day_eng = "\u1042\u1042";
        } else if (split_day.equals("23")) {
            str_day_eng = "\u1042\u1043";
        } else if (split_day.equals("24")) {
            str_day_eng = "\u1042\u1044";
        } else if (split_day.equals("25")) {
            str_day_eng = "\u1042\u1045";
        } else if (split_day.equals("26")) {
            str_day_eng = "\u1042\u1046";
        } else if (split_day.equals("27")) {
            str_day_eng = "\u1042\u1047";
        } else if (split_day.equals("28")) {
            str_day_eng = "\u1042\u1048";
        } else if (split_day.equals("29")) {
            str_day_eng = "\u1042\u1049";
        } else if (split_day.equals("30")) {
            str_day_eng = "\u1043\u1040";
        } else if (split_day.equals("31")) {
            str_day_eng = "\u1043\u1041";
        }

        // Years 2015 to 2022 are mapped here; any other year is written digit by digit in
        // Myanmar digits.
        if (split_year.equals("2015")) {
            str_year = "\u1042\u1040\u1041\u1045";
        } else if (split_year.equals("2016")) {
            str_year = "\u1042\u1040\u1041\u1046";
        } else if (split_year.equals("2017")) {
            str_year = "\u1042\u1040\u1041\u1047";
        } else if (split_year.equals("2018")) {
            str_year = "\u1042\u1040\u1041\u1048";
        } else if (split_year.equals("2019")) {
            str_year = "\u1042\u1040\u1041\u1049";
        } else if (split_year.equals("2020")) {
            str_year = "\u1042\u1040\u1042\u1040";
        } else if (split_year.equals("2021")) {
            str_year = "\u1042\u1040\u1042\u1041";
        } else if (split_year.equals("2022")) {
            str_year = "\u1042\u1040\u1042\u1042";
        } else {
            char[] digits = split_year.toCharArray();
            for (int i = 0; i < digits.length; i++) {
                digits[i] = (char) (digits[i] - '0' + '\u1040');
            }
            str_year = new String(digits);
        }

        return str_day_eng + " - " + str_month + " - " + str_year;
    }

}
