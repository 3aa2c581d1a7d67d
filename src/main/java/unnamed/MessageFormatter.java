package unnamed;

import java.util.Locale;

/** Formats download log messages (fixed locale so numbers look the same everywhere). */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String messageFormat, Object... args) {
        return args == null || args.length == 0 ? messageFormat : String.format(Locale.ENGLISH, messageFormat, args);
    }
}
