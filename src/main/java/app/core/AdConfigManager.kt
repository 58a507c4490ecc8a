package app.core

import android.content.Context

class AdConfigManager {

    // 伴生对象，方法均以静态形式对外暴露
    companion object TaskApi {
        @JvmStatic
        fun getTaskConfig(): TaskConfig {
            // Each method only forwards to the task layer, so Java callers can use
            // AdConfigManager.getTaskConfig() without going through the companion.
            return TaskManager.config()
        }

        @JvmStatic
        fun initSdk(ctx: Context, reportProvider: ReportProvider) {
            TaskSdk.init(ctx, reportProvider)
        }

        @JvmStatic
        fun isAvailable(taskType: Int): Boolean {
            return TaskManager.isAvailable(taskType)
        }

        @JvmStatic
        fun getCurrentUser(): UserInfo {

            return TaskEngine.get().user()
        }


        @JvmStatic
        fun findTask(taskKey: String): ApiResponse? {
            // Returns null when no task is registered under taskKey.
            return TaskEngine.get().taskMap()[taskKey]
        }
        @JvmStatic
        fun getTaskStatus(taskKey: String): TaskStatus {
            return TaskManager.taskStatus(taskKey)
        }

        @JvmStatic
        fun invokeFunction(functionName: String, scene: String) {
            FunctionBridge.get().call(functionName, scene)
        }

        @JvmStatic
        fun addTaskCallback(taskKey: String, listener: RewardVideoCallback) {
            // Both overloads pass through to TaskManager.addListener, and the listener's type
            // selects which callback is registered for taskKey.
            TaskManager.addListener(taskKey, listener)
        }

        @JvmStatic
        fun addTaskListener(taskKey: String, listener: AdRequestCallback) {
            TaskManager.addListener(taskKey, listener)
        }

        @JvmStatic
        fun registerUserMoneyChange(function: MoneyChangeFunction) {
            // The name is overwritten before registering, so any name the caller set is discarded.
            function.name = "user_money_change"
            FunctionBridge.get().register(function)
        }

        @JvmStatic
        fun issueMoney(issueMoneyInfo: SignEvent) {
            TaskManager.issueMoney(issueMoneyInfo)
        }
    }
}
