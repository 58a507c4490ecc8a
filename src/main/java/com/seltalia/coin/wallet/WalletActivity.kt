/*
 * Shows the wallet balance and runs an exit flow that may show cash red-packet popups with a
 * native ad before closing. Creation reads the ad id from the intent, binds click handlers and
 * registers a balance listener that rewrites the balance text on each change; onDestroy removes it
 * under the same event and owner keys. Back presses and the toolbar both call handleExit, which
 * finishes at once unless the placement is configured, open and permitted. Confirming the first
 * dialog leads to showPostWithdrawPopup, whose ad callback shows the second popup and loads a
 * native ad into the layouts it returns.
 */
package com.seltalia.coin.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.core.AdConfigManager
import app.core.AdRequestCallback
import app.core.CoinAdReward
import app.core.BalanceChangeListener
import app.core.CoinFormatter
import app.core.Analytics
import app.core.ExitRedPacketDialog
import app.core.PermissionChecker
import app.core.ScreenUtils
import app.core.WalletBalance
import com.cyrelor.coin.R
import com.zendeza.mediation.AdParam
import com.zendeza.mediation.NativerAdListener
import com.zendeza.mediation.NativerAdResponse
import mobi.melvono.NativeAd

/**
 * 提现页
 * 流程：
 * 1. 点击返回 → 满足条件时弹出现金红包前弹窗（ExitRedPacketDialog），否则 finish
 * 2. 确认 → 加载广告，成功后弹现金红包后弹窗
 * 3. 关闭前弹窗 → finish
 */
class WalletActivity : AppCompatActivity() {


    companion object {
        /**
         * One placement key serves both the exit eligibility check and the ad task listener, so
         * both steps refer to the same placement.
         */
        private const val PLACEMENT_ID = "10005"
    }

    private lateinit var nativeAd: String
    private lateinit var tvBalance: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        setStatusBarStyle(this, false)


        nativeAd = intent.extras?.getString("adId", null).toString()

        initClickListeners()

        // Must run before registerBalanceListener, which calls updateBalance straight away and
        // would otherwise touch an uninitialised lateinit.
        tvBalance = findViewById<TextView>(R.id.tv_balance)!!

        // 注册余额监听并回显当前余额
        registerBalanceListener()

        initClickListeners()
    }

    override fun onDestroy() {
        // Uses the same event and owner keys as the registration in registerBalanceListener,
        // pairing the two across the activity's lifetime.
        AdConfigManager.unregisterListener("user_money_change", "WalletActivity")
        super.onDestroy()
    }

    private fun registerBalanceListener() {
        // Read before registering so the text shows the current value at once; later changes
        // re-read the balance in onBalanceChanged.
        val balance = AdConfigManager.getBalance()

        AdConfigManager.registerListener(object : BalanceChangeListener("user_money_change", "WalletActivity") {
            override fun onBalanceChanged() {
                updateBalance(AdConfigManager.getBalance())
            }

        })
        updateBalance(balance)
    }

    private fun initClickListeners() {

        // Toolbar navigation shares handleExit with onBackPressed, so both exits get the same
        // popup checks.
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            handleExit()
        }
        // 点击查看明细
        findViewById<TextView>(R.id.tv_detail)!!.setOnClickListener {
            val intent = Intent(this@WalletActivity, CoinDetailActivity::class.java)
            startActivity(intent)
        }
        // 点击立即提现
        findViewById<TextView>(R.id.tv_apply)!!.setOnClickListener {
            // Both withdraw buttons only show a toast; no withdrawal request is made from this
            // screen.
            Toast.makeText(this@WalletActivity, "满100元才可以提现", Toast.LENGTH_LONG).show()
        }
        findViewById<TextView>(R.id.btn_crash)!!.setOnClickListener{
            Toast.makeText(this@WalletActivity, "满100元才可以提现", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 返回按钮/系统返回/硬返回键 → 弹出现金红包前弹窗
     */
    override fun onBackPressed() {
        handleExit()
    }

    private fun handleExit() {
        val adInfo = AdConfigManager.getAdConfig(PLACEMENT_ID)
        // Any one of three conditions skips the popup and closes the page: no config for
        // PLACEMENT_ID, its placement reported closed, or PermissionChecker refusing with argument
        // 3.
        if (adInfo == null
            || AdConfigManager.isPlacementClosed(adInfo.posId)
            || !PermissionChecker.canShowRedPacket(3)) {
            finish()
            return
        }
        // Only onClose finishes the activity; confirming moves on to the ad-driven second popup
        // and leaves the page open.
        ExitRedPacketDialog.showExitDialog(this, object : ExitRedPacketDialog.ExitDialogListener {
            override fun onConfirm() {
                showPostWithdrawPopup()
            }
            override fun onClose() {
                finish()
            }
        })
        Analytics.logEvent("window_show", Pair.create("withdrawafuse_window", "提现页现金红包前弹窗"))
    }

    /**
     * 加载广告 → 广告加载回调触发现金红包后弹窗
     */
    private fun showPostWithdrawPopup() {
        // The second popup depends entirely on this callback: onAdFailed does nothing, so on
        // failure the user stays on the page with no popup.
        AdConfigManager.addTaskListener(PLACEMENT_ID, object : AdRequestCallback {
            override fun onAdLoaded(result: CoinAdReward) {
                ExitRedPacketDialog.showAfterWithdraw(this@WalletActivity, result.redPacketInfo,
                    object : ExitRedPacketDialog.AdLayoutCallback {
                        override fun onLayoutsReady(layout1: RelativeLayout?, layout2: RelativeLayout?) {


                            // Ad width is the screen width minus 66, so a width of 1080 gives
                            // 1014.
                            val adWidth = ScreenUtils.getScreenWidth(this@WalletActivity) - 66
                            loadNativeAd(nativeAd, layout1, layout2, adWidth)
                        }

                        override fun onNoLayouts() {
                        }
                    })
                Analytics.logEvent("window_show", Pair.create("withdrawafuse_window", "提现页现金红包后弹窗"))
                PermissionChecker.resetCashReceive()
            }
            override fun onAdFailed(code: Int, msg: String) {
            }
        })
    }

    /**
     * From Lollipop on, makes the status bar transparent with content laid out beneath it; older
     * versions set the translucent status flag instead. Here it is called with false, so the
     * light-status-bar flag is not added.
     */
    fun setStatusBarStyle(activity: Activity, lightText: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            val decor = window.decorView

            // 让内容延伸到状态栏底部，避免顶部出现空白；lightText 时字体颜色变深色
            val flags = if (lightText) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            decor.systemUiVisibility = flags

            // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = activity.window
            val winParams = window.attributes
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = winParams
        }
    }

    private fun updateBalance(balance : WalletBalance) {
        val yuan = CoinFormatter.format(balance.amount) + "元"
        tvBalance.text = yuan
    }

    fun loadNativeAd(adId: String? , layoutInReward: RelativeLayout?, layoutInSplash: RelativeLayout?,size: Int) {
        if (adId == null) return
        NativeAd.loadAd(adId, AdParam.create().setSize((size), -2).build(),
            object : NativerAdListener {
                override fun onAdLoaded(adUnitId: String, nativerAdResponse: NativerAdResponse) {

                    // Only layoutInSplash receives the ad view; without it the loaded ad is
                    // dropped.
                    if (layoutInSplash == null) return

                    //  防止重复 addView
                    if (layoutInSplash.childCount > 0) {
                        layoutInSplash.removeAllViews()
                    }

                    nativerAdResponse.show(layoutInSplash)

                    // layoutInReward gets no view here; it is only made visible if it was GONE.
                    if (layoutInReward != null) {
                        if (layoutInReward.visibility == View.GONE) {
                            layoutInReward.visibility = View.VISIBLE
                        }
                    }

                }

                override fun onAdClicked(s: String) {

                }

                override fun onAdClosed(s: String) {

                }

                override fun onError(adUnitId: String, error: String) {

                }
            })
    }


}
