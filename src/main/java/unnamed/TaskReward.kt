package unnamed

// 自动领取任务奖励的结果内容（AutoRewardResult.taskReward）
class TaskReward
