// Stand-in for the Pangle content SDK news item data (not served by Maven Central).
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
