package unnamed;

// 显示到视图上的加载目标
public interface ViewTarget {
}
