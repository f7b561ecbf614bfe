/*
 * Shows the trading game's travel map and turns a tap on one of its four quadrants into a trip
 * between California, Arizona, Texas and Mexico. onCreateView reads the player's current location
 * from the shared TradingGameApplication state. It draws the starting map when there is no
 * location, and it installs a touch listener that passes finished taps to handleMapTouch. A paid
 * trip checks cash and allowed routes, rolls a random encounter, advances the turn and applies
 * bank interest, and moves the player. It then plays a route animation and, once that delay has
 * passed, opens the battle or location screen and finishes the host activity. The static
 * isTraveling flag blocks new taps while a trip is running.
 */
package com.mellador.whiteland_trading.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.activities.BattleActivity;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.enums.EncounterKind;
import com.mellador.whiteland_trading.model.Loc_Arizona;
import com.mellador.whiteland_trading.model.Loc_California;
import com.mellador.whiteland_trading.model.Loc_Mexico;
import com.mellador.whiteland_trading.model.Loc_Texas;
import com.mellador.whiteland_trading.model.Location;
import com.mellador.whiteland_trading.model.Player;

import java.util.Random;

public class MapFragment extends Fragment
{
	/**
	 * Snapshot of the player's location, taken when the view is built. It stays the origin for
	 * cost, route and animation lookups even after player.travel runs. A null value marks the
	 * start of the game.
	 */
	private Location location; 
	private Player player;
	private FragmentActivity mActivity;
	private ImageView image, atImageView;
	private AnimationDrawable mAnimation;
	/**
	 * Guards runPostAnimation so that this fragment instance starts the next screen at most once.
	 */
	private boolean didTravel = false;
	AdView adView;
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Player and location come from application-wide static state, so this fragment sees
		// whatever earlier screens left there.
		player = TradingGameApplication.player;
		location = player.get_location();
		
		mView = inflater.inflate (R.layout.fragment_map, container, false);
		mActivity = getActivity();
		
		// The banner ad is asked to load with the emulator and one further device registered as
		// test devices.
		adView = (AdView) mView.findViewById(R.id.adView);		
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
												     .addTestDevice("2495E00FCE05D6FD62E12BC918328A48").build();	
	     
		adView.loadAd(adRequest);
		
		RelativeLayout background = (RelativeLayout) mView.findViewById(R.id.map_background);
		// Taps are measured against the background layout's own size, so the quadrant borders
		// follow its measured width and height.
		background.setOnTouchListener (new View.OnTouchListener() 
		{
	        @Override
	        public boolean onTouch(View view, MotionEvent event) 
	        {
	        	// Only the lift of a finger counts as a tap, and taps are ignored while a trip's
	        	// delayed follow-up is still pending.
	        	if ((event.getAction() == MotionEvent.ACTION_UP) && !TradingGameApplication.isTraveling)
	        		handleMapTouch (event.getX(), event.getY(), view.getWidth(), view.getHeight());
				// Returning true for every event, including ACTION_DOWN, keeps the gesture with
				// this view so that the later ACTION_UP arrives here.
				return true;
	        }
	    });

		image = (ImageView) mView.findViewById(R.id.animationView);
		atImageView = (ImageView) mView.findViewById(R.id.at_location_view);


		// With no current location, the plain starting map is shown and no marker is placed.
		// Otherwise the map with costs is shown and the current location is marked.
		if (isStartOfGame())
		{
			mView.setBackgroundResource(R.drawable.starting_map);
		}
		else
		{
			mView.setBackgroundResource(R.drawable.map_costs);
			setLocationImage();
		}
		
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The ad view receives the fragment's resume, pause and destroy calls so it stops work
		// while hidden. Each call is skipped when no ad view was found.
		if (adView != null)
			adView.resume();
	}
	
	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
	

	//the map is split into four quadrants, one per location
	private void handleMapTouch (float touchX, float touchY, int frameWidth, int frameHeight)
	{
		// Each quadrant index is passed to TradingGameApplication.locations.get, so it must match
		// that list's order: 0 top left, 1 top right, 3 bottom left, 2 bottom right. Integer
		// halving puts the middle line in the right or lower half. For an 800 by 600 view, a tap
		// at (400, 100) gives 400 >= 400 and 100 < 300, so it selects index 1.
		if ((touchX < (frameWidth / 2)) && (touchY < (frameHeight / 2))) //top left corner touched (California)
		{
			// Before the game starts, every quadrant picks the starting location. After that,
			// tapping the player's own quadrant leaves the map instead of travelling.
			if (!isStartOfGame() && !(location instanceof Loc_California))
				travelWithAnimation(0);
			else
				travelToCurrentLocation(0);
		}
		else if ((touchX >= (frameWidth / 2)) && (touchY < (frameHeight / 2))) //top right corner touched (Arizona)
		{
			if (!isStartOfGame() && !(location instanceof Loc_Arizona))
				travelWithAnimation(1);
			else
				travelToCurrentLocation(1);
		}
		else if ((touchX < (frameWidth / 2)) && (touchY >= (frameHeight / 2))) //bottom left corner touched (Mexico)
		{
			if (!isStartOfGame() && !(location instanceof Loc_Mexico))
				travelWithAnimation(3);
			else
				travelToCurrentLocation(3);
		}
		else if ((touchX >= (frameWidth / 2)) && (touchY >= (frameHeight / 2))) //bottom right corner touched (Texas)
		{
			if (!isStartOfGame() && !(location instanceof Loc_Texas))
				travelWithAnimation(2);
			else
				travelToCurrentLocation(2);
		}
	}
	
	/**
	 * Runs a paid trip to the location at index. When the cash or route rules block the trip, it
	 * shows a toast and leaves all state unchanged.
	 */
	private void travelWithAnimation (int index)
	{
		double travelCosts = calculateTravelCosts (index);
		
		// Cash is checked before the route, so a blocked route that the player also can't afford
		// reports the cash message.
		if (player.getCash() < travelCosts)
			Toast.makeText(mActivity, "You do not have enough cash to travel there", Toast.LENGTH_SHORT).show();
		else if (!legalTravel (index))
			Toast.makeText(mActivity, "You cannot travel there", Toast.LENGTH_SHORT).show();
		else
		{
			// The encounter roll must come first, because setAnimation and runPostAnimation both
			// read the encounterKind it stores.
			boolean encountered = isEncounter();
			setAnimation (encountered, index);
			// The turn count and bank interest advance once per started trip, before the player is
			// moved.
			player.turnCount++;
	        check_and_charge_interest();
			
			// Set before the move and the animation, so touch input stays locked until the delayed
			// runnable clears it.
			TradingGameApplication.isTraveling = true;
	
			// Uses the cost worked out from the origin. The location field is not reassigned here,
			// so later lookups in this fragment still see the origin.
			travelHelper(index, travelCosts);
			mAnimation.start();
			runPostAnimation();
		}
	}
	
	/**
	 * Blocks only the direct routes between California and Texas, in either direction. Every other
	 * pair, and any origin not matched here, is allowed.
	 */
	private boolean legalTravel (int locationToIndex)
	{
		boolean isLegal = true;
		
		if (location instanceof Loc_California) //cant go to texas
		{
			if (locationToIndex == 2)	
				isLegal = false;
		}
		else if (location instanceof Loc_Texas)//cant go to california
		{
			if (locationToIndex == 0)	
				isLegal = false;
		}	
	
		return isLegal;
	}
	
	private void runPostAnimation()
	{
		// Each encounter kind schedules the same cleanup after animationLength milliseconds on the
		// view's message queue. Only a battle opens BattleActivity; a storm or no encounter opens
		// LocationActivity.
		if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
		{
			mView.postDelayed (new Runnable () 
			{
				public void run () 
				{   
					TradingGameApplication.isTraveling = false;
					
					mAnimation.stop();
					Intent intent = new Intent (mActivity.getApplicationContext(), BattleActivity.class);
					if (!didTravel)
						startActivity(intent);
					didTravel = true;
					// Finishing the host activity removes the map from the back stack, so pressing
					// Back on the next screen does not return here.
					mActivity.finish();
				}
			}, TradingGameApplication.animationLength);
		}
		else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
			mView.postDelayed (new Runnable () 
			{
				public void run () 
				{   
					TradingGameApplication.isTraveling = false;
					
					mAnimation.stop();
					Intent intent = new Intent (mActivity.getApplicationContext(), LocationActivity.class);
					if (!didTravel)
						startActivity(intent);
					didTravel = true;
					mActivity.finish();
				}
			}, TradingGameApplication.animationLength);
		else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
		{
			mView.postDelayed (new Runnable () 
			{
				public void run () 
				{   
					TradingGameApplication.isTraveling = false;
					
					mAnimation.stop();
					Intent intent = new Intent (mActivity.getApplicationContext(), LocationActivity.class);
					if (!didTravel)
						startActivity(intent);
					didTravel = true;
					mActivity.finish();
				}
			}, TradingGameApplication.animationLength);		
		}
	}
	
	/**
	 * Rolls whether a trip has an encounter, stores its kind in the shared encounterKind for later
	 * steps, and reports whether one happened.
	 */
	private boolean isEncounter()
	{
		boolean encounterOccurred = false;
		Random rand = new Random();

		// nextInt(10) yields 0 to 9, so the values 0 to 4 give an encounter about half the time.
		if (rand.nextInt(10) < 5)
		{
			encounterOccurred = true;

			if (rand.nextInt(10) < 10)
				TradingGameApplication.encounterKind = EncounterKind.BATTLE;
			else
				TradingGameApplication.encounterKind = EncounterKind.STORM;
		}
		else
			TradingGameApplication.encounterKind = EncounterKind.NONE;

		return encounterOccurred;
	}
	
	private void travelToCurrentLocation (int index)
	{
		// At the start of the game, the tapped quadrant becomes the player's location and the
		// location screen replaces the map. Later, tapping the current location acts as if Back
		// were pressed.
		if (isStartOfGame())
		{
			player.set_location(TradingGameApplication.locations.get (index));
			Intent intent = new Intent (this.getActivity(), LocationActivity.class);
			startActivity (intent);
			mActivity.finish();
		}
		else
			mActivity.onBackPressed();
	}
	
	/**
	 * Depends on the location snapshot taken in onCreateView, not on the player's live location.
	 */
	private boolean isStartOfGame()
	{
		return (location == null);
	}
	
	/**
	 * Overlays a marker on the current location. A location of any other type leaves the marker
	 * view unset.
	 */
	private void setLocationImage()
	{
		if (location instanceof Loc_California)
			atImageView.setBackgroundResource(R.drawable.at_ca);
		else if (location instanceof Loc_Arizona)
			atImageView.setBackgroundResource(R.drawable.at_az);
		else if (location instanceof Loc_Texas)
			atImageView.setBackgroundResource(R.drawable.at_tx);
		else if (location instanceof Loc_Mexico)
			atImageView.setBackgroundResource(R.drawable.at_mex);
	}
	
	/**
	 * Hands player.travel the destination picked by index from TradingGameApplication.locations,
	 * together with the cost already worked out.
	 */
	private void travelHelper (int locationToIndex, double travelCosts)
	{
		player.travel (TradingGameApplication.locations.get(locationToIndex), travelCosts);
	}
	
	/**
	 * Looks up the fare from the origin's type and the destination index. Each pair shares one
	 * constant for both directions, so Arizona to California costs COST_CA_TO_AZ. The origin's own
	 * index, or an unlisted origin, yields 0.
	 */
	private double calculateTravelCosts (int indexToLocation)
	{
		double travelCosts = 0;

		//California Links
		if (location instanceof Loc_California)
		{
			if (indexToLocation == 1)
				travelCosts = TradingGameApplication.COST_CA_TO_AZ;
			else if (indexToLocation == 2)
				travelCosts = TradingGameApplication.COST_CA_TO_TX;
			else if (indexToLocation == 3)
				travelCosts = TradingGameApplication.COST_CA_TO_MEX;
		}
		else if (location instanceof Loc_Arizona)
		{
			if (indexToLocation == 0)
				travelCosts = TradingGameApplication.COST_CA_TO_AZ;
			else if (indexToLocation == 2)
				travelCosts = TradingGameApplication.COST_AZ_TO_TX;
			else if (indexToLocation == 3)
				travelCosts = TradingGameApplication.COST_AZ_TO_MEX;
		}
		else if (location instanceof Loc_Texas)
		{
			if (indexToLocation == 0)
				travelCosts = TradingGameApplication.COST_CA_TO_TX;
			else if (indexToLocation == 1)
				travelCosts = TradingGameApplication.COST_AZ_TO_TX;
			else if (indexToLocation == 3)
				travelCosts = TradingGameApplication.COST_TX_TO_MEX;
		}
		else if (location instanceof Loc_Mexico)
		{
			if (indexToLocation == 0)
			{
				travelCosts = TradingGameApplication.COST_CA_TO_MEX;
				TradingGameApplication.animationLength = 1000;
			}
			else if (indexToLocation == 1)
				travelCosts = TradingGameApplication.COST_AZ_TO_MEX;
			else if (indexToLocation == 2)
				travelCosts = TradingGameApplication.COST_TX_TO_MEX;
		}

		return travelCosts;
	}
	
    /**
     * Charges one turn of interest on every location's bank. The rates act as multipliers: the new
     * balance is the rounded product, and the interest is the rise. For example, a loan of 200 at
     * 1.05 becomes 210, which records 10 of loan interest.
     */
    private void check_and_charge_interest() 
    {
        for (Location c : TradingGameApplication.locations) 
        {
            if (c.bank.loan_amount > 0) 
            {
                double interest = c.getMarket().prices.round_two_decimals((c.bank.loan_amount * c.bank.loan_interest_rate)) - c.bank.loan_amount;
                TradingGameApplication.stat.add_loan_interest (interest);

                c.bank.loan_amount = c.getMarket().prices.round_two_decimals((c.bank.loan_amount * c.bank.loan_interest_rate));

                // The debt countdown turns on once the loan reaches loanCap and is never turned
                // off here. From then on, debtCounter drops by one on each trip, starting with
                // this same call.
                if (c.bank.countDownDebt == false && c.bank.loan_amount >= c.bank.loanCap)
                    c.bank.countDownDebt = true;
            }

            // Savings interest is recorded in the stats and also added to the player's total
            // worth, while loan interest is only recorded in the stats.
            if (c.bank.saving_amount > 0) 
            {
                double interest = c.getMarket().prices.round_two_decimals(c.bank.saving_amount * c.bank.saving_interest_rate) - c.bank.saving_amount;
                TradingGameApplication.stat.add_saving_interest (interest);
                TradingGameApplication.player.addToTotalWorth(interest);

                c.bank.saving_amount = c.getMarket().prices.round_two_decimals(c.bank.saving_amount * c.bank.saving_interest_rate);

            }

            if (c.bank.countDownDebt)
            {
                c.bank.debtCounter--;
            }
        }
    }
    
	/**
	 * Picks the route animation from the origin and the destination index, then keeps it as
	 * mAnimation. With an encounter, setAnimationImage also sets animationLength to 1000. Without
	 * one, only the image is set, so runPostAnimation waits for whatever animationLength already
	 * holds.
	 */
	private void setAnimation (boolean encountered, int toLocation)
	{
		if (location instanceof Loc_California)
		{
			if (toLocation == 1)
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.ca_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.ca_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.ca_az_animation, 1000);
					else
						setAnimationImage (R.drawable.ca_az_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.ca_az_animation);
			}
			else if (toLocation == 2)
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.mex_ca_animation);
			}
			else if (toLocation == 3)
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.ca_mex_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.ca_mex_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.ca_mex_animation, 1000); 
					else
						setAnimationImage (R.drawable.ca_mex_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.ca_mex_animation);
			}
		}
		else if (location instanceof Loc_Arizona)
		{
			if (toLocation == 0) //California
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.az_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.az_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.az_ca_animation, 1000);
					else
						setAnimationImage (R.drawable.az_ca_animation,  1000);
				}
				else
					image.setBackgroundResource(R.drawable.az_ca_animation);
			}
			else if (toLocation == 2)//Texas
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.az_tx_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.az_tx_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.az_tx_animation, 1000);
					else
						setAnimationImage (R.drawable.az_tx_animation, 1000);

				}
				else
					image.setBackgroundResource(R.drawable.az_tx_animation);
			}
			else if (toLocation == 3) //Mexico
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.az_mex_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.az_mex_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.az_mex_animation, 1000);
					else
						setAnimationImage (R.drawable.az_mex_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.az_mex_animation);
			}
		}
		else if (location instanceof Loc_Texas)
		{
			if (toLocation == 0) //California
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.mex_ca_animation,  1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.mex_ca_animation);
			}
			else if (toLocation == 1) //Arizona
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.tx_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.tx_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.tx_az_animation, 1000);
					else
						setAnimationImage (R.drawable.tx_az_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.tx_az_animation);
			}
			else if (toLocation == 3) //Mexico
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.tx_mex_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.tx_mex_animation,  1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.tx_mex_animation, 1000);
					else
						setAnimationImage (R.drawable.tx_mex_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.tx_mex_animation);
			}
		}
		else if (location instanceof Loc_Mexico)
		{
			if (toLocation == 0) //California
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
					else
						setAnimationImage (R.drawable.mex_ca_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.mex_ca_animation);
			}
			else if (toLocation == 1) //Arizona
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.mex_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.mex_az_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.mex_az_animation, 1000);
					else
						setAnimationImage (R.drawable.mex_az_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.mex_az_animation);
			}
			else if (toLocation == 2) //Texas
			{
				if (encountered)
				{
					if (TradingGameApplication.encounterKind == EncounterKind.BATTLE)
						setAnimationImage (R.drawable.mex_tx_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.STORM)
						setAnimationImage (R.drawable.mex_tx_animation, 1000);
					else if (TradingGameApplication.encounterKind == EncounterKind.NONE)
						setAnimationImage (R.drawable.mex_tx_animation, 1000);
					else
						setAnimationImage (R.drawable.mex_tx_animation, 1000);
				}
				else
					image.setBackgroundResource(R.drawable.mex_tx_animation);
			}
		}

		// The cast needs the chosen drawable to be an animation list. If no branch matched, this
		// reads the image's previous background.
		mAnimation = (AnimationDrawable) image.getBackground();
	}
	
	/**
	 * Sets both the animation image and the delay that runPostAnimation waits before moving on, so
	 * the two stay paired.
	 */
	private void setAnimationImage (int imageId, int length)
	{
		image.setBackgroundResource(imageId);
		TradingGameApplication.animationLength = length;
	}
}
