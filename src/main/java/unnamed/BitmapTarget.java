package unnamed;

// 以位图形式接收加载结果的目标
public interface BitmapTarget {
}
