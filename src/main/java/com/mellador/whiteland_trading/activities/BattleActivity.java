/*
 * Shows the battle screen by reusing MainActivity's container setup and hosting a BattleFragment
 * in it.
 */
package com.mellador.whiteland_trading.activities;

import android.support.v4.app.Fragment;

import com.mellador.whiteland_trading.fragments.BattleFragment;

public class BattleActivity extends MainActivity {

    @Override
    protected Fragment createFragment() {
        return new BattleFragment();
    }
}
