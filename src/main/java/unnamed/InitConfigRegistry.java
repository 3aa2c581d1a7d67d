/*
 * Records which InitConfig objects were registered, in a static insertion-ordered map that both
 * methods read.
 */
package unnamed;

import com.bytedance.applog.InitConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class InitConfigRegistry {
    public static final InitConfigRegistry INSTANCE = new InitConfigRegistry();
    public static final Map<InitConfig, Boolean> configFlags = new LinkedHashMap<InitConfig, Boolean>();

    @JvmStatic
    @NotNull
    public static final Object registerConfig(@NotNull InitConfig config) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "config");
        // A config already present returns its stored Boolean unchanged; only a first registration
        // stores TRUE and returns Unit instead.
        Object bl = configFlags.get(config);
        if (bl == null) {
            configFlags.put(config, Boolean.TRUE);
            bl = kotlin.Unit.INSTANCE;
        }
        return bl;
    }

    @JvmStatic
    public static final boolean isConfigRegistered(@NotNull InitConfig config) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "config");
        Boolean bl = configFlags.get(config);
        // An unregistered config reads as false, not null.
        return bl != null ? bl : false;

    }
}
