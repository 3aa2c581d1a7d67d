/*
 * Holds two usage figures that fastjson maps to the JSON keys recentTimes and beyondPercent, and
 * toString renders both fields.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class UsageStat
{
    @JSONField(name = "recentTimes")
    public int recentTimes;
    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + this.recentTimes + StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + this.beyondPercent + "'}";
    }
}
