/*
 * Checks and grants task rewards from the tasks and center config held by DataManager. claimReward
 * first runs checkCompletable, which returns a status code, then checks the coin limit, and only
 * then asks TaskRules to record the claim. doubleReward follows the same order with a doubling
 * check in place of the count check. Results and failure codes go back through listener callbacks,
 * and each step is logged.
 */
package app.core

/**
 * 任务管理类。
 */
class SprintTasks {

    /**
     * 任务数据控制器。
     * 用于任务数据信息的处理与统一管理。
     */
    companion object SprintTaskController {

        /**
         * 查询是否金币已经超过上限了
         */
        fun isOverMoneyLimit(money:Int):Boolean{
            // Falls back to 9500 when no center config was loaded.
            val limitMoney = DataManager.getInstance().centerConfig?.limitMoney ?: 9500
            val moneyInfo = DataManager.getInstance().money
            val totalMoney = moneyInfo.totalMoney + money
            logTaskInfo("查询是否金币超限", "limitMoney = $limitMoney,请求总金额 $totalMoney")
            // The limit counts as reached at equality: limit 9500, total 9000 and money 500 gives
            // 9500 <= 9500, so this returns true and the claim is refused.
            return limitMoney <= totalMoney
        }

        fun logTaskError(point:String,sprintTaskKey:String,message: String) {
            Logger.error(
                "任务 ---------> ${point},任务标识：${sprintTaskKey} ---------> $message"
            )
        }

         fun getTaskState(sprintTaskKey: String): TaskStatus {
            val currentDailyCompleteCount =
                TaskRules.dailyCompleteCount(sprintTaskKey) //获取当前天完成次数
            val currentTotalCompleteCount =
                TaskRules.totalCompleteCount(sprintTaskKey) //获取总任务计数
            val sprintTask = DataManager.getInstance().tasks[sprintTaskKey]
            return if (sprintTask != null) {
                val status = TaskRules.statusCode(sprintTask)
                TaskStatus(status,currentTotalCompleteCount,sprintTaskKey,currentDailyCompleteCount)
            } else {
                // A key with no loaded task still gets its counts, with status 601.
                TaskStatus(601,currentTotalCompleteCount,sprintTaskKey,currentDailyCompleteCount)
            }
        }

        /**
         * 领取任务奖励
         * 当前任务未达到上限且金币未超限时才可领取，金币超限时回调 500
         */
        fun claimReward(
            sprintTaskKey: String,
            callback: TaskListener,
        ) {
            logTaskStatus("领取任务奖励", sprintTaskKey, "发起请求")
            val task = DataManager.getInstance().tasks[sprintTaskKey]
            val checkResult = checkCompletable(task)
            //判断是否可以领取
            if (checkResult.status != 200) {
                logTaskError("领取任务奖励", sprintTaskKey, "失败 ---> status = ${checkResult.status},msg = ${checkResult.msg}")
                callback.onFailure(checkResult.status, checkResult.msg)
                return
            }
            // Runs only after checkCompletable passed, which rules out a null task.
            if (isOverMoneyLimit(task!!.money)) {
                logTaskError("领取任务奖励", sprintTaskKey, "当前任务不可领取,金币超限")
                callback.onFailure(500, "当前任务不可领取,金币超限")
                return
            }
            val result = TaskRules.claimReward(task!!)
            logTaskStatus(
                "领取任务奖励", task.taskKey,
                "成功：money = ${result.amount},当日总限制 = ${task.dailyLimit},历史总限制 = ${task.totalLimit},当日已完成次数 = ${result.dailyCompleteCount},历史总完成次数 = ${result.totalCompleteCount}"
            )
            // The counts and amount come from TaskRules after the claim is recorded.
            callback.onSuccess(result)
        }

        /**
         * 任务翻倍
         */
        fun doubleReward(
            sprintTaskKey: String,
            callback: DoubleTaskListener,
        ) {
            logTaskStatus("翻倍任务", sprintTaskKey, "发起请求")
            val task = DataManager.getInstance().tasks[sprintTaskKey]
            if (task == null) {
                logTaskError("翻倍任务", sprintTaskKey, "没有找到当前任务信息 taskKey = $sprintTaskKey")
                callback.onError(404, "没有找到当前任务信息")
                return
            }
             // The task exists here, so error 500 here means TaskRules refused the doubling, not a
             // missing task.
             if (!TaskRules.canDouble(sprintTaskKey)) {
                logTaskError("翻倍任务", sprintTaskKey, "当前任务不可翻倍,请检查是否已领取奖励")
                callback.onError(500, "当前任务不可翻倍,请检查是否已领取奖励")
                return
            }
            //判断API 是否可以领取 任务 金额 是否超限
            if(isOverMoneyLimit(TaskRules.rewardMoney(task!!))){
                logTaskError("翻倍任务", sprintTaskKey, "当前任务不可翻倍,金币超限")
                callback.onError(500, "当前任务不可翻倍,金币超限")
                return
            }
            val result = TaskRules.doubleReward(task!!) //获取翻倍后的奖励
            logTaskStatus("翻倍任务", task.taskKey, "翻倍成功：money = ${result.amount}")
            callback.onSuccess(result)
        }

         /**
          * Returns 200 when the task can be completed, 404 for a null task, and 301 when the ad
          * status or the counts block it.
          */
         fun checkCompletable(task: SprintTask?): TaskCheckResult {
            val result = TaskCheckResult()
            if (task == null) {
                result.setResult(404, "没有找到当前任务信息")
                return result
            }
            val adTaskStatus = AdConfigManager.getTaskStatus(task.taskKey)
            val countMode = task.countMode
            // Any ad status code other than 101 blocks completion.
            if (adTaskStatus.code != 101) {
                result.setResult(301, "当前任务已到达上限")
                return result
            }
            // Count mode 1 uses the daily count, mode 2 the total count; any other mode uses 0.
            val currentCount = when (countMode) {
                1 -> TaskRules.dailyCompleteCount(task.taskKey)
                2 -> TaskRules.totalCompleteCount(task.taskKey)
                else -> 0
            }
            // The same count is compared to both limits, so in mode 2 the total count must also
            // stay below dailyLimit. Example: mode 1, daily count 3 and dailyLimit 3 gives 3 < 3,
            // which is false, so the result is 301.
            val dailyOk = currentCount < task.dailyLimit
            // A totalLimit of zero or less means there is no total cap.
            val totalOk = task.totalLimit <= 0 || currentCount < task.totalLimit
            if (!(dailyOk && totalOk)) {
                result.setResult(301, "当前任务次数已超限，不可完成")
                return result
            }
            result.setResult(200, "success")
            return result
        }


        /**
         * 任务日志输出
         */
        fun logTaskInfo(point: String, message: String) {
            Logger.info("任务 ---------> ${point},---------> $message")
        }


        fun logTaskStatus(point: String, sprintTaskKey: String, message: String) {
            Logger.info(
                "任务 ---------> ${point},任务标识：${sprintTaskKey} ---------> $message"
            )
        }

    }
}
