/*
 * Callback that reports a button click, identified by the integer which argument.
 */
package unnamed;

public interface ButtonClickListener {
    void onButtonClick(int which);
}
