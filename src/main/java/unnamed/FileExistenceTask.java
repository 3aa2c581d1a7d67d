/*
 * Checks that the file field from BaseTask exists, using AppUtils2, and throws
 * FileNotFoundException with a decrypted message if it does not; shouldSkip always returns false.
 */
package unnamed;

import java.io.FileNotFoundException;

public class FileExistenceTask extends BaseTask {

   @Override
   public void execute() throws Exception {
      boolean exists = AppUtils2.fileExists(AppHelper.getApplication(), file.getAbsolutePath());
      if (!exists) {
         String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
         throw new FileNotFoundException(message);
      }
   }

   @Override
   public boolean shouldSkip() throws Exception {
      return false;
   }
}
