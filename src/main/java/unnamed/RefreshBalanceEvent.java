package unnamed;

// EventBus：刷新首页余额
public class RefreshBalanceEvent {
}
