/*
 * Covers the start of a game, travel over the map, refused trips and the bank interest that each
 * trip charges. A trip is started by touching a town on MapFragment. It takes the fare, advances
 * the turn and moves the player at once, while isTraveling stays true until the main Robolectric
 * looper has run for animationLength. Only then does the next activity start, a battle or the
 * destination town depending on encounterKind. Bank state is read from
 * TradingGameApplication.locations by index.
 */
package com.mellador.whiteland_trading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.activities.BattleActivity;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.enums.EncounterKind;
import com.mellador.whiteland_trading.fragments.LocationFragment;
import com.mellador.whiteland_trading.fragments.MapFragment;
import com.mellador.whiteland_trading.model.Bank;
import com.mellador.whiteland_trading.model.Player;
import com.mellador.whiteland_trading.model.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TravelTest extends GameTest {

    @Test
    public void newGamePicksTheStartingTownOnTheMap() {
        LocationActivity location = newGameIn(NARWHAL_TOWN);

        assertEquals("Welcome to Narwhal Town", text(location, R.id.welcome_text));
        Player player = TradingGameApplication.player;
        // Index 1 of the town list is Narwhal Town.
        assertSame(TradingGameApplication.locations.get(1), player.get_location());
        // The inventory shows cash without a "$" sign, unlike the armory and bank screens.
        assertEquals("Cash: 50.0", text(location, R.id.inventory_cash));
        for (Product product : player.get_location().getMarket().getAll_products()) {
            assertTrue(product.getPrice() > 0);
        }
    }

    @Test
    public void tripPaysAdvancesTheTurnAndOpensTheNextScreen() {
        LocationActivity from = newGameIn(PIRATE_HARBOR);
        click(from, R.id.travel_button);
        assertTrue(shown(from) instanceof MapFragment);
        // Under test this is the stubbed AdView, a plain view that shows no ad.
        assertTrue(from.findViewById(R.id.adView) instanceof AdView);

        // Touching one's own town goes back to it.
        touch(from, PIRATE_HARBOR);
        assertTrue(shown(from) instanceof LocationFragment);

        click(from, R.id.travel_button);
        touch(from, NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        // The fare from Pirate Harbor to Narwhal Town is 5, taking cash from 50 to 45.
        assertEquals(45.0, player.getCash(), 0);
        assertEquals(1, player.turnCount);
        assertSame(TradingGameApplication.locations.get(1), player.get_location());
        assertTrue(TradingGameApplication.isTraveling);

        // Idling the main looper for the animation length runs the end-of-travel step that clears
        // isTraveling and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TradingGameApplication.animationLength));
        assertFalse(TradingGameApplication.isTraveling);
        boolean battle = TradingGameApplication.encounterKind == EncounterKind.BATTLE;
        // Which activity is started depends on the encounter rolled for this trip, so the test
        // accepts either one.
        Intent intent = next(from, battle ? BattleActivity.class : LocationActivity.class);
        assertTrue(from.isFinishing());
        if (!battle) {
            assertEquals("Welcome to Narwhal Town", text(open(LocationActivity.class, intent), R.id.welcome_text));
        }
    }

    @Test
    public void illegalAndUnaffordableTripsAreRefused() {
        LocationActivity from = newGameIn(PIRATE_HARBOR);
        Player player = TradingGameApplication.player;
        click(from, R.id.travel_button);

        // Yetiton cannot be reached from Pirate Harbor, whatever the player's cash.
        touch(from, YETITON);
        assertEquals("You cannot travel there", ShadowToast.getTextOfLatestToast());

        // Depositing 47 leaves 3 in cash, below the fare to Squidland.
        player.get_location().bank.deposit(47.0);
        touch(from, SQUIDLAND);
        assertEquals("You do not have enough cash to travel there", ShadowToast.getTextOfLatestToast());

        // Neither refusal took cash, advanced the turn, started travel or moved the player.
        assertEquals(3.0, player.getCash(), 0);
        assertEquals(0, player.turnCount);
        assertFalse(TradingGameApplication.isTraveling);
        assertSame(TradingGameApplication.locations.get(0), player.get_location());
    }

    @Test
    public void everyTripChargesInterestInEveryTownAndCountsDownLargeDebts() {
        LocationActivity from = newGameIn(PIRATE_HARBOR);
        Bank pirateHarbor = TradingGameApplication.locations.get(0).bank;
        Bank squidland = TradingGameApplication.locations.get(3).bank;
        pirateHarbor.deposit(40.0);
        // Interest is charged in every town, not only the current one, so Squidland's loan is
        // charged during a trip out of Pirate Harbor.
        squidland.loan_amount = pirateHarbor.loanCap - 10;
        int countdown = squidland.debtCounter;

        click(from, R.id.travel_button);
        touch(from, NARWHAL_TOWN);

        // 40 in savings earns 0.8, which is 2% for one trip.
        assertEquals(40.8, pirateHarbor.saving_amount, 1e-9);
        // 429 = 390 × 1.1, so the loan was 390 and the cap is 400. After interest the loan is over
        // the cap, which starts the countdown.
        assertEquals(429.0, squidland.loan_amount, 1e-9);
        assertTrue(squidland.countDownDebt);
        assertEquals(countdown - 1, squidland.debtCounter);
        assertFalse(pirateHarbor.countDownDebt);
        // The statistics total the interest from all towns: 0.8 earned and 429 − 390 = 39 paid.
        assertEquals(0.8, TradingGameApplication.stat.saving_interest_earned, 1e-9);
        assertEquals(39.0, TradingGameApplication.stat.loan_interest_paid, 1e-9);
    }
}
