/*
 * Mutable holder for a job's url, label, type and file name, plus an int state meant for the three
 * STATE constants. isActive is true only for STATE_ACTIVE, and resetState puts the task back to
 * STATE_IDLE.
 */
package unnamed;

public class Task {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    private String url;
    private String label;
    private int type;
    /**
     * Starts as STATE_IDLE, because int fields default to 0.
     */
    private int state;
    private String fileName;

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getState() {
        return state;
    }

    public boolean isActive() {
        return state == STATE_ACTIVE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void resetState() {
        state = STATE_IDLE;
    }

    public void setState(int state) {
        // Any int is accepted; values other than the three constants are stored but never count as
        // active.
        this.state = state;
    }
}
