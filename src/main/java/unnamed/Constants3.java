/*
 * Groups constant values into nested interfaces: three integer window-mode codes, and string keys
 * that are each decrypted once, when their nested interface is initialized.
 */
package unnamed;

public interface Constants3 {
    /**
     * Codes 0 to 2 match MODE_NONE, MODE_FLYME and MODE_MIUI in StatusBarUtil2, which keeps its
     * own copies and adds 3 for the Android M path.
     */
    interface WindowModes {
        int WINDOW_MODE_NONE = 0;
        int WINDOW_MODE_FLYME = 1;
        int WINDOW_MODE_MIUI = 2;

    }

    interface RomKeys {
        String ROM_KEY_1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    interface SystemPropertyKeys {
        String PROPERTY_KEY_1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_6 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String PROPERTY_KEY_7 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    }
}
