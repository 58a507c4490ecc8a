/*
 * Tracks daily red-packet claims in the "sp_red_packet_count" preferences as Gson JSON of a date
 * and a count. Readers treat a record from any day but today as 0. canShowRedPacket reads all
 * three claim counts, then applies a rule for the requested kind.
 */
package app.core

import android.text.TextUtils
import com.google.gson.Gson

object PermissionChecker {

    // 记录 back 红包今日已领取一次
    @JvmStatic
    fun resetBackReceive() {
        recordReceive("back_receive_redpacket_json")
    }

    // 记录 result 红包今日已领取一次
    @JvmStatic
    fun resetResultReceive() {
        recordReceive("result_receive_redpacket_json")
    }

    // 记录 cash 红包今日已领取一次
    @JvmStatic
    fun resetCashReceive() {
        recordReceive("cash_receive_redpacket_json")
    }

    // result_close 今日未记录时写入今日日期并返回 1，今日已记录返回 2
    fun tryConsumeResultClose(): Int {
        // An empty string means no record was ever written, so the first call writes today's date
        // and returns 1.
        val json = SpUtil.get().getString(AppContext.getContext(), "sp_red_packet_count", "result_close_json", "")
        val current = DateUtils.getToday()

        if (TextUtils.isEmpty(json)) {
            SpUtil.get().putString(AppContext.getContext(), "sp_red_packet_count", "result_close_json", Gson().toJson(ResultCountBean(current, 1)))
            return 1
        }

        val data = Gson().fromJson(json, ResultCountBean::class.java)
        // Returns 2 without writing anything, so every call after the first on the same day
        // returns 2.
        if (current == data.date) return 2
        else {
            SpUtil.get().putString(AppContext.getContext(), "sp_red_packet_count", "result_close_json", Gson().toJson(ResultCountBean(current, 1)))
            return 1
        }
    }

    fun getBackReceiveCount(): Int {
        return getReceiveCount("back_receive_redpacket_json")
    }

    fun getCashReceiveCount(): Int {
        return getReceiveCount("cash_receive_redpacket_json")
    }

    fun getResultReceiveCount(): Int {
        return getReceiveCount("result_receive_redpacket_json")
    }

    // 读取 key 对应的领取次数，非今日记录返回 0
    fun getReceiveCount(key: String): Int {
        val json = SpUtil.get().getString(AppContext.getContext(), "sp_red_packet_count", key, "")
        val current = DateUtils.getToday()
        if (TextUtils.isEmpty(json)) return 0

        // A record kept from an earlier day counts as 0, so counts reset each day without clearing
        // the preferences.
        val data = Gson().fromJson(json, ResultCountBean::class.java)
        if (current == data.date) return data.count
        return 0
    }

    // ---------- Parameterized recordReceive ----------
    private fun recordReceive(key: String) {
        val current = DateUtils.getToday()
        // Writes a count of 1 rather than adding to the stored count, so a second claim on the
        // same day still reads as 1.
        SpUtil.get().putString(AppContext.getContext(), "sp_red_packet_count", key, Gson().toJson(ResultCountBean(current, 1)))
    }

    // 主方法：统一调用
    // code: 1=back_receive_redpacket, 2=result_close, 3=cash_receive_redpacket
    @JvmStatic
    fun canShowRedPacket(code: Int): Boolean {

        val backCount = getBackReceiveCount()
        val resultCount = getResultReceiveCount()
        val cashCount = getCashReceiveCount()

        when (code) {
            // Allows a back packet only if none was claimed today and at most one of the other two
            // kinds was, so at most two kinds can be claimed per day.
            1 -> return backCount == 0 && (cashCount == 0 || resultCount == 0)
            // tryConsumeResultClose runs first and writes a record. The first check of the day
            // returns false and records today's date; later checks that day can return true.
            2 -> return tryConsumeResultClose() == 2 && resultCount == 0 && (cashCount == 0 || backCount == 0)
            3 -> return cashCount == 0 && (resultCount == 0 || backCount == 0)
            else -> {
                return false
            }
        }
    }
}
