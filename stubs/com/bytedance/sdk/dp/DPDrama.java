// Stand-in for the Pangle content SDK drama (not served by Maven Central): one drama of the catalogue.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 1 = all episodes out, 0 = still updating. */
    public int status;
    public int total;
    /** The episode to start from (from 1). */
    public int index = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", total=" + total + "}";
    }
}
