/*
 * Callback handed a string, also inheriting everything ConfigProvider declares.
 */
package unnamed;

public interface TextCallback extends ConfigProvider {
    void onText(String cleanedContent);
}
