// Stand-in for the Sensors Analytics SDK marker annotation (not served by Maven Central): marks code its plugin instrumented.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
