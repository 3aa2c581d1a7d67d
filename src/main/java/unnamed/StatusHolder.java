/*
 * Carries one integer status, set by the constructor and writable afterwards through the public
 * field.
 */
package unnamed;

public class StatusHolder {

    public int status;

    public StatusHolder(int status) {
        this.status = status;
    }

}
