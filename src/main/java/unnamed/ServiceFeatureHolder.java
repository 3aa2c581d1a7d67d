package unnamed;

// 业务服务额外提供的功能；未提供时为null
public interface ServiceFeatureHolder {
}
