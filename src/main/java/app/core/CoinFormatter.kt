/*
 * Formats a signed integer count of hundredths as a decimal string with two places and comma
 * grouping. It also counts the calendar days since a millisecond timestamp.
 */
package app.core

import kotlin.jvm.JvmStatic

object CoinFormatter {
    @JvmStatic
    fun format(coins: Int): String {
        var balStr = coins.toString()
        //负数
        var isNegative = 0
        // The sign is stripped before grouping and put back at the end.
        if (balStr.substring(0, 1)[0] == '-') {
            isNegative = 1
            balStr = balStr.substring(1)
        }
        val tempC = StringBuffer()
        // One or two digits get zero padding, so 5 becomes 0.05 and 42 becomes 0.42.
        if (balStr.length == 1) {
            tempC.append("0.0").append(balStr)
        } else if (balStr.length == 2) {
            tempC.append("0.").append(balStr)
        } else {
            val xiaoshuStr = balStr.substring(0, balStr.length - 2)
            val size = xiaoshuStr.length
            for (i in 1..size) {
                // The digits are walked from the right with a comma before every third one, then
                // reversed. For example, 1234567 gives 543,21, which becomes 12,345.67.
                if ((i - 1) % 3 == 0 && i != 1) {
                    tempC.append(",")
                }
                val tempD = xiaoshuStr.substring(size - i, size - i + 1)
                tempC.append(tempD)
            }
            tempC.reverse().append(".").append(balStr.substring(balStr.length - 2))
        }
        return if (isNegative == 1) {
            "-$tempC"
        } else tempC.toString()
    }

    //计算登录天数
    fun getDaysSince(s : Long): Int
    {
        //计算相隔天数
        val currentTimeMillis = System.currentTimeMillis()
        val diff = currentTimeMillis - s// 相差的时间戳
        //将毫秒数转换成天数
        val days = diff / 1000 / (60 * 60 * 24)
        AppLogger.info("getLoginDay currentTimeMillis = $currentTimeMillis ,diff = $diff")
        // Any positive gap counts today, so 36 hours gives 1 + 1 = 2, while zero or a future
        // timestamp gives 1.
        return if (diff > 0)  days.toInt() + 1 else 1
    }
}
