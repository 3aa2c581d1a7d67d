/*
 * Holds a level that starts at 100 and that the constructor may lower to a value from 2 to 7 by
 * matching a decrypted string against decrypted candidates. isAtLeast then compares callers'
 * values with that level.
 */
package unnamed;

public class ThresholdChecker2 {
    private int level = 0b1100100;

    private final int maxLevel = 0b1100100;
    private final boolean active = true;
    private final boolean enabled = false;

    public ThresholdChecker2() {
        resolveLevel();
    }

    /**
     * Leaves the level at 100 when the string is null or matches no candidate; the first match in
     * order wins.
     */
    private synchronized void resolveLevel() {
        String levelStr = StringDecryptor.decrypt(new byte[]{},new byte[]{});
        if (levelStr == null) {
            return;
        }
        if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b111;
        }else if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b110;
        }
        else if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b101;
        }
        else if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b100;
        }
        else if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b11;
        }
        else if (levelStr.equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}))) {
            level = 0b10;
        }
    }

    /**
     * True when the argument is at or above the level: with level 5, the values 5 and 6 pass and 4
     * fails.
     */
    public final boolean isAtLeast(int i) {
        return i >= level;
    }

    /**
     * Always false, whatever the level.
     */
    public final boolean isFallback() {
        return false;
    }

    /**
     * Always true, whatever the level.
     */
    public final boolean isEnabled() {
        return true;
    }
}
