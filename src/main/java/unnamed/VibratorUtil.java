package unnamed;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    /**
     * 震动指定的毫秒数
     */
    public static void vibrate2(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        vibrator.vibrate(ms);
    }

    /**
     * 按指定的模式震动
     *
     * @param isRepeat 是否要采用重复震动：震动一段时间、休息一段时间……以此规律重复
     *                 true = it will repeat at repeatIndex of pattern
     *                 false = it will play just once.
     * @param repeat   repeat from repeatIdx(index of pattern)
     */
    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        vibrator.vibrate(pattern, isRepeat ? repeat : -1);
    }
}
