// Stand-in for the Pangle content SDK runtime settings (not served by Maven Central): the personal-recommendation switch.
package com.bytedance.sdk.dp;

public final class DPUpdate {
    private static volatile boolean personalRec = true;

    private DPUpdate() {
    }

    public static void setPersonalRec(boolean personalRec) {
        DPUpdate.personalRec = personalRec;
    }

    public static boolean getPersonRec() {
        return personalRec;
    }
}
