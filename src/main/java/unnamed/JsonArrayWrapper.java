package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class JsonArrayWrapper {

    private final List<Object> values;

    public JsonArrayWrapper() {
        values = new ArrayList<Object>();
    }

    /**
     * Creates an array holding the wrapped values of the given collection.
     *
     * @param copyFrom a collection containing the values of this array, or null
     *     for an empty array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public JsonArrayWrapper(Collection copyFrom) {
        this();
        if (copyFrom != null) {
            for (Object o : copyFrom) {
                addObject(JsonObject.wrap(o));
            }
        }
    }

    public JsonArrayWrapper(JsonTokener readFrom) throws JSONException {
        Object object = readFrom.nextValue();
        if (object instanceof JsonArrayWrapper) {
            values = ((JsonArrayWrapper) object).values;
        } else {
            throw JsonTypeConverter.newTypeException(object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    public JsonArrayWrapper(String json) throws JSONException {
        this(new JsonTokener(json));
    }

    /**
     * Creates a new array containing the wrapped values of the supplied
     * array object, as returned by {@link Array#get}. The object must be an
     * array of primitives like {@code int[]} or of non-primitives like {@code
     * Object[]}.
     *
     * @param array an array object
     * @throws JSONException if {@code array} is not an array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public JsonArrayWrapper(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + array.getClass());
        }

        int length = Array.getLength(array);
        values = new ArrayList<Object>(length);
        for (int i = 0; i < length; ++i) {
            addObject(JsonObject.wrap(Array.get(array, i)));
        }
    }

    /**
     * Returns the number of values in this array.
     */
    public int length() {
        return values.size();
    }

    /**
     * Appends {@code value} to the end of this array.
     *
     * @return this array.
     */
    public JsonArrayWrapper addBoolean(boolean value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     *
     * @return this array.
     */
    public JsonArrayWrapper addDouble(double value) throws JSONException {
        values.add(JsonTypeConverter.checkFiniteDouble(value));
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     *
     * @return this array.
     */
    public JsonArrayWrapper addInt(int value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     *
     * @return this array.
     */
    public JsonArrayWrapper addLong(long value) {
        values.add(value);
        return this;
    }

    /**
     * Appends {@code value} to the end of this array.
     *
     * @return this array.
     */
    public JsonArrayWrapper addObject(Object value) {
        values.add(value);
        return this;
    }

    /**
     * Returns the value at {@code position}.
     *
     * @throws JSONException if this array has no value at {@code position},
     *     such as when {@code position < 0 || position >= length()}.
     */
    public Object get(int position) throws JSONException {
        try {
            Object value = values.get(position);
            if (value == null) {
                throw new JSONException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + position + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            }
            return value;
        } catch (IndexOutOfBoundsException e) {
            throw new JSONException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + position + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + values.size() + StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns the value at {@code index}, or null if the array has no value
     * at {@code index}.
     */
    public Object opt(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    /**
     * Returns the value at {@code index} if it exists and is a boolean or can
     * be coerced to a boolean.
     *
     * @throws JSONException if the value at {@code index} doesn't exist or
     *     cannot be coerced to a boolean.
     */
    public boolean getBoolean(int index) throws JSONException {
        Object object = get(index);
        Boolean result = JsonTypeConverter.toBoolean(object);
        if (result == null) {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns the value at {@code index} if it exists and is a boolean or can
     * be coerced to a boolean. Returns false otherwise.
     */
    public boolean optBoolean(int index) {
        return optBooleanOrDefault(index, false);
    }

    public boolean optBooleanOrDefault(int index, boolean fallback) {
        Boolean result = JsonTypeConverter.toBoolean(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Returns the value at {@code index} if it exists and is a double or can
     * be coerced to a double.
     *
     * @throws JSONException if the value at {@code index} doesn't exist or
     *     cannot be coerced to a double.
     */
    public double getDouble(int index) throws JSONException {
        Object object = get(index);
        Double result = JsonTypeConverter.toDouble(object);
        if (result == null) {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns the value at {@code index} if it exists and is a double or can
     * be coerced to a double. Returns {@code NaN} otherwise.
     */
    public double optDouble(int index) {
        return optDouble(index, Double.NaN);
    }

    /**
     * Returns the value at {@code index} if it exists and is a double or can
     * be coerced to a double. Returns {@code fallback} otherwise.
     */
    public double optDouble(int index, double fallback) {
        Double result = JsonTypeConverter.toDouble(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Returns the value at {@code index} if it exists and is an int or
     * can be coerced to an int.
     *
     * @throws JSONException if the value at {@code index} doesn't exist or
     *     cannot be coerced to an int.
     */
    public int getInt(int index) throws JSONException {
        Object object = get(index);
        Integer result = JsonTypeConverter.toInteger(object);
        if (result == null) {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns the value at {@code index} if it exists and is an int or can be
     * coerced to an int. Returns 0 otherwise.
     */
    public int optInt(int index) {
        return optInt(index, 0);
    }

    /**
     * Returns the value at {@code index} if it exists and is an int or can be
     * coerced to an int. Returns {@code fallback} otherwise.
     */
    public int optInt(int index, int fallback) {
        Integer result = JsonTypeConverter.toInteger(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Returns the value at {@code index} if it exists and is a long or can be
     * coerced to a long.
     *
     * @throws JSONException if the value at {@code index} doesn't exist or
     *     cannot be coerced to a long.
     */
    public long getLong(int index) throws JSONException {
        Object object = get(index);
        Long result = JsonTypeConverter.toLong(object);
        if (result == null) {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns the value at {@code index} if it exists and is a long or can be
     * coerced to a long. Returns 0 otherwise.
     */
    public long optLong(int index) {
        return optLong(index, 0L);
    }

    /**
     * Returns the value at {@code index} if it exists and is a long or can be
     * coerced to a long. Returns {@code fallback} otherwise.
     */
    public long optLong(int index, long fallback) {
        Long result = JsonTypeConverter.toLong(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Returns the value at {@code index} if it exists, coercing it if
     * necessary.
     *
     * @throws JSONException if no such value exists or it cannot be coerced
     *     to a string.
     */
    public String getString(int index) throws JSONException {
        Object object = get(index);
        String result = JsonTypeConverter.toStringOrNull(object);
        if (result == null) {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Returns the value at {@code index} if it exists, coercing it if
     * necessary. Returns the empty string if no such value exists.
     */
    public String optString(int index) {
        return optString(index, "");
    }

    /**
     * Returns the value at {@code index} if it exists, coercing it if
     * necessary. Returns {@code fallback} if no such value exists.
     */
    public String optString(int index, String fallback) {
        String result = JsonTypeConverter.toStringOrNull(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Returns the nested array at {@code index} if it exists and is a
     * {@code JsonArrayWrapper}.
     *
     * @throws JSONException if the value doesn't exist or is not a {@code
     *     JsonArrayWrapper}.
     */
    public JsonArrayWrapper getJSONArray(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof JsonArrayWrapper) {
            return (JsonArrayWrapper) object;
        } else {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns the nested array at {@code index} if it exists and is a
     * {@code JsonArrayWrapper}. Returns null otherwise.
     */
    public JsonArrayWrapper optJSONArray(int index) {
        Object object = opt(index);
        return object instanceof JsonArrayWrapper ? (JsonArrayWrapper) object : null;
    }

    /**
     * Returns the {@code JsonObject} at {@code index} if it exists and is a
     * {@code JsonObject}.
     *
     * @throws JSONException if the value doesn't exist or is not a {@code
     *     JsonObject}.
     */
    public JsonObject getJSONObject(int index) throws JSONException {
        Object object = get(index);
        if (object instanceof JsonObject) {
            return (JsonObject) object;
        } else {
            throw JsonTypeConverter.newTypeMismatchException(index, object, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns the {@code JsonObject} at {@code index} if it exists and is a
     * {@code JsonObject}. Returns null otherwise.
     */
    public JsonObject optJSONObject(int index) {
        Object object = opt(index);
        return object instanceof JsonObject ? (JsonObject) object : null;
    }

    /**
     * Returns a new object whose values are the values in this array, and whose
     * names are the values in {@code names}, coerced to strings.
     *
     * @return null if either array is empty.
     */
    public JsonObject toJSONObject(JsonArrayWrapper names) throws JSONException {
        JsonObject result = new JsonObject();
        int length = Math.min(names.length(), values.size());
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JsonTypeConverter.toStringOrNull(names.opt(i));
            result.putValue(name, opt(i));
        }
        return result;
    }

    /**
     * Returns a new string by alternating this array's encoded values with
     * {@code separator}.
     */
    public String join(String separator) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.open(JSONStringer.Scope.NULL, "");
        for (int i = 0, size = values.size(); i < size; i++) {
            if (i > 0) {
                stringer.out.append(separator);
            }
            stringer.value(values.get(i));
        }
        stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
        return stringer.out.toString();
    }

    /**
     * Encodes this array as a compact JSON string, or returns null if it
     * cannot be encoded.
     */
    @Override
    public String toString() {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Encodes this array as an indented JSON string.
     *
     * @param indentSpaces the number of spaces to indent for each level of
     *     nesting.
     */
    public String toStringIndented(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    public void writeTo(JSONStringer stringer) throws JSONException {
        stringer.array();
        for (Object value : values) {
            stringer.value(value);
        }
        stringer.endArray();
    }

    /**
     * Sets the value at {@code index} to {@code value}, null padding this array
     * to the required length if necessary. If a value already exists at {@code
     * index}, it will be replaced.
     *
     * @return this array.
     */
    public JsonArrayWrapper put(int index, Object value) throws JSONException {
        if (value instanceof Number) {
            JsonTypeConverter.checkFiniteDouble(((Number) value).doubleValue());
        }
        while (this.values.size() <= index) {
            this.values.add(null);
        }
        this.values.set(index, value);
        return this;
    }

    /**
     * Sets the value at {@code index} to {@code value}, null padding this array
     * to the required length if necessary. If a value already exists at {@code
     * index}, it will be replaced.
     *
     * @return this array.
     */
    public JsonArrayWrapper putBoolean(int index, boolean value) throws JSONException {
        return put(index, value);
    }

    /**
     * Sets the value at {@code index} to {@code value}.
     *
     * @return this array.
     */
    public JsonArrayWrapper putDouble(int index, double value) throws JSONException {
        return put(index, value);
    }

    /**
     * Sets the value at {@code index} to {@code value}.
     *
     * @return this array.
     */
    public JsonArrayWrapper putInt(int index, int value) throws JSONException {
        return put(index, value);
    }

    /**
     * Sets the value at {@code index} to {@code value}.
     *
     * @return this array.
     */
    public JsonArrayWrapper putLong(int index, long value) throws JSONException {
        return put(index, value);
    }

    /**
     * Removes and returns the value at {@code index}, or returns null if the
     * array has no value at {@code index}.
     * @param index the index to remove the value from
     * @return the removed value, or null
     */
    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    public boolean isNull(int index) {
        Object value = opt(index);
        return value == null || value == JsonObject.NULL;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonArrayWrapper && ((JsonArrayWrapper) o).values.equals(values);
    }

    @Override public int hashCode() {
        return values.hashCode();
    }

    public void addNormalized(Object value) throws JSONException {
        if (value instanceof Number) {
            JsonTypeConverter.checkFiniteDouble(((Number) value).doubleValue());
        }
        addObject(value);
    }
}
