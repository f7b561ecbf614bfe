/*
 * Shows an armory screen where the player spends cash on healing, guards or carrying-capacity
 * upgrades, priced by the market at the player's current location. onCreateView binds the views,
 * wires the back button and three purchase buttons, and fills the labels through updateInfoLabels.
 * updateInfoLabels also caches the three costs that the click handlers read. Each purchase handler
 * compares its cached cost with the player's cash, calls the matching player method, refreshes the
 * labels, shows the outcome in a DialogPopUp, and then saves through
 * TradingGameApplication.saveAsync.
 */
package com.mellador.whiteland_trading.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.model.Market;

public class ArmoryFragment extends Fragment
{
    private static final String DIALOG_TITLE = "Armory";
    /**
     * The three costs are written only by updateInfoLabels, and the click handlers read them. A
     * purchase therefore uses the price shown on the button, not a fresh read of the market.
     */
    private double healingCost;
    private double guardCost;
    private double upgradeCost;
    private TextView mCashBalance;
    private TextView mHealText;
    private TextView mGuardText;
    private TextView mUpgradeText;
    /**
     * Captured once in onCreateView so that the back handler can reach the activity.
     */
    private FragmentActivity mActivity;
    private View mView;
    private Button mBackButton;
    private Button mHealButton;
    private Button mGuardButton;
    private Button mUpgradeButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment returns this view and the container attaches
        // it.
        mView = inflater.inflate( R.layout.fragment_armory, container, false );
        mActivity = getActivity();
        mBackButton = (Button) mView.findViewById( R.id.back_button );
        mHealButton = (Button) mView.findViewById( R.id.heal_button );
        mGuardButton = (Button) mView.findViewById( R.id.guard_button );
        mUpgradeButton = (Button) mView.findViewById( R.id.upgrade_button );
        mCashBalance = (TextView) mView.findViewById( R.id.cash_text );
        mHealText = (TextView) mView.findViewById( R.id.health_text );
        mGuardText = (TextView) mView.findViewById( R.id.guard_text );
        mUpgradeText = (TextView) mView.findViewById( R.id.upgrade_text );

        mBackButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Leaving the screen is delegated to the activity's own back handling.
                mActivity.onBackPressed();
            }
        } );

        // This must run before any click, or the cost fields keep their default 0.0. Each handler
        // would then take its empty first branch and buy nothing.
        updateInfoLabels();

        mHealButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // A cost of zero or below buys nothing and shows no dialog, but the save below
                // still runs.
                if ( healingCost <= 0 )
                {

                }
                else if ( healingCost <= TradingGameApplication.player.getCash() )
                {
                    // The affordability test uses <=, so a cost of 50 with exactly 50 cash still
                    // goes through.
                    TradingGameApplication.player.heal( healingCost );
                    updateInfoLabels();

                    // The labels are refreshed before the dialog, so the screen behind it already
                    // shows the new health and cash.
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "You have been fully healed :)" );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }
                else
                {
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "Failed: You cannot afford this healing" );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }

                // The save runs after every click: a successful purchase, a refusal or a zero
                // cost.
                TradingGameApplication.saveAsync();
            }
        } );

        mGuardButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                if ( guardCost <= 0 )
                {

                }
                else if ( guardCost <= TradingGameApplication.player.getCash() )
                {
                    // Runs only when the cached guard cost is positive and no greater than cash.
                    TradingGameApplication.player.buyGuard( guardCost );
                    updateInfoLabels();

                    // The guard count is read after buyGuard, so the message reports the total
                    // including the guard just bought.
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "You purchased a new guard to make your total " + TradingGameApplication.player.guardList.size() );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }
                else
                {
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "Failed: You cannot afford this guard" );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }

                TradingGameApplication.saveAsync();
            }
        } );

        mUpgradeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                if ( upgradeCost <= 0 )
                {

                }
                else if ( upgradeCost <= TradingGameApplication.player.getCash() )
                {
                    // Runs only when the cached upgrade cost is positive and no greater than cash.
                    TradingGameApplication.player.buyUpgrade( upgradeCost );
                    updateInfoLabels();

                    // The capacity is read after buyUpgrade, so the message shows the new value.
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "You have upgraded your carrying capacity to " + TradingGameApplication.player.getCapacity() );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }
                else
                {
                    DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, "Failed: You cannot afford this upgrade" );
                    dialogFragment.show( getFragmentManager(), "TAG" );
                }
                // As in the other handlers, the save follows whatever branch was taken.
                TradingGameApplication.saveAsync();
            }
        } );

        return mView;
    }

    /**
     * Reads the market through the player's current location on every call, so costs follow the
     * player when the location changes. It re-caches all three costs and rewrites every label and
     * button text.
     */
    private void updateInfoLabels()
    {
        Market market = TradingGameApplication.player.get_location().getMarket();
        healingCost = market.get_healing_cost();
        guardCost = market.get_guard_cost();
        upgradeCost = market.get_upgrade_cost();

        // Doubles joined to strings use Java's default form, so a cash of 12.5 shows as "12.5",
        // not "12.50".
        mCashBalance.setText( getString( R.string.cash_balance_text ) + TradingGameApplication.player.getCash() );
        mHealText.setText( getString( R.string.health_prefix ) + TradingGameApplication.player.health );
        mHealButton.setText( "Heal for $" + healingCost );
        mGuardText.setText( "Number of Guards: " + TradingGameApplication.player.guardList.size() );
        mGuardButton.setText( "Buy Guard for $" + guardCost );
        mUpgradeText.setText( "Current Carrying Capacity: " + TradingGameApplication.player.getCapacity() + " units" );
        mUpgradeButton.setText( "Buy Upgrade(+10) for $" + upgradeCost );
    }
}
