/*
 * Start screen that loads the game data and sends the player to the right activity. initialize
 * sets up the shared state, and loadGameData fills it before player is read. The button reads
 * Continue Game when the player already has a location. Its click routes to MapActivity,
 * BattleActivity or LocationActivity.
 */
package com.mellador.whiteland_trading.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.activities.BattleActivity;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.activities.MapActivity;

public class MainFragment extends Fragment {

    private View mView;
    private Button mStartButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_main, container, false);

        mStartButton = (Button) mView.findViewById(R.id.start_button);

        TradingGameApplication.initialize(getActivity().getApplicationContext());
        TradingGameApplication.loadGameData(getActivity().getApplicationContext());

        // A non-null location marks a game in progress. A new player without one keeps the
        // layout's default button text.
        if(TradingGameApplication.player.get_location()!=null){
            mStartButton.setText("Continue Game");
        }

        mStartButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                Intent intent;
                // No location means a new game, which starts on the map. A pending battle takes
                // priority over the location screen, so an unfinished fight resumes.
                if(TradingGameApplication.player.get_location()==null){
                    intent = new Intent(getActivity().getApplicationContext(), MapActivity.class);
                }else if(TradingGameApplication.battle != null){
                    intent = new Intent(getActivity().getApplicationContext(), BattleActivity.class);
                }else{
                    intent = new Intent(getActivity().getApplicationContext(), LocationActivity.class);
                }

                startActivity(intent);
                // Finishing here takes the start screen out of the task, so Back from the next
                // screen does not return to it.
                getActivity().finish();

            }

        });

        return mView;
    }


}
