/*
 * Stores the user as Gson JSON in one fixed preferences entry. When nothing is stored, getUserInfo
 * creates, saves and returns a guest user, so it never returns null.
 */
package app.core

import android.text.TextUtils
import com.google.gson.Gson

object UserInfoStore {

    fun saveUserInfo(userInfo: UserInfo) {
        SpUtil.get().putString(
            AppContext.getContext(),
            "s_p_l_c_l_u_r_i_f_f_e",
            "s_p_k_e_y_m_a_i_u_s_r_i_o",
            Gson().toJson(userInfo)
        )
    }

    fun getUserInfo(): UserInfo {
        val json = SpUtil.get().getString(AppContext.getContext(), "s_p_l_c_l_u_r_i_f_f_e", "s_p_k_e_y_m_a_i_u_s_r_i_o", "")
        var user: UserInfo? = null
        if (!TextUtils.isEmpty(json)) {
            user = Gson().fromJson(json, UserInfo::class.java)
        }
        // Gson returns null for the JSON text "null", and that case also gets a new guest.
        return user ?: createGuestUser()
    }

    fun createGuestUser() :UserInfo{
        val guest = UserInfo(IdGenerator.DEFAULT.nextId(7),"游客",System.currentTimeMillis(),0)
        // Saving the guest means later reads return the same user and do not create another one.
        saveUserInfo(guest)
        return  guest
    }
}
