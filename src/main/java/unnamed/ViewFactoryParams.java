package unnamed;

// 广告视图工厂创建视图时附带的参数
public class ViewFactoryParams {
}
