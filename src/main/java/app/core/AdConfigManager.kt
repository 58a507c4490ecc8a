package app.core

import android.content.Context
import com.cyrelor.word.bean.IncomeBean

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

        /**
         * Config of a coin ad position by its id, as AdManager holds it.
         */
        @JvmStatic
        fun getAdConfig(posId: String): AdConfigItem? {
            return AdManager.instance.getAdConfig(posId)
        }

        /**
         * A position is closed when it has no id or config, or its status is 601 (as every
         * position is while the user is not signed in).
         */
        @JvmStatic
        fun isPlacementClosed(posId: String?): Boolean {
            if (posId.isNullOrEmpty()) {
                return true
            }
            val item = AdManager.instance.getAdConfig(posId) ?: return true
            return item.status == AdConfigItem.STATUS_NO_COUNTDOWN
        }

        /**
         * The user's balance: the coins of the app's user, in fen as CoinFormatter reads them.
         */
        @JvmStatic
        fun getBalance(): WalletBalance {
            return WalletBalance(UserManager.INSTANCE.getUserInfo().getCoin())
        }

        /**
         * Registers the listener with the user's changes under its event key and owner tag; one
         * registered before under the same pair is replaced.
         */
        @JvmStatic
        fun registerListener(listener: BalanceChangeListener) {
            UserManager.INSTANCE.addListener(object : UserChangeListener(listener.eventKey, listener.owner) {
                override fun onChanged() {
                    listener.onBalanceChanged()
                }
            })
        }

        @JvmStatic
        fun unregisterListener(eventKey: String, owner: String) {
            UserManager.INSTANCE.removeListener(eventKey, owner)
        }

        /**
         * The records of the coins the user was given, newest first.
         */
        @JvmStatic
        fun getCoinDetails(): List<IncomeBean.DataBean> {
            return UserManager.INSTANCE.getCoinRecords()
        }
    }
}
