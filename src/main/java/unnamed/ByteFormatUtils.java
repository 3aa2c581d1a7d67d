/*
 * Static helpers that turn numbers into display strings and check or reduce simple values.
 * formatFileSize steps a byte count through 1024-based units and rounds the first value below 1024
 * with BigDecimal, while the three format methods apply a pattern from StringDecryptor.decrypt
 * through String.format.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 数值格式化工具类
 * 提供将字节数等数值转换为易读字符串的方法
 */
public class ByteFormatUtils {
    /**
     * 按固定格式格式化数值
     * @param value 待格式化的双精度数值
     * @return 格式化后的字符串
     */
    public static String formatDecimal(double value) {
        // The double is boxed for String.format's varargs, which formats in the default locale.
        String pattern = StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        return String.format(pattern, Double.valueOf(value));
    }

    /**
     * 格式化文件大小为易读的字符串
     * 每级按1024换算，并附加对应的单位后缀
     *
     * @param bytes 字节数
     * @param decimals 小数位数
     * @return 格式化后的大小字符串
     */
    public static String formatFileSize(double bytes, int decimals) {
        // Each level divides by 1024 and stops at the first value under 1: 1536 bytes gives kb
        // 1.5, and with decimals 2 the result is "1.50" plus the suffix.
        double kb = bytes / 1024.0;
        if (kb < 1.0) {
            // Under 1024 bytes the raw double is concatenated without rounding, so 512 prints as
            // "512.0".
            return bytes + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        }

        double mb = kb / 1024.0;
        if (mb < 1.0) {
            // Double.toString gives BigDecimal the short decimal form, so 1.5 stays 1.5 before
            // HALF_UP rounding.
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
            bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
            String result = bigDecimal.toPlainString();
            return result + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        }

        double gb = mb / 1024.0;
        if (gb < 1.0) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
            bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
            String result = bigDecimal.toPlainString();
            return result + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        }

        double tb = gb / 1024.0;
        if (tb < 1.0) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
            bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
            String result = bigDecimal.toPlainString();
            return result + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        }

        // Values of 1024 GB or more all stay in this last unit, however large.
        BigDecimal bigDecimal = new BigDecimal(tb);
        bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        String result = bigDecimal.toPlainString();
        return result + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
    }

    /**
     * 判断字符串是否为纯数字
     * @param str 待检查的字符串
     * @return 如果全是数字返回true
     */
    public static boolean isNumeric(String str) {
        // null is not numeric, but an empty string passes because the loop never runs; isDigit
        // also accepts non-ASCII Unicode digits.
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ++i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按固定格式格式化数值
     * @param amount 待格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatCurrency(double amount) {
        String pattern = StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        return String.format(pattern, Double.valueOf(amount));
    }

    /**
     * 按固定格式格式化数值
     * @param value 待格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatPercent(double value) {
        String pattern = StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        return String.format(pattern, Double.valueOf(value));
    }

    /**
     * 寻找数组中的最大值
     * @param array 整数数组
     * @return 数组中的最大值
     */
    public static int findMax(int[] array) {
        // The array must be non-null and non-empty, since array[0] is read before the loop.
        int max = array[0];
        for (int val : array) {
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    /**
     * 对数值进行四舍五入到1位小数
     * @param value 待处理的数值
     * @return 四舍五入后的结果
     */
    public static double roundToOneDecimal(double value) {
        // new BigDecimal(value) takes the exact binary value, so 0.15, stored just below 0.15,
        // rounds to 0.1.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
