/*
 * Holds eight string constants, each computed by passing two byte arrays to
 * StringDecryptor.decrypt.
 */
package unnamed;

public interface ConfigKeys3 {
    /**
     * Interface fields are implicitly public static final. Because each value comes from a method
     * call, none is a compile-time constant, so all eight are computed when the interface is first
     * initialized.
     */
    String keyOne = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    String keyTwo = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    String keyThree = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
    String keyFour = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}

    );
    String keyFive = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}

    );
    String keySix = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}

    );
    String keySeven = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}

    );
    String keyEight = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );
}
