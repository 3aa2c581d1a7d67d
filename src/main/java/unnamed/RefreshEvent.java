package unnamed;

// EventBus：新人红包领取成功后刷新首页
public class RefreshEvent {
}
