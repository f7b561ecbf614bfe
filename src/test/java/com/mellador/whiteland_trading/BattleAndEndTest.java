/*
 * Plays battles, retiring and resuming through the real screens, starting each test from a fresh
 * game in one town. The tests check money, loot, the guard lists and the saved file as the screens
 * leave them. Some tests set static state directly, such as huge health, a crowd of enemies or a
 * held battle, so that an outcome always happens.
 */
package com.mellador.whiteland_trading;

import static org.junit.Assert.*;

import android.view.View;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.activities.BattleActivity;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.activities.MainActivity;
import com.mellador.whiteland_trading.activities.StatsActivity;
import com.mellador.whiteland_trading.model.Battle;
import com.mellador.whiteland_trading.model.Enemy;
import com.mellador.whiteland_trading.model.Player;

import org.junit.Test;

import java.io.File;

/**
 * Battles on the road, retiring, the stats screen, and saving and resuming the game.
 */
public class BattleAndEndTest extends GameTest {

    @Test
    public void battleCanBeWonForLoot() {
        newGameIn(NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        // Health this high means no number of hits can lose the fight.
        player.health = 1000000;
        BattleActivity battle = fight(R.id.attack_button);

        Battle won = TradingGameApplication.battle;
        assertTrue(won.hasWon());
        assertTrue(dialogMessage().startsWith("You are victorious!\nYou looted $" + won.winningsAmount));
        // The new game's starting cash is 50, and only the winnings are added to it.
        assertEquals(50.0 + won.winningsAmount, player.getCash(), 0);
        assertEquals(won.numAlcoholLooted, player.num_alcohol);

        // The screen built again on the won battle (a rotation, a restart) credits no loot again.
        won.numAlcoholLooted = 3;
        int alcohol = player.num_alcohol;
        // With a null intent, the screen opens on the battle still held in
        // TradingGameApplication.battle.
        battle = open(BattleActivity.class, null);
        assertEquals(alcohol, player.num_alcohol);
        click(battle, R.id.attack_button);
        // Pressing Continue after the win clears the held battle and goes to the town screen.
        assertNull(TradingGameApplication.battle);
        next(battle, LocationActivity.class);
    }

    @Test
    public void battleCanBeLostToTheStatsScreen() {
        newGameIn(NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        // With 1 health, the first strike of 20 kills the player.
        player.health = 1;
        // More than a hundred enemies against a few swings a turn makes the player die long before
        // they run out.
        TradingGameApplication.battle = crowd();
        BattleActivity battle = fight(R.id.attack_button);

        assertTrue(TradingGameApplication.battle.hasLost());
        assertEquals("You have been killed :(", dialogMessage());
        pressOk();
        next(battle, StatsActivity.class);
    }

    @Test
    public void runningAwayEscapesWithoutLoot() {
        newGameIn(NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        // Health this high means failed escapes can never end the fight in a loss.
        player.health = 1000000;
        BattleActivity battle = fight(R.id.run_away_button);

        assertTrue(TradingGameApplication.battle.didRunAway);
        assertEquals("You successfully ran away from the enemy", dialogMessage());
        // The cash is unchanged: running away pays no winnings.
        assertEquals(50.0, player.getCash(), 0);
        assertEquals(0, player.num_alcohol);
        pressOk();
        assertNull(TradingGameApplication.battle);
        next(battle, LocationActivity.class);
    }

    @Test
    public void guardsStruckDownLeaveThePlayersGuardList() {
        newGameIn(NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        player.health = 1000000;
        // Twenty extra guards give the enemies something to hit besides the player.
        for (int i = 0; i < 20; i++) {
            player.guardList.add(new com.mellador.whiteland_trading.model.Guard());
        }
        // The battle is created after the guards are added, so num_guards already holds an entry
        // for each of them.
        Battle battle = crowd();
        while (!battle.hasWon()) {
            battle.attackTurn();
            // After every turn, num_guards still holds exactly one more entry than guardList, the
            // player's own entry.
            assertEquals(battle.num_guards.size() - 1, player.guardList.size());
        }
        // Against the crowd, some strikes always land on guards as well as on the player.
        assertTrue(player.guardList.size() < 20);
        assertTrue(player.health < 1000000);
    }

    @Test
    public void retiringEndsOnTheStatsScreenAndErasesTheSave() throws Exception {
        LocationActivity location = newGameIn(PIRATE_HARBOR);
        // The first save is written before retiring, so the missing file at the end shows that the
        // erase ran.
        waitForSaves();
        click(location, R.id.retire_button);
        assertEquals("Are you sure you want to retire?", dialogMessage());
        pressOk();

        // The stats screen is built from the intent that the retire confirmation started.
        StatsActivity stats = open(StatsActivity.class, next(location, StatsActivity.class));
        // No trades were made, so the total worth is still the starting 50.
        assertTrue(text(stats, R.id.stats_text).contains("Total worth: $50.0"));
        waitForSaves();
        assertFalse(new File(stats.getExternalFilesDir(null), "player.data").exists());
        // With no save left, the launcher offers a new game.
        assertEquals("New Game", text(launch(), R.id.start_button));
    }

    @Test
    public void aRestartContinuesInTheSameTownWithItsBank() throws Exception {
        LocationActivity location = newGameIn(SQUIDLAND);
        click(location, R.id.bank_button);
        // Depositing 20 of the 50 leaves 30 in cash, which the reloaded screen must show.
        enter(location, "20", R.id.deposit_button);
        waitForSaves();

        MainActivity main = launch();
        assertEquals("Continue Game", text(main, R.id.start_button));
        click(main, R.id.start_button);
        location = open(LocationActivity.class, next(main, LocationActivity.class));
        assertEquals("Welcome to Squidland", text(location, R.id.welcome_text));
        assertEquals("Cash: 30.0", text(location, R.id.inventory_cash));

        // The reloaded player's town is the entry of the reloaded list that trips charge interest on.
        assertSame(TradingGameApplication.locations.get(3), TradingGameApplication.player.get_location());
        click(location, R.id.travel_button);
        touch(location, YETITON);
        // One trip applies the 1.02 savings rate: 20 × 1.02 = 20.4.
        assertEquals(20.4, TradingGameApplication.locations.get(3).bank.saving_amount, 1e-9);
    }

    @Test
    public void aResumedBattleFightsForTheShownPlayer() throws Exception {
        newGameIn(NARWHAL_TOWN);
        TradingGameApplication.battle = crowd();
        // Opening the battle without pressing anything leaves it held, so it is saved with the
        // game.
        fight(0);
        waitForSaves();

        MainActivity main = launch();
        click(main, R.id.start_button);
        BattleActivity battle = open(BattleActivity.class, next(main, BattleActivity.class));
        Player shown = TradingGameApplication.player;
        shown.health = 1;
        // Attacking repeats while the run-away button is visible, which means the fight is still
        // on.
        while (battle.findViewById(R.id.run_away_button).getVisibility() == View.VISIBLE) {
            click(battle, R.id.attack_button);
        }
        // The reloaded battle damaged the player that the screen shows, and the health line
        // reports that same value.
        assertTrue(shown.health <= 0);
        assertEquals("Health: " + shown.health, text(battle, R.id.health_remaining_text));
    }

    /** A battle for the player against a hundred enemies more than the road brings. */
    private static Battle crowd() {
        // The no-argument constructor fights for TradingGameApplication.player and sizes its own
        // guard list from it.
        Battle battle = new Battle();
        for (int i = 0; i < 100; i++) {
            battle.num_enemies.add(new Enemy());
        }
        return battle;
    }

    /**
     * Opens the battle screen on the held battle, or a new one, and presses the button until the
     * battle is over; 0 presses none.
     */
    private static BattleActivity fight(int button) {
        BattleActivity battle = open(BattleActivity.class, null);
        assertNotNull(TradingGameApplication.battle);
        // The run-away button disappears when the battle ends, and the attack button then reads
        // Continue.
        while (button != 0 && battle.findViewById(R.id.run_away_button).getVisibility() == View.VISIBLE) {
            click(battle, button);
        }
        if (button != 0) {
            assertEquals("Continue", text(battle, R.id.attack_button));
        }
        return battle;
    }
}
