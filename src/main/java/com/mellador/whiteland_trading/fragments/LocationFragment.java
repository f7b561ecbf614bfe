/*
 * Builds the screen for the player's current location from the shared
 * TradingGameApplication.player. onCreateView reads the location, picks its background and finds
 * the views. It then attaches the navigation buttons, rolls a possible alcohol bust on arrival,
 * applies the bank block and fills the inventory labels, and it saves the game last. Travel,
 * Market, Armory and Bank swap in another fragment on the back stack, and Retire asks for
 * confirmation through DialogPopUp. The order of these steps matters: the labels come after the
 * bust so any change it makes shows, and the debt block comes after the listeners so they cannot
 * make the buttons clickable again.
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
import com.mellador.whiteland_trading.model.Loc_Arizona;
import com.mellador.whiteland_trading.model.Loc_California;
import com.mellador.whiteland_trading.model.Loc_Mexico;
import com.mellador.whiteland_trading.model.Loc_Texas;
import com.mellador.whiteland_trading.model.Location;
import com.mellador.whiteland_trading.model.Player;

import java.util.Random;

public class LocationFragment extends Fragment {

    private View mView;
    private FragmentActivity mActivity;
    /**
     * Read once per view creation, so it stays the location the player was at when this screen was
     * built.
     */
    private Location location;
    private Player player;
    private TextView mWheatText, mMeatText, mFruitText, mAlcoholText, mGuardsText,
    mCapacityText, mSpaceText, mCashText;
    private Button mTravelButton, mMarketButton, mArmoryButton, mBankButton, mRetireButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_location, container, false);
        mActivity = getActivity();

        player = TradingGameApplication.player;
        location = player.get_location();

        setBackgroundImage();
        initializeUi();
        setButtonListeners();
        checkBust();
        checkDebt();
        updateUiLabels();

        TradingGameApplication.saveAsync();

        return mView;
    }

    /**
     * When the current location's bank debtCounter is at or below 0, Market and Armory stop taking
     * clicks and read Blocked by Bank. This must run after setButtonListeners, because
     * setOnClickListener makes a view clickable again.
     */
    private void checkDebt() {
        if(TradingGameApplication.player.get_location().bank.debtCounter<=0){
            mMarketButton.setClickable(false);
            mMarketButton.setText("Blocked by Bank");
            mArmoryButton.setClickable(false);
            mArmoryButton.setText("Blocked by Bank");
        }
    }

    /**
     * Rolls for a bust only on the first view creation after an arrival. A bust shows a dialog
     * titled with the location name, and otherwise the bust_text view is removed from the layout.
     */
    private void checkBust() {
        boolean didBust = false;
        if(location.getHasJustArrived()) {
            didBust = didBust(location);
        }
        if(didBust){
            DialogPopUp newFragment = DialogPopUp.newInstance(location.getName(),
                    getString(R.string.bust_message));
            newFragment.show(getFragmentManager(), "TAG");
        } else{
            mView.findViewById(R.id.bust_text).setVisibility(View.GONE);
        }
    }

    private void setButtonListeners() {
        mTravelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new MapFragment();
                startFragment(fragment);
            }
        });

        mMarketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradingGameApplication.player.getTotalWorth();

                Fragment fragment = new MarketFragment();
                startFragment(fragment);
            }
        });

        mArmoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frag = new ArmoryFragment();
                startFragment(frag);
            }
        });

        mBankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frag = new BankFragment();
                startFragment(frag);
            }
        });

        // Retire only opens the confirmation dialog. The move to StatsActivity happens in
        // DialogPopUp when OK is pressed.
        mRetireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPopUp newFragment = DialogPopUp.newInstance("Retire", "Are you sure you want to retire?");
                newFragment.show(getFragmentManager(), "TAG");
            }
        });

    }

    private void initializeUi() {
        TextView title = (TextView) mView.findViewById(R.id.welcome_text);
        title.setText(getResources().getString(R.string.loc_welcome_text) + " " + location.getName());

        mTravelButton = (Button)mView.findViewById(R.id.travel_button);
        mMarketButton = (Button)mView.findViewById(R.id.market_button);
        mArmoryButton = (Button)mView.findViewById(R.id.armory_button);
        mBankButton = (Button)mView.findViewById(R.id.bank_button);
        mRetireButton = (Button)mView.findViewById(R.id.retire_button);

        mWheatText = (TextView)mView.findViewById(R.id.inventory_wheat);
        mMeatText = (TextView)mView.findViewById(R.id.inventory_meat);
        mFruitText = (TextView)mView.findViewById(R.id.inventory_fruit);
        mAlcoholText = (TextView)mView.findViewById(R.id.inventory_alcohol);
        mSpaceText = (TextView)mView.findViewById(R.id.inventory_space);
        mCapacityText = (TextView)mView.findViewById(R.id.inventory_capacity);
        mGuardsText = (TextView)mView.findViewById(R.id.inventory_guards);
        mCashText = (TextView)mView.findViewById(R.id.inventory_cash);
    }

    /**
     * A location that is none of these four types keeps the layout's own background.
     */
    private void setBackgroundImage() {
        if(location instanceof Loc_California){
            mView.setBackgroundResource(R.drawable.game_town);
        }else if(location instanceof Loc_Texas){
            mView.setBackgroundResource(R.drawable.game_location_2);
        }else if(location instanceof Loc_Arizona){
            mView.setBackgroundResource(R.drawable.game_location3);
        }else if(location instanceof Loc_Mexico){
            mView.setBackgroundResource(R.drawable.game_location4);
        }
    }

    /**
     * A bust needs the arrival flag, at least one alcohol and a roll at or below the location's
     * alcohol_bust_percentage. nextDouble returns a value in [0, 1), so with a percentage of 0.25
     * a roll of 0.2 busts and a roll of 0.3 does not.
     */
    private boolean didBust(Location location) {
        boolean didBust;
        Random randomGenerator = new Random();
        double rand = randomGenerator.nextDouble();
        if(location.getHasJustArrived() && player.num_alcohol>0 && (rand<=location.alcohol_bust_percentage)){
            didBust = true;
            player.bustForAlcohol();
        }else{
            didBust = false;
        }
        // The flag is cleared whether or not a bust happened. Rebuilding this screen, for example
        // on rotation, therefore cannot roll again for the same arrival.
        location.setHasJustArrived(false);
        return didBust;
    }

    private void updateUiLabels() {

        mWheatText.setText("Wheat: " + player.getNum_wheat());
        mMeatText.setText("Meat: " + player.getNum_meat());
        mFruitText.setText("Fruit: " + player.getNum_fruit());
        mAlcoholText.setText("Alcohol: " + player.num_alcohol);
        mSpaceText.setText("Available Space: " + player.getAvailable_space());
        mCapacityText.setText("Max Capacity: " + player.getCapacity());
        mGuardsText.setText("Guards: " + player.guardList.size());
        mCashText.setText("Cash: " + player.getCash());
    }

    /**
     * replace swaps whatever fragment is in R.id.container, and addToBackStack lets Back return
     * from the opened fragment to this location screen.
     */
    private void startFragment(Fragment fragment){
        mActivity.getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.container, fragment)
                .commit();
    }
}
