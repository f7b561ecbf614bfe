/*
 * Reads the final figures from the game's static player, stat tracker and total cash into one text
 * view. It then queues the save's erasure, so that the next launch starts fresh.
 */
package com.mellador.whiteland_trading.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.model.Prices;

/**
 * End of the game, after retiring or a lost battle: shows the game's figures and erases the save,
 * so that the next start is a new game.
 */
public class StatsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        ((TextView) findViewById(R.id.stats_text)).setText("Game Over"
                + "\nTotal worth: $" + Prices.round_two_decimals(TradingGameApplication.getTotalCash())
                + "\nTurns played: " + TradingGameApplication.player.turnCount
                + "\nLoan interest paid: $" + TradingGameApplication.stat.loan_interest_paid
                + "\nSavings interest earned: $" + TradingGameApplication.stat.saving_interest_earned);

        // The text is already built from the in-memory state, so the figures shown are unaffected
        // by the erase.
        TradingGameApplication.eraseAsync();
    }
}
