/*
 * Starts a new game in a chosen town through the GameTest helpers and drives the town screen by
 * clicking its buttons and reading its texts and dialogs. Each test sets model fields on
 * TradingGameApplication.player, its location or that location's bank, and then checks both the
 * model and what the screen shows. State that must take effect on arrival is set before
 * LocationActivity is opened. Market calls are also made directly, to read the refusal strings
 * they return.
 */
package com.mellador.whiteland_trading;

import static org.junit.Assert.*;

import android.view.View;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.activities.LocationActivity;
import com.mellador.whiteland_trading.enums.ProductKind;
import com.mellador.whiteland_trading.fragments.BankFragment;
import com.mellador.whiteland_trading.fragments.MarketFragment;
import com.mellador.whiteland_trading.model.Bank;
import com.mellador.whiteland_trading.model.Location;
import com.mellador.whiteland_trading.model.Market;
import com.mellador.whiteland_trading.model.Player;

import org.junit.Test;

/**
 * The location screen and the market, armory and bank that it opens.
 */
public class TownTest extends GameTest {

    @Test
    public void arrivalCanBustAlcoholAndTheBankBlocksTradeWhenItsCountdownRunsOut() {
        // The activity this returns is not used, because a second one is opened below after the
        // arrival state is in place.
        newGameIn(SQUIDLAND);
        Player player = TradingGameApplication.player;
        Location squidland = player.get_location();
        player.num_alcohol = 4;
        // A bust chance of 1.0 makes the bust certain, so the test does not depend on chance.
        squidland.alcohol_bust_percentage = 1.0;
        // Opening the activity while this flag is set is treated as an arrival, which is when the
        // bust check runs.
        squidland.setHasJustArrived(true);
        // A counter of 0 is what makes the bank block trade, as the loop below checks.
        squidland.bank.debtCounter = 0;

        LocationActivity location = open(LocationActivity.class, null);

        assertEquals(0, player.num_alcohol);
        assertEquals("Alcohol: 0", text(location, R.id.inventory_alcohol));
        assertEquals(View.VISIBLE, location.findViewById(R.id.bust_text).getVisibility());
        assertEquals(location.getString(R.string.bust_message), dialogMessage());
        // The flag is cleared on arrival, so reopening the screen does not bust the player again.
        assertFalse(squidland.getHasJustArrived());
        // Both the market and armory buttons are relabelled and made unclickable, not just one of
        // them.
        for (int button : new int[] {R.id.market_button, R.id.armory_button}) {
            assertEquals("Blocked by Bank", text(location, button));
            assertFalse(location.findViewById(button).isClickable());
        }
    }

    @Test
    public void marketBuysAndSellsAtTheShownPrices() {
        LocationActivity location = newGameIn(YETITON);
        click(location, R.id.market_button);
        assertTrue(shown(location) instanceof MarketFragment);
        Player player = TradingGameApplication.player;
        // Index 0 is wheat, the product the market's sell and buy spinners show first.
        double wheat = player.get_location().getMarket().getAll_products().get(0).getPrice();
        // The price is shown through Java's double-to-string, so a price of 3.5 reads "$3.5".
        assertEquals("$" + wheat, text(location, R.id.market_wheat_price_text));

        click(location, R.id.market_buy_plus_button);
        click(location, R.id.market_buy_plus_button);
        // Amounts are shown zero-padded to two digits.
        assertEquals("02", text(location, R.id.market_buy_amount_text));
        // A purchase total is shown as negative: with wheat at 3.5, two units read "$-7.0".
        assertEquals("$" + -(2 * wheat), text(location, R.id.market_total_price_text));
        click(location, R.id.buy_button);
        assertTrue(dialogMessage().startsWith("You bought 2 Wheat"));
        assertEquals(2, player.getNum_wheat());
        // The new game gives $50. The 0.005 tolerance absorbs double rounding.
        assertEquals(50 - 2 * wheat, player.getCash(), 0.005);
        assertEquals("2", text(location, R.id.wheat_stock));

        // A long press on sell's + takes all that is held of the kind the sell spinner shows.
        location.findViewById(R.id.market_sell_plus_button).performLongClick();
        assertEquals("02", text(location, R.id.market_sell_amount_text));
        click(location, R.id.sell_button);
        assertTrue(dialogMessage().startsWith("You sold 2 Wheat"));
        assertEquals(0, player.getNum_wheat());
        // Cash is back to exactly 50, so a sale pays the same price a purchase costs.
        assertEquals(50.0, player.getCash(), 0.005);

        // A long press on buy's + fills in the most that cash and space allow.
        location.findViewById(R.id.market_buy_plus_button).performLongClick();
        // With wheat at 3.5, 50 / 3.5 = 14.28 truncates to 14, and the smaller of that and the
        // free space is taken.
        int most = Math.min((int) (50.0 / wheat), player.getAvailable_space());
        assertEquals(String.format("%02d", most), text(location, R.id.market_buy_amount_text));
    }

    @Test
    public void marketRefusesWhatCashSpaceOrStockDoNotCover() {
        newGameIn(YETITON);
        Player player = TradingGameApplication.player;
        Market market = player.get_location().getMarket();

        // Refusals come back as strings starting "Failed", not as exceptions, and nothing is
        // changed.
        assertTrue(market.buy(ProductKind.ALCOHOL, 99).startsWith("Failed: You cannot afford"));
        // With an empty hold, a capacity of 1 leaves space for exactly one unit.
        player.capacity = 1;
        assertEquals("Failed: You only have space for 1", market.buy(ProductKind.WHEAT, 2));
        assertEquals("Failed: You only have 0 Meat", market.sell(ProductKind.MEAT, 1));

        // None of the three refused calls moved cash or space.
        assertEquals(50.0, player.getCash(), 0);
        assertEquals(1, player.getAvailable_space());
    }

    @Test
    public void armorySellsWhatTheTownOffers() {
        LocationActivity location = newGameIn(NARWHAL_TOWN);
        Player player = TradingGameApplication.player;
        // The $200 loan raises cash to 250, enough for both the guard and the upgrade.
        player.get_location().bank.takeLoan(200.0);
        player.health = 40;
        click(location, R.id.armory_button);

        // Narwhal Town does not heal: the price is 0 and a click buys nothing.
        assertEquals("Heal for $0.0", text(location, R.id.heal_button));
        click(location, R.id.heal_button);
        assertEquals(40, player.health);

        click(location, R.id.guard_button);
        assertEquals("You purchased a new guard to make your total 1", dialogMessage());
        click(location, R.id.upgrade_button);
        assertEquals("You have upgraded your carrying capacity to 30", dialogMessage());
        // 250 falls to 150, so the guard and the upgrade cost 100 between them.
        assertEquals(150.0, player.getCash(), 0);
        assertEquals("Cash: $150.0", text(location, R.id.cash_text));

        // Yetiton heals, at a price for the health missing.
        player.set_location(TradingGameApplication.locations.get(2));
        // Going back to the location screen and reopening the armory makes it read the new town's
        // prices.
        location.onBackPressed();
        click(location, R.id.armory_button);
        // With 60 health missing, the heal costs $60, one dollar per point in Yetiton.
        assertEquals("Heal for $60.0", text(location, R.id.heal_button));
        click(location, R.id.heal_button);
        assertEquals("You have been fully healed :)", dialogMessage());
        assertEquals(100, player.health);
        // The $60 heal takes cash from 150 to 90.
        assertEquals(90.0, player.getCash(), 0);
        assertEquals("Buy Guard for $0.0", text(location, R.id.guard_button));
    }

    @Test
    public void bankDepositsWithdrawsLendsAndTakesRepayment() {
        LocationActivity location = newGameIn(PIRATE_HARBOR);
        click(location, R.id.bank_button);
        assertTrue(shown(location) instanceof BankFragment);
        Player player = TradingGameApplication.player;
        Bank bank = player.get_location().bank;

        // Empty input gets the non-numeric error and changes nothing.
        enter(location, "", R.id.deposit_button);
        assertEquals(location.getString(R.string.error_numeric), dialogMessage());
        enter(location, "20", R.id.deposit_button);
        enter(location, "5.5", R.id.withdraw_button);
        enter(location, "100", R.id.take_loan_button);
        // The $20 deposit less the $5.5 withdrawal leaves 14.5 in savings. Cash is 50 − 20 + 5.5 +
        // 100 = 135.5.
        assertEquals(14.5, bank.saving_amount, 0);
        assertEquals(100.0, bank.loan_amount, 0);
        assertEquals(135.5, player.getCash(), 0);
        enter(location, "100", R.id.pay_loan_button);
        assertEquals(0.0, bank.loan_amount, 0);
        // Paying back 100 takes cash from 135.5 to 35.5 and clears the loan.
        assertEquals(35.5, player.getCash(), 0);
        assertEquals("Savings: $14.5", text(location, R.id.balance_text));
        assertEquals("Loan: $0.0", text(location, R.id.loan_balance_text));
        assertEquals("Cash: $35.5", text(location, R.id.cash_balance_text));
    }

    @Test
    public void bankRefusesWhatCashOrSavingsDoNotCoverAndLoansOver200() {
        LocationActivity location = newGameIn(PIRATE_HARBOR);
        click(location, R.id.bank_button);
        Player player = TradingGameApplication.player;
        Bank bank = player.get_location().bank;

        enter(location, "250", R.id.take_loan_button);
        assertEquals("Failed: Single loan max is $200", dialogMessage());
        // After a refused loan over the cap, the input field is rewritten to the $200 maximum.
        assertEquals("200.00", text(location, R.id.withdraw_deposit_amount_edittext));
        // A negative amount gets the same non-numeric error as text that is not a number, as does
        // a lone "." below.
        enter(location, "-5", R.id.deposit_button);
        assertEquals(location.getString(R.string.error_numeric), dialogMessage());
        enter(location, ".", R.id.take_loan_button);
        assertEquals(location.getString(R.string.error_numeric), dialogMessage());
        // Depositing 60 exceeds the $50 cash, and withdrawing 1 exceeds the zero savings.
        enter(location, "60", R.id.deposit_button);
        assertTrue(dialogMessage().startsWith("Failed"));
        enter(location, "1", R.id.withdraw_button);
        assertTrue(dialogMessage().startsWith("Failed"));
        assertEquals(50.0, player.getCash(), 0);
        assertEquals(0.0, bank.saving_amount + bank.loan_amount, 0);

        // Cash is 250 after this loan, so paying 300 is refused while paying 200 leaves exactly
        // 50.
        bank.takeLoan(200.0);
        // The debt countdown is armed with one step left, so the repayment must stop it before it
        // runs out.
        bank.countDownDebt = true;
        bank.debtCounter = 1;
        enter(location, "300", R.id.pay_loan_button);
        assertTrue(dialogMessage().startsWith("Failed"));
        enter(location, "200", R.id.pay_loan_button);
        assertEquals(50.0, player.getCash(), 0);
        assertFalse(bank.countDownDebt);
        // Paying the loan off turns the countdown off and leaves the counter above zero.
        assertTrue(bank.debtCounter > 0);
    }
}
