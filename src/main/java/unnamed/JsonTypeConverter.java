package unnamed;

import org.json.JSONException;

public class JsonTypeConverter{
    /**
     * Converts {@code value} to a long if it is a number or a numeric string,
     * otherwise null.
     */
    public static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Converts {@code value} to a boolean if it is a boolean or a matching
     * string, otherwise null.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if (StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }).equalsIgnoreCase(stringValue)) {
                return true;
            } else if (StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }).equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Converts {@code value} to a string if it is not null, otherwise null.
     */
    public static String toStringOrNull(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * Converts {@code value} to an int if it is a number or a numeric string,
     * otherwise null.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Converts {@code value} to a double if it is a number or a numeric
     * string, otherwise null.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static JSONException newTypeException(Object value, String expected) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        } else {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }) + value + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ })
                    + value.getClass().getName() + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }) + expected);
        }
    }

    public static JSONException newTypeMismatchException(Object object, Object value,
                                                         String expected) throws JSONException {
        if (value == null) {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ })
                    + object + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }));
        } else {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }) + value + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ })
                    + object + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ })
                    + value.getClass().getName() + StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }) + expected);
        }
    }

    /**
     * Checks given number is valid in JSON.
     * <p>
     * JSON supports only normal finite numbers like "123", "43.5", "0.1" or
     * "1.0", so must reject non-ordinary value like "NaN", "Infinity",
     * "-Infinity", "1.0/0.0". Listing them is infinite so it must check by
     * program.
     * </p>
     *
     * @param d
     *            Number to check its validity.
     * @return Original double value
     * @throws JSONException
     *             When {@code d} is NaN or infinite.
     */
    public static double checkFiniteDouble(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ })
                    + d);
        }
        return d;
    }
}
