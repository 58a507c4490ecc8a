/*
 * Keeps sign-in state in encrypted shared preferences under sp_sign: the last sign date, a running
 * sign count and a double-sign flag. signIn raises the stored count by one and issues a reward for
 * it. getDayReward reads the same seven-step cycle from the stored count, so after signIn it
 * returns the amount just issued.
 */
package app.core

import android.content.Context

object SignManager{

    fun setSignDate(ctx: Context, currentDate: String) {
        EncryptSharedPref.getInstance().put(ctx, "sp_sign", "sign_sp_date", currentDate)
    }

    fun getSignDate(ctx: Context):String{
        val o = EncryptSharedPref.getInstance().get(ctx, "sp_sign", "sign_sp_date", "")
        return o as String
    }

    fun getSignCount(ctx: Context): Int{
        val o = EncryptSharedPref.getInstance().get(ctx, "sp_sign", "sign_sp_count", 0)
        return o as Int
    }

    fun setDoubleSignOne(){
        EncryptSharedPref.getInstance().put(AppContext.getContext(), "sp_sign", "sp_sign_double", 1)
    }

    fun setDoubleSignTwo() {
        EncryptSharedPref.getInstance().put(
            AppContext.getContext(),
            "sp_sign",
            "sp_sign_double",
            2
        )
    }

    fun isDoubleSign():Boolean{
        val o = EncryptSharedPref.getInstance().get(AppContext.getContext(), "sp_sign", "sp_sign_double", 0)
        // A missing flag reads as 0, and only the value 2 written by setDoubleSignTwo counts as
        // double.
        return o?:0==2
    }

    fun getDayReward(ctx: Context): Int {
        val signCount = getSignCount(ctx)
        val numbers = RewardDialog.SIGN_MONEY
        // Rewards cycle weekly: count 8 maps to index 0. A count of 0 maps to index 0.
        return numbers[(signCount - 1).coerceAtLeast(0) % 7]
    }

    fun signIn(ctx: Context){
        val count = getSignCount(ctx) + 1
        EncryptSharedPref.getInstance().put(ctx, "sp_sign", "sign_sp_count", count)
        // The reward index comes from the new count, so the first sign-in takes index 0 and the
        // eighth wraps back to index 0.
        val money = RewardDialog.SIGN_MONEY[(count - 1) % 7]
        val event = SignEvent("10001", money, "签到", System.currentTimeMillis())
        AdConfigManager.issueMoney(event)
    }
}
