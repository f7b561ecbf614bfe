/*
 * Shows one AlertDialog whose buttons depend on the title given to newInstance. The titles Market,
 * Retire, BattleWon and BattleLost each pick a special action for OK. Any other title gives a
 * plain dialog whose OK only closes it. BattleWon clears the stored battle and goes to
 * LocationActivity, while BattleLost and a confirmed Retire go to StatsActivity and empty the back
 * stack. Both battle dialogs display the fixed title Battle instead of their key.
 */
package com.mellador.whiteland_trading.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.activities.StatsActivity;

public class DialogPopUp extends DialogFragment {

    /**
     * message is the text shown in the dialog, stored under "CODE". Both values go into
     * the arguments bundle so they survive recreation of the fragment.
     */
    public static DialogPopUp newInstance(String title, String message) {
        DialogPopUp f = new DialogPopUp();

        Bundle args = new Bundle();
        args.putString("CODE", message);
        // The title doubles as the key that onCreateDialog matches, so a caller must pass one of
        // the exact strings there to get a special action.
        args.putString("TITLE", title);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the dialog was built through newInstance. title.equals below
        // also needs a non-null title.
        String errorMessage = getArguments().getString("CODE");
        String title=  getArguments().getString("TITLE");

        // Market: OK hides the soft keyboard using the window token of sell_button. That view must
        // exist in the hosting activity's layout when OK is pressed.
        if(title.equals("Market")){
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.sell_button).getWindowToken(), 0);
                                }
                            }
                    )
                    .create();
        }else if(title.equals("Retire")) {
            // Retire: OK opens StatsActivity, finishes the current activity and pops the back
            // stack until it is empty. Cancel only closes the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(getActivity().getApplicationContext(), StatsActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                    FragmentManager fm = getFragmentManager();
                                    while(fm.getBackStackEntryCount()!=0){
                                        fm.popBackStackImmediate();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // do nothing
                                }
                            }
                    )
                    .create();
        }else if(title.equals("BattleWon")){
            // BattleWon is used both for a victory and for a successful escape. The message
            // differs by caller, but the title shown is always Battle.
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Battle")
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // This matches the Continue path in BattleFragment.afterWon:
                                    // the battle is cleared in memory and on disk. Alcohol is not
                                    // credited here, because the winning attack has already done that.
                                    TradingGameApplication.battle = null;
                                    TradingGameApplication.eraseFile(getString(R.string.battle_object_filename));
                                    Intent intent = new Intent(getActivity(), LocationActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                    )
                    .create();
        }else if(title.equals("BattleLost")){
            // BattleLost: OK goes through the same steps as the Continue button in
            // BattleFragment.afterLost, opening StatsActivity and clearing the back stack.
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Battle")
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(getActivity().getApplicationContext(), StatsActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                    FragmentManager fm = getFragmentManager();
                                    while(fm.getBackStackEntryCount()!=0){
                                        fm.popBackStackImmediate();
                                    }
                                }
                            }
                    )
                    .create();
        }else{
            // Any other title gets a single OK that only closes the dialog. This includes the
            // location name that LocationFragment passes with the bust message.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //do nothing
                                }
                            }
                    )
                    .create();
        }
    }

}
