/*
 * Builds a page that shows a wallpaper prompt layout chosen by ROM style, with a tips view
 * inserted into that layout's tips container. Construction inflates the root, positions the tips,
 * registers a local broadcast receiver and then adds the root to this frame. A
 * "close_wall_paper_page" local broadcast is forwarded to pageListener's onClose until
 * unregisterCloseReceiver is called.
 */
package mobi.lorretec.support.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.core.AppLogger
import app.core.DensityUtil
import app.core.RomUtil
import app.core.WallPaperPageListener
import com.many.happy.weather.R

@SuppressLint("InflateParams", "ViewConstructor")
class SystemWallPaperPage(context: Activity) :
        FrameLayout(context) {

    /**
     * If null when the close broadcast arrives, the broadcast is dropped.
     */
    var pageListener: WallPaperPageListener? = null

    private var closeReceiver: BroadcastReceiver? = null

    init {
        // Only style B inflates the one-tips root; style A and every other ROM inflate the same
        // default root.
        val wallPaperRoot = if (RomUtil.isStyleA()) {
            LayoutInflater.from(context)
                    .inflate(R.layout.view_open_wall_paper_root, null)
        } else if (RomUtil.isStyleB()) {
            LayoutInflater.from(context)
                    .inflate(R.layout.view_open_wall_paper_one_tips_root, null)
        } else {
            LayoutInflater.from(context)
                    .inflate(R.layout.view_open_wall_paper_root, null)
        }

        // Both root layouts need this RelativeLayout, or the !! below throws during construction.
        val tipsRoot = wallPaperRoot.findViewById<RelativeLayout>(R.id.clean_view_open_wall_paper_tips_root)

        val wallPaperTips = LayoutInflater.from(context)
                .inflate(R.layout.view_open_wall_paper_tips, null)
        val wallPaperTipsParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Rules are set before addView so the tips are laid out with them; on ROMs that are
        // neither C nor B the tips keep RelativeLayout's default top-left placement.
        applyTipsLayout(wallPaperTipsParams)

        tipsRoot!!.addView(wallPaperTips, wallPaperTipsParams)
        registerCloseReceiver()
        addView(wallPaperRoot)
    }

    // Positions the tips view in the bottom-right corner on the ROM styles that need it
    fun applyTipsLayout(params: RelativeLayout.LayoutParams){
        // Style C is checked first, so a ROM matching both C and B gets the 120 bottom margin.
        if (RomUtil.isStyleC()){
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            // For example, a width of 1080 gives a right margin of 216; the bottom margins are
            // used as raw pixels.
            params.rightMargin = DensityUtil.getScreenWidth()/5
            params.bottomMargin = 120
        }else if (RomUtil.isStyleB()){
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.rightMargin = DensityUtil.getScreenWidth()/5
            params.bottomMargin = 35
        }
    }

    fun registerCloseReceiver() {
        val filter = IntentFilter("close_wall_paper_page")
        // Kept in a field so unregisterCloseReceiver removes this same instance.
        closeReceiver = object :BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.log("registerCloseListener onReceive")
                pageListener?.onClose()
            }
        }
        val broadcastManager = LocalBroadcastManager.getInstance(getContext())
        broadcastManager.registerReceiver(closeReceiver as BroadcastReceiver,filter)
    }

    fun unregisterCloseReceiver() {
        val broadcastManager = LocalBroadcastManager.getInstance(getContext())
        // After this, close broadcasts no longer reach pageListener.
        broadcastManager.unregisterReceiver(closeReceiver as BroadcastReceiver)
    }


}
