/*
 * Groups string and integer constants into nested interfaces. Every string comes from
 * StringDecryptor.decrypt and is computed once, when its nested interface is first initialized,
 * rather than being written as a literal. Callers read the values as ordinary static constants.
 */
package unnamed;

public interface ConfigKeys {
    interface Keys {
        String keyOne = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String keyTwo = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String keyThree = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * Like the keys, these path strings are resolved once, at interface initialization. An
     * unchecked exception thrown by decrypt would surface as an initialization error the first
     * time any member of this interface is touched.
     */
    interface Paths {
        String pathOne = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String pathTwo = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String pathThree = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }

    interface Labels {
        String labelOne = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String labelTwo = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelThree = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelFour = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelFive = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelSix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelSeven = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelEight = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelNine = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelTen = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelEleven = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelTwelve = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String labelThirteen = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String labelFourteen = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String labelFifteen = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * These are compile-time constants with the same values as NETWORK_LEVEL_1 to NETWORK_LEVEL_4
     * in DeviceUtils, which also defines levels 5 and 6. Because they are constants, callers
     * inline them.
     */
    interface NetworkLevels {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
    }
}
