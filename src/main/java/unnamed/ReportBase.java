package unnamed;

// 上报/内购服务的公共父接口
public interface ReportBase {
}
