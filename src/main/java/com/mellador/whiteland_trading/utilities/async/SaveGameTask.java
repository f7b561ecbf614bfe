/*
 * Runs the application's game save on a background thread, away from the UI thread.
 */
package com.mellador.whiteland_trading.utilities.async;

import android.os.AsyncTask;

import com.mellador.whiteland_trading.TradingGameApplication;

public class SaveGameTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        TradingGameApplication.saveGameData();
        return null;
    }
}
