package unnamed;

// 页面标题栏的设置；页面返回null时不显示标题栏
public class TitleBarOptions {
}
