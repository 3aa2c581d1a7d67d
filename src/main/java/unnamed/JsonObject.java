/*
 * Holds a JSON object as an insertion-ordered map from names to values, with typed put, get and
 * opt access plus text output. Values enter either raw through the put methods or normalized
 * through wrap, which turns collections, arrays and maps into JsonArrayWrapper and JsonObject
 * instances and Java null into the NULL sentinel. Typed getters throw when a name is absent or
 * when JsonTypeConverter cannot convert its value, while the opt variants return a fallback
 * instead. Output walks the map into a JSONStringer, so serialized member order follows the order
 * of first insertion.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class JsonObject {

   /**
    * Boxed negative zero; numberToString compares against it with Double.equals, which, unlike ==,
    * tells -0.0 apart from 0.0, so only a Double -0.0 matches.
    */
   private static final Double NEGATIVE_ZERO = -0.0D;

   // Sentinel standing for an explicit null value.
   public static final Object NULL = new Object() {
      @Override
      public boolean equals(Object o) {
         // Equal to itself and to null, so NULL.equals(null) is true; in the other direction, each
         // object's own equals decides.
         return o == this || o == null;
      }

      @Override
      public String toString() {
         return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
      }
   };

   /**
    * Insertion-ordered; putting an existing key again replaces the value but keeps the key's
    * original position.
    */
   private final LinkedHashMap<String, Object> map;

   public JsonObject() {
      this.map = new LinkedHashMap();
   }

   @RequiresApi(
           api = 19
   )
   public JsonObject(Map copyFrom) {
      this();
      // Entries are visited in the source map's iteration order, which becomes this object's
      // member order.
      Iterator iterator = copyFrom.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // A non-String key fails this cast with ClassCastException; a null key gets the
         // NullPointerException below.
         String key = (String)entry.getKey();
         if (key == null) {
            throw new NullPointerException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
         }

         // Each value goes through wrap, so nested maps and collections become JsonObject and
         // JsonArrayWrapper, and a null value is stored as NULL.
         this.map.put(key, wrap(entry.getValue()));
      }

   }

   public JsonObject(JsonTokener readFrom) throws JSONException {
      Object object = readFrom.nextValue();
      if (object instanceof JsonObject) {
         // Adopts the map of the freshly parsed object instead of copying its entries.
         this.map = ((JsonObject)object).map;
      } else {
         // Any other parsed value is rejected with a type exception.
         throw JsonTypeConverter.newTypeException(object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      }
   }

   public JsonObject(String json) throws JSONException {
      this(new JsonTokener(json));
   }

   public JsonObject(JsonObject copyFrom, String[] names) throws JSONException {
      this();
      // Shallow copy: values are shared with copyFrom and names absent there are skipped. A stored
      // NULL sentinel is non-null, so it is copied.
      for (String name : names) {
         Object value = copyFrom.opt(name);
         if (value != null) {
            this.map.put(name, value);
         }
      }

   }

   /**
    * Null is rejected, and the value must pass the finite-double check before any formatting.
    */
   public static String numberToString(Number number) throws JSONException {
      if (number == null) {
         throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         double doubleValue = number.doubleValue();
         JsonTypeConverter.checkFiniteDouble(doubleValue);
         // -0.0 would otherwise take the integer path below and print as 0, so it gets its own
         // fixed text.
         if (number.equals(NEGATIVE_ZERO)) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
         } else {
            long longValue = number.longValue();
            // Whole values print without a fraction: 3.0 gives longValue 3, equal as doubles, so
            // "3"; 2.5 gives longValue 2, unequal, so Number.toString yields "2.5".
            return doubleValue == (double)longValue ? Long.toString(longValue) : number.toString();
         }
      }
   }

   public static String quote(String data) {
      if (data == null) {
         return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
      } else {
         try {
            JSONStringer stringer = new JSONStringer();
            // Writes data as a lone value inside a bare scope, so the returned text is only the
            // stringer's form of that one string.
            stringer.open(JSONStringer.Scope.NULL, "");
            stringer.value(data);
            stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
            return stringer.toString();
         } catch (JSONException e) {
            // The stringer is driven through a fixed sequence here, so a JSONException is treated
            // as impossible.
            throw new AssertionError();
         }
      }
   }

   @RequiresApi(
           api = 19
   )
   public static Object wrap(Object o) {
      // Checks run in order: null becomes NULL; values already in JSON form pass unchanged;
      // collections and Java arrays become JsonArrayWrapper; maps become JsonObject; boxed
      // primitives and String pass unchanged.
      if (o == null) {
         return NULL;
      } else if (o instanceof JsonArrayWrapper || o instanceof JsonObject || o.equals(NULL)) {
         return o;
      } else {
         try {
            if (o instanceof Collection) {
               return new JsonArrayWrapper((Collection)o);
            } else if (o.getClass().isArray()) {
               return new JsonArrayWrapper(o);
            } else if (o instanceof Map) {
               return new JsonObject((Map)o);
            } else {
               if (!(o instanceof Boolean) && !(o instanceof Byte) && !(o instanceof Character) && !(o instanceof Double) && !(o instanceof Float) && !(o instanceof Integer) && !(o instanceof Long) && !(o instanceof Short) && !(o instanceof String)) {
                  // Any other type is kept as its toString text only when its package name starts
                  // with a fixed prefix, and otherwise becomes null. A class with no package makes
                  // getPackage return null, and the resulting exception is caught below.
                  return o.getClass().getPackage().getName().startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? o.toString() : null;
               } else {
                  return o;
               }
            }
         } catch (Exception e) {
            // Any failure while converting, including one inside the nested constructors, yields
            // null rather than an exception.
            return null;
         }
      }
   }

   public Object opt(String name) {
      return this.map.get(name);
   }

   /**
    * Only a missing key counts as absent; a stored NULL sentinel is returned as a value.
    */
   public Object get(String name) throws JSONException {
      Object result = this.map.get(name);
      if (result == null) {
         throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + name);
      } else {
         return result;
      }
   }

   public JsonObject putValue(String name, Object value) throws JSONException {
      // A null value removes the name rather than being stored, so this method never puts Java
      // null into the map.
      if (value == null) {
         this.map.remove(name);
      } else {
         if (value instanceof Number) {
            // Runs before the put, so a number the check throws on leaves the map unchanged.
            JsonTypeConverter.checkFiniteDouble(((Number)value).doubleValue());
         }

         this.map.put(this.checkName(name), value);
      }

      return this;
   }

   public JsonObject putOpt(String name, Object value) throws JSONException {
      // Does nothing when either argument is null, unlike putValue, which removes the name when
      // given a null value.
      return name != null && value != null ? this.putValue(name, value) : this;
   }

   public JsonObject putLong(String name, long value) throws JSONException {
      // Stored boxed as-is; integers and booleans need no finiteness check.
      this.map.put(this.checkName(name), value);
      return this;
   }

   public JsonObject putInt(String name, int value) throws JSONException {
      this.map.put(this.checkName(name), value);
      return this;
   }

   public JsonObject putDouble(String name, double value) throws JSONException {
      // Unlike putInt, the value goes through the finiteness check, and the check's return value
      // is what gets stored.
      this.map.put(this.checkName(name), JsonTypeConverter.checkFiniteDouble(value));
      return this;
   }

   public JsonObject putBoolean(String name, boolean value) throws JSONException {
      this.map.put(this.checkName(name), value);
      return this;
   }

   public double getDouble(String name) throws JSONException {
      // Fails first through get for a missing name, then for a value the converter cannot turn
      // into a double; the exception names both the key and the offending value.
      Object object = this.get(name);
      Double result = JsonTypeConverter.toDouble(object);
      if (result == null) {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return result;
      }
   }

   public boolean getBoolean(String name) throws JSONException {
      Object object = this.get(name);
      Boolean result = JsonTypeConverter.toBoolean(object);
      if (result == null) {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return result;
      }
   }

   public int getInt(String name) throws JSONException {
      Object object = this.get(name);
      Integer result = JsonTypeConverter.toInteger(object);
      if (result == null) {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return result;
      }
   }

   public long getLong(String name) throws JSONException {
      Object object = this.get(name);
      Long result = JsonTypeConverter.toLong(object);
      if (result == null) {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return result;
      }
   }

   public JsonObject getJSONObject(String name) throws JSONException {
      Object object = this.get(name);
      // No conversion is attempted: only a stored JsonObject qualifies, so a string value holding
      // object text still mismatches.
      if (object instanceof JsonObject) {
         return (JsonObject)object;
      } else {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      }
   }

   public JsonArrayWrapper getJSONArray(String name) throws JSONException {
      Object object = this.get(name);
      if (object instanceof JsonArrayWrapper) {
         return (JsonArrayWrapper)object;
      } else {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      }
   }

   public String getString(String name) throws JSONException {
      Object object = this.get(name);
      String result = JsonTypeConverter.toStringOrNull(object);
      if (result == null) {
         throw JsonTypeConverter.newTypeMismatchException(name, object, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return result;
      }
   }

   public long optLongOrDefault(String name, long fallback) {
      // A missing name and an unconvertible value both fall back.
      Object object = this.opt(name);
      Long result = JsonTypeConverter.toLong(object);
      return result != null ? result : fallback;
   }

   public int optIntOrDefault(String name, int fallback) {
      Object object = this.opt(name);
      Integer result = JsonTypeConverter.toInteger(object);
      return result != null ? result : fallback;
   }

   public double optDoubleOrDefault(String name, double fallback) {
      Object object = this.opt(name);
      Double result = JsonTypeConverter.toDouble(object);
      return result != null ? result : fallback;
   }

   public String optStringOrDefault(String name, String fallback) {
      Object object = this.opt(name);
      String result = JsonTypeConverter.toStringOrNull(object);
      return result != null ? result : fallback;
   }

   public JsonObject optJSONObject(String name) {
      Object object = this.opt(name);
      return object instanceof JsonObject ? (JsonObject)object : null;
   }

   public JsonArrayWrapper optJSONArray(String name) {
      Object object = this.opt(name);
      return object instanceof JsonArrayWrapper ? (JsonArrayWrapper) object : null;
   }

   public long optLong(String name) {
      return optLongOrDefault(name, 0L);
   }

   public int optInt(String name) {
      return optIntOrDefault(name, 0);
   }

   public double optDouble(String name) {
      // The fallback is NaN, which callers must test with Double.isNaN rather than ==.
      return optDoubleOrDefault(name, Double.NaN);
   }

   public String optString(String name) {
      return optStringOrDefault(name, "");
   }

   public boolean optBoolean(String name, boolean fallback) {
      Object object = this.opt(name);
      Boolean result = JsonTypeConverter.toBoolean(object);
      return result != null ? result : fallback;
   }

   public boolean optBoolean(String name) {
      return this.optBoolean(name, false);
   }

   /**
    * Always leaves an array under the name: an absent name gives [value], a single existing value
    * v gives [v, value], and an existing array grows in place. Example: starting from {"a":1},
    * accumulate("a",2) gives [1,2], then accumulate("a",3) gives [1,2,3].
    */
   public JsonObject accumulate(String name, Object value) throws JSONException {
      Object current = this.map.get(this.checkName(name));
      JsonArrayWrapper array;
      if (current instanceof JsonArrayWrapper) {
         array = (JsonArrayWrapper)current;
      } else {
         array = new JsonArrayWrapper();
         if (current != null) {
            array.addNormalized(current);
         }
         // Stored directly, bypassing putValue. The value is added after the put, which works
         // because the map holds a reference to the same array instance.
         this.map.put(name, array);
      }

      array.addNormalized(value);
      return this;
   }

   /**
    * Reaches the same shapes as accumulate; only the absent case goes through putValue.
    */
   public JsonObject append(String name, Object value) throws JSONException {
      Object current = this.map.get(this.checkName(name));
      if (current == null) {
         JsonArrayWrapper array = new JsonArrayWrapper();
         array.addNormalized(value);
         return this.putValue(name, array);
      } else if (current instanceof JsonArrayWrapper) {
         ((JsonArrayWrapper)current).addNormalized(value);
         return this;
      } else {
         JsonArrayWrapper array = new JsonArrayWrapper();
         // A stored NULL sentinel counts as an existing value here and becomes the first element.
         array.addNormalized(current);
         array.addNormalized(value);
         this.map.put(name, array);
         return this;
      }
   }

   /**
    * Returns the name unchanged so callers can use it inline as the map key.
    */
   public String checkName(String name) throws JSONException {
      if (name == null) {
         throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
      } else {
         return name;
      }
   }

   public Object remove(String name) {
      return this.map.remove(name);
   }

   public boolean isNull(String name) {
      Object value = this.map.get(name);
      // True both for an absent name and for the NULL sentinel, which is compared by identity.
      return value == null || value == NULL;
   }

   public boolean has(String name) {
      return this.map.containsKey(name);
   }

   public JsonArrayWrapper names() {
      // Returns null rather than an empty array when there are no members; otherwise a snapshot
      // list of the names in insertion order.
      return this.map.isEmpty() ? null : new JsonArrayWrapper(new ArrayList(this.map.keySet()));
   }

   /**
    * Converts each element of objects to a string, looks it up as a name in this object, and
    * collects the values in the same order. Example: objects ["a","b"] over {"a":1} passes 1, then
    * null for the missing b, to addObject.
    */
   public JsonArrayWrapper copyArray(JsonArrayWrapper objects) throws JSONException {
      JsonArrayWrapper result = new JsonArrayWrapper();
      // Null and empty input both return null, and the array created above is discarded.
      if (objects == null) {
         return null;
      } else {
         int for_limit = objects.length();
         if (for_limit == 0) {
            return null;
         } else {
            for (int for_index = 0; for_index < for_limit; for_index++) {
               Object object = objects.opt(for_index);
               String objectstr = JsonTypeConverter.toStringOrNull(object);
               result.addObject(this.opt(objectstr));
            }
            return result;
         }
      }
   }

   public Set<String> keys() {
      // Live view backed by the map, so removing through it removes members.
      return this.map.keySet();
   }

   public Iterator<String> keyIterator() {
      return this.map.keySet().iterator();
   }

   public int length() {
      return this.map.size();
   }

   public void write(JSONStringer stringer) throws JSONException {
      // Emits members in insertion order between object() and endObject(), handing each value to
      // the stringer as stored.
      stringer.object();
      Iterator iterator = this.map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, Object> e = (Map.Entry)iterator.next();
         stringer.key(e.getKey()).value(e.getValue());
      }

      stringer.endObject();
   }

   @Override
   public String toString() {
      try {
         JSONStringer stringer = new JSONStringer();
         this.write(stringer);
         return stringer.toString();
      } catch (JSONException e) {
         // Swallows the error and returns null, unlike toStringIndented, which propagates it.
         return null;
      }
   }

   public String toStringIndented(int indentSpaces) throws JSONException {
      // indentSpaces goes straight to the stringer, which decides how it is applied.
      JSONStringer stringer = new JSONStringer(indentSpaces);
      this.write(stringer);
      return stringer.toString();
   }
}
