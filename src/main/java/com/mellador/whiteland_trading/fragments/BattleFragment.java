/*
 * Runs one battle screen over the shared TradingGameApplication.battle and player state.
 * onCreateView makes a Battle if none exists and wires Attack and Run Away to the battle's turn
 * methods. After each turn it refreshes the labels through updateInfoLabels and saves through
 * saveAsync. When a turn ends the battle, a DialogPopUp reports the outcome, and afterWon or
 * afterLost turns Attack into a Continue button and hides Run Away. The checks at the end of
 * onCreateView bring back that finished state when the screen is rebuilt for a battle that is
 * already over.
 */
package com.mellador.whiteland_trading.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.activities.StatsActivity;
import com.mellador.whiteland_trading.model.Battle;

public class BattleFragment extends Fragment {

    private View mView;
    private Activity mActivity;
    private TextView numberOfEnemiesText, numberOfGuardsText, healthRemainingText, battleTurnText;
    private Button attackButton, runAwayButton;
    /**
     * Text of the last turn, kept between clicks so updateInfoLabels can show it. It is null until
     * the first turn of this fragment instance, including after a rebuild.
     */
    private String battleTurnMessage;
    /**
     * Held so that onResume, onPause and onDestroy can resume, pause and destroy the banner along
     * with the fragment.
     */
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_battle, container, false);
        mActivity = getActivity();

        adView = (AdView)mView.findViewById(R.id.adView);
        // The request registers the emulator and one listed device as test devices, so those get
        // test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("2495E00FCE05D6FD62E12BC918328A48")
                .build();
        adView.loadAd(adRequest);

        // A battle still held in TradingGameApplication is reused, so reopening the screen
        // continues the same fight. A new Battle is made only when none is pending.
        if(TradingGameApplication.battle==null){
            TradingGameApplication.battle = new Battle();
        }

        numberOfEnemiesText = (TextView)mView.findViewById(R.id.num_enemies_text);
        numberOfGuardsText = (TextView)mView.findViewById(R.id.num_guards_text);

        healthRemainingText = (TextView)mView.findViewById(R.id.health_remaining_text);
        battleTurnText = (TextView)mView.findViewById(R.id.battle_turn_text);

        attackButton = (Button)mView.findViewById(R.id.attack_button);
        runAwayButton = (Button)mView.findViewById(R.id.run_away_button);

        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // attackTurn plays one round and returns its text. The labels are refreshed before
                // the outcome checks, so any dialog appears over the updated counts.
                battleTurnMessage = TradingGameApplication.battle.attackTurn();
                updateInfoLabels();

                DialogFragment newFragment = null;

                // The victory text compares looted alcohol with available space. With 0 space it
                // says "no space". With 3 space and 5 looted it says "only have space for 3".
                // Otherwise it reports the full amount. Space is read here, before looted_alcohol
                // credits the loot, so the text shows the space from before the loot.
                if (TradingGameApplication.battle.hasWon()) {
                    if (TradingGameApplication.battle.numAlcoholLooted > 0) {
                        if (TradingGameApplication.player.getAvailable_space() <= 0) {
                            newFragment = DialogPopUp.newInstance("BattleWon",
                                    "You are victorious!\nYou looted $" + TradingGameApplication.battle.winningsAmount
                                            + " and " + TradingGameApplication.battle.numAlcoholLooted + " alcohol but you have no space");
                        } else if (TradingGameApplication.player.getAvailable_space() < TradingGameApplication.battle.numAlcoholLooted) {
                            newFragment = DialogPopUp.newInstance("BattleWon",
                                    "You are victorious!\nYou looted $" + TradingGameApplication.battle.winningsAmount
                                            + " and " + TradingGameApplication.battle.numAlcoholLooted
                                            + " alcohol but you only have space for " + TradingGameApplication.player.getAvailable_space());
                        } else{
                            newFragment = DialogPopUp.newInstance("BattleWon",
                                    "You are victorious!\nYou looted $" + TradingGameApplication.battle.winningsAmount
                                            + " and " + TradingGameApplication.battle.numAlcoholLooted + " alcohol");
                        }
                    } else {
                        newFragment = DialogPopUp.newInstance("BattleWon",
                                "You are victorious!\nYou looted $" + TradingGameApplication.battle.winningsAmount);
                    }

                    newFragment.show(getFragmentManager(), "TAG");
                    // Loot is credited after the dialog text above is built, and only once,
                    // because afterWon then replaces this listener so the winning click cannot run
                    // a second time.
                    TradingGameApplication.player.looted_alcohol(TradingGameApplication.battle.numAlcoholLooted);
                    afterWon();
                } else if (TradingGameApplication.battle.hasLost()) {
                    newFragment = DialogPopUp.newInstance("BattleLost", "You have been killed :(");
                    newFragment.show(getFragmentManager(), "TAG");
                    afterLost();
                }
                // Saved after every attack, whether the battle was won, lost or is still going, so
                // saved state follows each turn.
                TradingGameApplication.saveAsync();
            }
        });

        runAwayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // runAwayTurn returns true on a successful escape. An escape ends the battle
                // through afterWon, with no loot.
                if (TradingGameApplication.battle.runAwayTurn()) {
                    battleTurnMessage = "You successfully ran away from the enemy";
                    updateInfoLabels();
                    DialogPopUp newFragment = DialogPopUp.newInstance("BattleWon", "You successfully ran away from the enemy");
                    newFragment.show(getFragmentManager(), "TAG");

                    afterWon();
                } else {
                    battleTurnMessage = "You failed to escape";
                    updateInfoLabels();
                }

                // The battle is still non-null here even after an escape, because only the
                // Continue click or the dialog's OK clears it. runAwayTurn can also end in a loss,
                // which this check catches.
                if (TradingGameApplication.battle != null) {
                    if (TradingGameApplication.battle.hasLost()) {
                        battleTurnMessage = "You have been killed like a coward running away :(";
                        updateInfoLabels();
                        DialogPopUp newFragment = DialogPopUp.newInstance("BattleLost", "You have been killed like a coward running away :(");
                        newFragment.show(getFragmentManager(), "TAG");

                        afterLost();
                    }
                }
                TradingGameApplication.saveAsync();
            }
        });

        // Rebuilding the screen for a finished battle. Health at or below 0 brings back the lost
        // state, and an empty enemy list or a recorded escape brings back the won state, so the
        // buttons show Continue instead of offering another turn.
        if(TradingGameApplication.player.health<=0){
            afterLost();
        }else if(TradingGameApplication.battle!=null){
            if(TradingGameApplication.battle.num_enemies.size()<=0 || TradingGameApplication.battle.didRunAway){
                afterWon();
            }
        }
        // Labels are filled once on creation, before any turn, so the turn text starts from
        // battleTurnMessage's initial null.
        updateInfoLabels();
        TradingGameApplication.saveAsync();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is assigned in onCreateView, so these null checks cover lifecycle calls that come
        // before the view exists.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Ends a lost battle. Continue opens StatsActivity, finishes this activity and pops every
     * back-stack entry, so Back cannot lead to the battle again.
     */
    private void afterLost(){
        attackButton.setText("Continue");
        runAwayButton.setVisibility(View.INVISIBLE);
        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity().getApplicationContext(), StatsActivity.class);
                startActivity(intent);
                getActivity().finish();

                FragmentManager fm = getFragmentManager();
                // popBackStackImmediate runs each pop at once, so the count drops on every pass
                // and the loop stops when the stack is empty.
                while(fm.getBackStackEntryCount()!=0){
                    fm.popBackStackImmediate();
                }
            }
        });
    }

    /**
     * After a win, whose looted alcohol the winning attack has credited once. Continue clears the
     * battle both in memory and in its saved file. Otherwise MainFragment would reopen the battle
     * screen, because a non-null battle sends it there.
     */
    private void afterWon(){
        attackButton.setText("Continue");
        runAwayButton.setVisibility(View.INVISIBLE);
        attackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradingGameApplication.battle = null;
                TradingGameApplication.eraseFile(getString(R.string.battle_object_filename));
                // LocationActivity replaces this activity, and finish takes the battle screen out
                // of the task.
                Intent intent = new Intent(getActivity(), LocationActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Reads battle.num_enemies, player.health and guardList on every call, so the shared battle
     * must be non-null. Each caller in this class runs before Continue clears it.
     */
    private void updateInfoLabels(){

        numberOfEnemiesText.setText(getString(R.string.num_enemies_prefix) + TradingGameApplication.battle.num_enemies.size());
        healthRemainingText.setText(getString(R.string.health_prefix) + TradingGameApplication.player.health);

        numberOfGuardsText.setText(getString(R.string.num_guards_prefix) + TradingGameApplication.player.guardList.size());

        battleTurnText.setVisibility(View.VISIBLE);
        battleTurnText.setText(battleTurnMessage);
    }

}
