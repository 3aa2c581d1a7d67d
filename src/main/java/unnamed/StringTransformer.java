/*
 * One method maps a string to another string; the behaviour depends on each implementation.
 */
package unnamed;

// 字符串变换（如文件名哈希）
public interface StringTransformer {
    String transform(String text);
}
