// Stand-in for the Pangle content SDK's own video page (not served by Maven Central). The stand-in SDK never opens it;
// the app only recognises it among its activities.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPDrawPlayActivity extends Activity {
}
