/*
 * Shows a vertical list of coin detail entries, read from AdConfigManager.getCoinDetails() once at
 * creation and handed to a CoinDetailAdapter.
 */
package com.seltalia.coin.wallet

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.core.AdConfigManager
import app.core.CoinDetailAdapter
import com.cyrelor.coin.R

class CoinDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.earn_activity_coin_detail)

        // The !! throws here at once if the layout lacks this id, rather than later on a null
        // list.
        val rv = findViewById<RecyclerView>(R.id.earn_activity_coin_detail_rl)!!
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.adapter = CoinDetailAdapter(this, AdConfigManager.getCoinDetails())
    }
}
