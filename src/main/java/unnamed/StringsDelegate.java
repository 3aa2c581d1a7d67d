package unnamed;

// Strings的可替换实现
public interface StringsDelegate {
}
