/*
 * Deletes the saved game files for player, stats, battle and locations on a background thread,
 * looking up each file name from string resources.
 */
package com.mellador.whiteland_trading.utilities.async;

import android.os.AsyncTask;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;

public class EraseGameTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... args) {
        // Relies on the static application context being set before execute is called.
        TradingGameApplication.eraseFile(TradingGameApplication.context.getString(R.string.player_object_filename));
        TradingGameApplication.eraseFile(TradingGameApplication.context.getString(R.string.stats_object_filename));
        TradingGameApplication.eraseFile(TradingGameApplication.context.getString(R.string.battle_object_filename));
        TradingGameApplication.eraseFile(TradingGameApplication.context.getString(R.string.locations_object_filename));
        return null;
    }
}
