package unnamed;

import android.content.Context;

/** Reads the channel the app was built for, from its runtime settings. */
public final class ChannelReader {

    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        return AppContextProvider.getInstance().getConfig().getChannelId();
    }
}
