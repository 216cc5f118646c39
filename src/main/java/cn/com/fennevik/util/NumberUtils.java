/*
 * Static helpers that test whether a string looks numeric, render numbers as text without trailing
 * zeros, split values into whole-percent shares summing to one, and mask a phone number.
 * floatToString and formatDecimal both finish with the same trailing-zero strip.
 */
package cn.com.fennevik.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * <p>
 * 有关数值的帮助类
 * </p>
 */
public class NumberUtils {
    /**
     * Optional sign, then any run of digits; the run may be empty, so "" and "-" match too.
     */
    public static boolean isInteger(String str) {
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches();
    }

    /**
     * Like isInteger, but dots may appear anywhere in the run, any number of times.
     */
    public static boolean isDecimal(String str) {
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(str).matches();
    }

    /**
     * Uses the float's default string form, so 1.0f gives "1.0" and then "1". A form with an
     * exponent, such as "1.0E10", is kept as it is.
     */
    public static String floatToString(float f) {
        String str = "" + f;
        return str.contains("E") ? str : stripTrailingZeros(str);
    }

    /**
     * Only acts when a dot sits past index 0: "1.500" becomes "1.5" and "2.0" becomes "2", while
     * "100" stays as it is.
     */
    public static String stripTrailingZeros(String str) {
        return str.indexOf(".") > 0 ? str.replaceAll("0+?$", "").replaceAll("[.]$", "") : str;
    }

    public static String removeTrailingZeros(String str) {
        return str.indexOf(".") > 0 ? str.replaceAll("0+?$", "").replaceAll("[.]$", "") : str;
    }

    /**
     * The pattern is "##0" plus one optional "#" per place, so decimal 2 gives "##0.##" and
     * 3.14159 formats as "3.14"; a decimal of zero or less yields a whole number.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatDecimal(double d, int decimal) {
        StringBuffer pattern = new StringBuffer("##0");
        if (decimal > 0) {
            pattern.append(".");
            for (int i = 0; i < decimal; i++) {
                pattern.append("#");
            }
        }
        DecimalFormat df = new DecimalFormat(pattern.toString());
        df.setRoundingMode(RoundingMode.HALF_UP);

        return removeTrailingZeros(df.format(d));
    }

    public static String formatWholeNumber(float f) {
        return formatDecimal(f, 0);
    }

    /**
     * 将各项换算为整百分比，并把舍入误差补到最大项或最小非零项上，使总和为 1
     */
    public static double[] toPercentages(double[] inputs) {
        if (inputs != null && inputs.length > 0) {
            double sum = 0.0;
            for (double d : inputs) {
                sum += d;
            }
            double[] result = new double[inputs.length];
            double m = 0.0;
            int maxIndex, minIndex;
            maxIndex = minIndex = 0;
            double max = result[0];
            double min = 0.0;
            NumberFormat nf = NumberFormat.getPercentInstance();
            for (int i = 0; i < inputs.length; i++) {
                try {
                    // Round-trips through the locale's percent format to keep whole percents: 1/3
                    // becomes "33%", then 0.33; a parse failure counts as 0.
                    result[i] = nf.parse(nf.format(inputs[i] / sum)).doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                    result[i] = 0.0;
                }
                m += result[i];
                // A running max or min of 0.0 counts as unset, so zero shares are never kept as
                // the min.
                if (max == 0.0) {
                    max = result[i];
                    maxIndex = i;
                } else if (max < result[i]) {
                    max = result[i];
                    maxIndex = i;
                }
                if (min == 0.0) {
                    min = result[i];
                    minIndex = i;
                } else if (min > result[i] && result[i] > 0) {
                    min = result[i];
                    minIndex = i;
                }
            }

            // For {1, 1, 1} the shares sum to about 0.99, so the missing 0.01 goes to the first
            // smallest nonzero share, making it 0.34.
            if (m != 1.0) {
                if (m > 1.0) {
                    result[maxIndex] -= (m - 1);
                } else {
                    result[minIndex] += (1 - m);
                }
            }

            return result;
        }
        // Null or empty input returns null.
        return null;
    }

    /**
     * Keeps the first 3 characters and everything from index 7, so 11 characters become 3 + "****"
     * + the last 4; fewer than 7 characters throw.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        return phoneNumber.substring(0, phoneNumber.length() - phoneNumber.substring(3).length()) + "****" + phoneNumber.substring(7);
    }
}
