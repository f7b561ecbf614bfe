/*
 * Shows a town screen by reusing MainActivity's container setup and hosting a LocationFragment in
 * it.
 */
package com.mellador.whiteland_trading.activities;

import android.support.v4.app.Fragment;

import com.mellador.whiteland_trading.fragments.LocationFragment;

public class LocationActivity extends MainActivity {

    @Override
    protected Fragment createFragment() {
        return new LocationFragment();
    }
}
