/*
 * Filename filter that records each name it is offered into the shared names list. It accepts only
 * names where the pattern finds a match with exactly one capturing group holding a version from 1
 * to maxVersion, and whose file has a positive modification time not earlier than slowEventTime.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFileFilter implements FilenameFilter {

    public final ArrayList names;
    public final long maxVersion;
    public final Pattern pattern;
    public final long slowEventTime;

    public LogFileFilter(ArrayList names, Pattern nameValidator, long maxVersion, long oldEventTime) {
        this.names = names;
        this.pattern = nameValidator;
        this.maxVersion = maxVersion;
        this.slowEventTime = oldEventTime;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Added before any check, so the list also collects names that are rejected.
        this.names.add(name);
        Matcher nameMatcher = this.pattern.matcher(name);
        if (!nameMatcher.find() || nameMatcher.groupCount() != 1) {
            return false;
        }
        String versionString = nameMatcher.group(1);
        if (versionString == null) {
            return false;
        }
        // Long.parseLong throws NumberFormatException if the group text is not an integer that
        // fits in a long; a group of "0" parses but is rejected just below.
        long version = Long.parseLong(versionString);
        if (version <= 0 || version > this.maxVersion) {
            return false;
        }
        long lastModified = new File(dir, name).lastModified();
        // File.lastModified returns 0 when the file is missing or cannot be read, so such files
        // are rejected.
        if (lastModified <= 0 || lastModified < this.slowEventTime) {
            return false;
        }
        return true;
    }

}
