/*
 * Static helpers that do decimal arithmetic with BigDecimal so that results follow written
 * decimals rather than binary doubles. Double arguments are first turned into text with
 * Double.toString, so add2(0.1, 0.2) sums 0.1 and 0.2 exactly and returns 0.3. String arguments go
 * straight to the BigDecimal constructor, which throws NumberFormatException on text it cannot
 * parse. Methods that take a scale reject a negative one and round half up. Several short methods
 * only delegate to a scaled sibling, and no method keeps state between calls.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ArithUtils {
    /**
     * Used by divide2 and divideStrings, because BigDecimal division without a scale throws on
     * endless results; divideStrings("1", "3") gives "0.3333333333".
     */
    private static final int DEFAULT_SCALE = 10;
    public static double multiplyScaled(double a, double b, int scale) {
        // The exact product is turned back into a double before round rounds it, so 0.125 * 3 with
        // scale 2 goes 0.375 to 0.38.
        return round(new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue(), scale);
    }

    public static String formatDouble(double value) {
        return formatDecimal(value);
    }

    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // Double.toString keeps the shortest decimal form of the double, so 2.345 at scale 2
        // rounds as written to 2.35.
        return new BigDecimal(Double.toString(value)).setScale(scale, 4).doubleValue();
    }

    public static BigDecimal subtractBig(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }

    public static String remainderString(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The remainder takes the dividend's sign, so ("-7", "3", 2) gives "-1.00", and a zero
        // divisor throws ArithmeticException.
        return new BigDecimal(dividend).remainder(new BigDecimal(divisor)).setScale(scale, 4).toString();
    }

    public static int randomUpTo(int max) {
        return randomInRange(0, max);
    }

    public static boolean isGreaterThan(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }

    // Counts of 10000 and more are shown in units of ten thousand with one decimal place.
    public static String formatCount(long count) {
        // Zero and negative counts both return the same string from StringDecryptor instead of a
        // number.
        if (count <= 0) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            // 12345 becomes 1.2345, then 1.2 at one place, and the decrypted suffix is appended;
            // 10000 shows as "1.0" plus the suffix, because a double is appended.
            return count < 10000 ? String.valueOf(count) : (new BigDecimal((double)count / 1.0E4D)).setScale(1, 4).doubleValue() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Unlike most methods here, this throws the checked IllegalAccessException, so callers must
     * catch or declare it.
     */
    public static String subtractScaled(String left, String right, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            // ("5.555", "1", 2) gives 4.555 rounded half up to "4.56".
            return new BigDecimal(left).subtract(new BigDecimal(right)).setScale(scale, 4).toString();
        }
    }

    public static double subtract2(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static String multiplyString(String left, String right, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return new BigDecimal(left).multiply(new BigDecimal(right)).setScale(scale, 4).toString();
    }

    /**
     * Also throws the checked IllegalAccessException for a negative scale.
     */
    public static String addScaled(String addend1, String addend2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            return new BigDecimal(addend1).add(new BigDecimal(addend2)).setScale(scale, 4).toString();
        }
    }

    public static double divide2(double a, double b) {
        return divideRounded(a, b, DEFAULT_SCALE);
    }

    public static double multiply2(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static String addFormatted(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        // The exact sum is turned into a double before formatting, so digits beyond double
        // precision are lost.
        return new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(bigA.add(bigB).doubleValue());
    }

    public static String roundString(String value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // setScale pads as well as rounds: ("1.5", 3) gives "1.500".
        return new BigDecimal(value).setScale(scale, 4).toString();
    }

    public static int randomInRange(int min, int max) {
        // Math.random() lies in [0, 1), so the span is scaled by the count of values and then
        // truncated; min 2 and max 5 give 2 to 5 inclusive, and randomUpTo(max) gives 0 to max.
        return max == min ? max : (int)(Math.random() * (double)(max - min + 1) + (double)min);
    }

    public static String formatString(String rawNumber) {
        try {
            return new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(Double.parseDouble(rawNumber));
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged instead of failing.
            return rawNumber;
        }
    }

    public static String divideScaled(String dividend, String divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // ("2", "3", 4) gives "0.6667", and a zero divisor throws ArithmeticException.
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal multiplyBig(String x, String y) {
        return new BigDecimal(x).multiply(new BigDecimal(y));
    }

    public static BigDecimal addBig(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b));
    }

    public static String divideStrings(String a, String b) {
        return divideScaled(a, b, DEFAULT_SCALE);
    }

    public static double add2(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static BigDecimal remainderScaled(BigDecimal dividend, BigDecimal divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // Same rounding as remainderString, but it takes and returns BigDecimal without going
        // through strings.
        return dividend.remainder(divisor).setScale(scale, 4);
    }

    public static double divideRounded(double a, double b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The quotient is rounded at the given scale and then turned back into a double: 1 / 3 at
        // scale 2 gives 0.33.
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatDecimal(double value) {
        // A new DecimalFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(value);
    }
}
