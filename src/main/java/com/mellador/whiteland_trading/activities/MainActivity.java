/*
 * Builds the launcher screen from one container layout and puts a single fragment into it. The
 * subclass screens reuse this setup and override createFragment to choose their own fragment.
 */
package com.mellador.whiteland_trading.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.fragments.MainFragment;

/**
 * Launcher activity. Like the other screens' activities, it hosts one fragment in R.id.container,
 * where LocationFragment puts the screens it opens.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, createFragment())
                    .commit();
        }
    }

    /**
     * Subclasses override this hook; it is called only on a fresh start.
     */
    protected Fragment createFragment() {
        return new MainFragment();
    }
}
