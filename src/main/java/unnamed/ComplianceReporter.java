/*
 * Uploads a user compliance degree as one profile property through SensorsReporter, under a key
 * decrypted once at class load; any failure is swallowed.
 */
package unnamed;

import org.json.JSONObject;

public class ComplianceReporter {

    private static final String degreeKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void reportCompliance(String userComplianceDegree) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(degreeKey, userComplianceDegree);
            SensorsReporter.uploadProfile(properties, false);
        } catch (Exception e) {
            // 忽略异常
        }
    }

}
