/*
 * Stores strings and JsonModel objects in a named SharedPreferences file, each wrapped in a JSON
 * object that carries an expire_ts field. Writers set expire_ts to now plus the given duration, or
 * to -1 for no expiry. Readers parse the stored JSON and return the payload only while it is
 * unexpired, removing the key once it has lapsed. Reads swallow every error and return null, while
 * writes let JSONException escape to the caller.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCache {
   public SharedPreferences preferences;

   public JsonCache(@NotNull Application applicationContext, @NotNull String spName) {
     // The preferences field is public and not final, so every method re-reads it and checks it
     // for null before use.
     this.preferences = PreferenceFactory.create(applicationContext, spName, 0);
   }

   @Nullable
   public final String getCachedString(@NotNull String key) {
     String data = null;

      try {
         SharedPreferences prefs = preferences;
         if(prefs != null) {
            String json = prefs.getString(key, null);
            if(json != null) {
               JSONObject jsonObject = new JSONObject(json);
               // optLong yields 0 when expire_ts is missing or not numeric, and 0 fails both tests
               // below, so such entries count as expired and are deleted.
               long expire = jsonObject.optLong("expire_ts");
               // -1 never expires; otherwise valid only before the stored timestamp
               boolean valid = expire == -1L || expire > 0L && System.currentTimeMillis() < expire;
               if(valid) {
                  // If the data field is absent, optString gives an empty string rather than null.
                  data = jsonObject.optString("data");
                  return data;
               } else {
                  prefs = preferences;
                  if(prefs != null) {
                     // Expired entry: the key is removed with apply(), which writes
                     // asynchronously, and the method falls through to return null.
                     Editor editor = prefs.edit();
                     if(editor != null) {
                        Editor removed = editor.remove(key);
                        if(removed != null) {
                           removed.apply();
                        }
                     }
                  }
               }
            }
         }
      } catch (Throwable ignored) {
   }

   // Reached for a missing key, a null preferences field, an expired entry, or any parse failure
   // caught above.
   return null;
   }

   public final void putString(@NotNull String key, @Nullable String data, long expireMillis) throws JSONException {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("data", data);
      // A duration of -1 is stored as -1, meaning never expire; any other value becomes an
      // absolute deadline. For example, 60000 at time 1000000 stores 1060000, which stays readable
      // only while the clock is below it. A duration of 0 stores the current time, which already
      // fails the strict less-than check on read.
      jsonObject.put("expire_ts", expireMillis != -1L?System.currentTimeMillis() + expireMillis:-1L);
      SharedPreferences prefs = preferences;
      if(prefs != null) {
         Editor editor = prefs.edit();
         if(editor != null) {
            Editor updated = editor.putString(key, jsonObject.toString());
            if(updated != null) {
               updated.apply();
            }
         }
      }

   }

   public final void putModel(@NotNull String key, @NotNull JsonModel data, long expireMillis) throws JSONException {
      // The model's own JSON becomes the stored object, so expire_ts is added among its fields,
      // and a model field of that name would be overwritten.
      JSONObject jsonObject = data.toJsonObject();
      jsonObject.put("expire_ts", expireMillis != -1L?System.currentTimeMillis() + expireMillis:-1L);
      SharedPreferences prefs = preferences;
      if(prefs != null) {
         Editor editor = prefs.edit();
         if(editor != null) {
            Editor updated = editor.putString(key, jsonObject.toString());
            if(updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Nullable
   public final <T extends JsonModel> T getModel(@NotNull String key, @NotNull Class<T> clazz) {
    JsonModel data = null;

      try {
         SharedPreferences prefs = preferences;
         if(prefs != null) {
            String json = prefs.getString(key, null);
            if(json != null) {
               JSONObject jsonObject = new JSONObject(json);
               long expire = jsonObject.optLong("expire_ts");
               boolean valid = expire == -1L || expire > 0L && System.currentTimeMillis() < expire;
               T model;
               if(valid) {
                  // fromJson receives the whole stored object, including the expire_ts field that
                  // putModel added.
                  model = JsonModel.Companion.fromJson(jsonObject, clazz);
                  return model;
               } else {
                  prefs = preferences;
                  if(prefs != null) {
                     Editor editor = prefs.edit();
                     if(editor != null) {
                        Editor removed = editor.remove(key);
                        if(removed != null) {
                           removed.apply();
                        }
                     }
                  }
               }
            }
         }
      } catch (Throwable ignored) {
   }

   // data is never assigned, so this returns null on every path that did not return a model above.
   return (T) data;
   }
}
