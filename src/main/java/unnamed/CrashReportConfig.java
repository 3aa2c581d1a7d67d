/*
 * Reads an on/off switch from the app's default SharedPreferences and starts or stops the
 * CrashReporter singleton to match it. init must run first: it stores the context and preferences,
 * registers this object as a change listener, and enables reporting when the switch reads true.
 * enableReporting builds the report URI, mode and extras from the getters and hands them to the
 * reporter before initialising and starting it. Later changes to the same key arrive in
 * onSharedPreferenceChanged, which repeats that setup on true and stops the reporter on false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class CrashReportConfig implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Log tag.
     */
    public static final String LOG_TAG = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String LOG_MESSAGE_PREFIX = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String URL_PREFIX = StringDecryptor.decrypt(new byte[]{},new byte[]{});
    
    public static final String URL_SUFFIX =StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String LOG_ENABLED_MESSAGE = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String LOG_DISABLED_MESSAGE = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String MESSAGE_PART_ONE = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String MESSAGE_PART_TWO = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String MESSAGE_PART_THREE = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String MESSAGE_PART_FOUR = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static final String MESSAGE_PART_FIVE = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    /**
     * Key of the boolean switch; init reads it, and the listener compares changed keys against it.
     */
    private static final String preferenceKey = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    /**
     * Null until init runs; enableReporting and the log line in init both read it, so both need
     * init first.
     */
    private Context context = null;

    public SharedPreferences preferences = null;

    public String getUploadPath(){
    	return StringDecryptor.decrypt(new byte[]{},new byte[]{});
    }

    public void init(Context context) {
        // Connect the report config
        this.context = context;
        // Reading preference through the application context
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Listen to changes on the settings and enable/disable itself
        this.preferences.registerOnSharedPreferenceChangeListener(this);

        // Enable reporting if the preference is set
        boolean bool = false;
        // A missing key counts as true, so reporting is on by default; any exception from
        // getBoolean, such as a non-boolean value stored under the key, counts as false.
        try {
            bool = preferences.getBoolean(preferenceKey, true);
        } catch (Exception e) {
            bool = false;
        }
        if (bool) {
            enableReporting();
        } else {
            LogHelper.debug(LOG_TAG, StringDecryptor.decrypt(new byte[]{},new byte[]{}) + this.context.getPackageName() + StringDecryptor.decrypt(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Interaction mode of the reporter.<br>
     * Default: NOTIFICATION
     */
    public ReportingInteractionMode getReportingMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * Target URI of the report.
     */
    public Uri getReportUri() {
        // Joins a decoded prefix, the path from getUploadPath and a decoded suffix, then parses
        // the result, so changing getUploadPath changes the upload target.
        return Uri.parse(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + getUploadPath() + StringDecryptor.decrypt(new byte[]{},new byte[]{}));
    }

    /**
     * Additional info in the report
     */
    public Bundle getReportExtras() {
        return new Bundle();
    }

    /**
     * Configures and starts the crash reporter.
     */
    private void enableReporting() {

        LogHelper.debug(LOG_TAG, StringDecryptor.decrypt(new byte[]{},new byte[]{}) + context.getPackageName() + StringDecryptor.decrypt(new byte[]{},new byte[]{}));

        // Runs the full setup on the same singleton each time the switch reads true, whether from
        // init or from the listener.
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.setReportUri(getReportUri());
        reporter.setReportingMode(getReportingMode());
        reporter.setReportExtras(getReportExtras());
        // Passes the application context, so any reference the reporter keeps is to the
        // application rather than to the context handed to init.
        reporter.init(context.getApplicationContext());
        reporter.start();
    }

    /**
     * Enable/Disable the reporting by the settings switch
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calling equals on the constant means a null key just fails the test instead of throwing.
        if (preferenceKey.equals(key)) {
            boolean bool = false;
            try {
                // Same rule as in init: a missing key means on, and any failure means off.
                bool = preferences.getBoolean(preferenceKey, true);
            } catch (Exception e) {
                bool = false;
            }
            if (bool) {
                enableReporting();
            } else {
                final CrashReporter reporter = CrashReporter.getInstance();
                reporter.stop();
            }
        }
    }
}
