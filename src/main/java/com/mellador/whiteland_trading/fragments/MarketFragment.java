/*
 * Runs the market screen, where the player buys or sells one product kind at a time against the
 * current location's market. onCreateView looks up the views, caches the four prices from the
 * market, shows stock and cash, then wires the buttons and spinners. Plus/minus buttons change the
 * buy and sell counters, each spinner picks a kind, and every change recomputes one net total from
 * the cached prices. Buy and sell clicks hand the counter and kind to the market, show its message
 * in a dialog, save in the background, then reset the counter and refresh cash, stock and the
 * default sell kind.
 */
package com.mellador.whiteland_trading.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;
import com.mellador.whiteland_trading.enums.ProductKind;
import com.mellador.whiteland_trading.model.Product;

/**
 * Keeps its counters, selections and prices in instance fields, while the player and the market
 * are reached through the static TradingGameApplication.player on every use.
 */
public class MarketFragment extends Fragment
{

    /**
     * Title shared by the buy and sell result dialogs.
     */
    private static final String DIALOG_TITLE = "Market";

    private View mView;
    private FragmentActivity mActivity;

    /**
     * Both selections start as WHEAT, matching spinner position 0, so the total is computed
     * against a real price before the spinners report their first selection.
     */
    private ProductKind mSelectedBuyProductKind = ProductKind.WHEAT;
    private ProductKind mSelectedSellProductKind = ProductKind.WHEAT;
    /**
     * Pending sell quantity; the plus click stops at 99 and the minus click at 0, but a long press
     * on plus can set it to the full stock.
     */
    private int mSellAmount;
    /**
     * Pending buy quantity; the plus click stops at 99 and the minus click at 0, but a long press
     * on plus can set it to the most the player can afford and store.
     */
    private int mBuyAmount;

    private Button mBuyMinusButton;
    private Button mBuyPlusButton;
    private Button mBuyButton;
    private Button mSellMinusButton;
    private Button mSellPlusButton;
    private Button mSellButton;
    private Button mBackButton;

    private Spinner mBuySpinner;
    private Spinner mSellSpinner;

    /**
     * Net value of the pending trades, where buying counts negative and selling positive.
     */
    private double mTotalPrice;
    /**
     * The four prices are read from the market only in getSetPrices, which only onCreateView
     * calls, so they stay fixed for the life of this view.
     */
    private double mWheatPrice;
    private double  mMeatPrice;
    private double mFruitPrice;
    private double mAlcoholPrice;

    private TextView mWheatPriceText;
    private TextView mMeatPriceText;
    private TextView mFruitPriceText;
    private TextView mAlcoholPriceText;
    private TextView mBuyAmountText;
    private TextView mSellAmountText;
    private TextView mTotalPriceText;
    private TextView mCashPriceText;

    private TextView wheatStockText;
    private TextView meatStockText;
    private TextView fruitStockText;
    private TextView alcoholStockText;

    public MarketFragment()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The layout is inflated with attachToRoot false because the framework adds the returned
        // view to the container itself.
        mView = inflater.inflate(R.layout.fragment_market_2, container, false);
        mActivity = getActivity();

        // The order matters: every later step uses the views found here, and getSetPrices must
        // fill the prices before updateTotalPrice, or the total would be computed from prices
        // still at 0.0.
        initializeUi();
        getSetPrices();
        setStockAmount();
        updateTotalPrice();
        mCashPriceText.setText("$"+TradingGameApplication.player.getCash());
        setOnClickListenBuy();
        setOnClickListenSell();
        setBuySellListeners();

        mBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                mActivity.onBackPressed();
            }
        });

        return mView;
    }

    /**
     * Recomputes the net total and writes it with a dollar sign; a zero total is shown as "$0.00"
     * rather than the default double text.
     */
    private void updateTotalPrice()
    {
        mTotalPrice = calculateTotalPrice();
        if(mTotalPrice != 0)
        {
            mTotalPriceText.setText("$" + mTotalPrice);
        }
        else
        {
            mTotalPriceText.setText("$0.00");
        }
    }

    private void setBuySellListeners()
    {
        mBuyButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The market's reply gets a trailing newline, which is then cut off again, so the
                // dialog shows exactly the returned text.
                String result = "";
                if(mBuyAmount > 0)
                {
                    result += TradingGameApplication.player.get_location().getMarket().buy(mSelectedBuyProductKind, mBuyAmount) + "\n";
                }

                if(!result.equals(""))
                {
                    result = result.substring(0, result.length() - 1);
                }

                // A zero buy quantity reaches no market call, no dialog and no save, but the reset
                // below still runs.
                if(mBuyAmount > 0)
                {
                    final DialogPopUp dialogFragment = DialogPopUp.newInstance(DIALOG_TITLE, result);

                    dialogFragment.show(getFragmentManager(), "TAG");
                    TradingGameApplication.saveAsync();
                }

                resetAfterBuy();
                // Buying changes stock, so the sell spinner is moved again to the kind the player
                // now holds most of.
                updateSellSpinner();
            }
        });

        mSellButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String result = "";
                if(mSellAmount > 0)
                {
                    // The market call receives the sell spinner's kind and the counter as they are
                    // at the moment of the click.
                    result += TradingGameApplication.player.get_location().getMarket().sell(mSelectedSellProductKind, mSellAmount) + "\n";
                }

                if(!result.equals(""))
                {
                    result = result.substring(0, result.length() - 1);
                }


                if(mSellAmount > 0)
                {
                    final DialogPopUp dialogFragment = DialogPopUp.newInstance(DIALOG_TITLE, result);

                    dialogFragment.show(getFragmentManager(), "TAG");
                    TradingGameApplication.saveAsync();
                }
                // After a sale, cash and stock both change, so the reset redraws them before the
                // sell spinner is moved again.
                resetAfterSell();
                updateSellSpinner();
            }
        });

    }

    /**
     * Scans the market's products and copies each price into the field for its kind; a kind
     * missing from the list keeps its old value, which is 0.0 on a fresh fragment, and a repeated
     * kind keeps the last price found.
     */
    private void getSetPrices()
    {
        for(Product p : TradingGameApplication.player.get_location().getMarket().getAll_products())
        {
            if(p.getKind() == ProductKind.WHEAT)
            {
                mWheatPrice = p.getPrice();
            }

            else if(p.getKind() == ProductKind.MEAT)
            {
                mMeatPrice = p.getPrice();
            }

            else if(p.getKind() == ProductKind.FRUIT)
            {
                mFruitPrice = p.getPrice();
            }

            else if(p.getKind() == ProductKind.ALCOHOL)
            {
                mAlcoholPrice = p.getPrice();
            }
        }

        mWheatPriceText.setText("$"+mWheatPrice);
        mMeatPriceText.setText("$"+mMeatPrice);
        mFruitPriceText.setText("$"+mFruitPrice);
        mAlcoholPriceText.setText("$"+mAlcoholPrice);
    }

    private void initializeUi()
    {
        // Each view is looked up once here and kept in a field, so the listeners and update
        // methods can reuse it.
        mWheatPriceText = (TextView) mView.findViewById(R.id.market_wheat_price_text);
        mBuyMinusButton = (Button) mView.findViewById(R.id.market_buy_minus_button);
        mBuyAmountText = (TextView) mView.findViewById(R.id.market_buy_amount_text);
        mBuyPlusButton = (Button) mView.findViewById(R.id.market_buy_plus_button);
        mMeatPriceText = (TextView) mView.findViewById(R.id.market_meat_price_text);
        mSellMinusButton = (Button) mView.findViewById(R.id.market_sell_minus_button);
        mSellAmountText = (TextView) mView.findViewById(R.id.market_sell_amount_text);
        mSellPlusButton = (Button) mView.findViewById(R.id.market_sell_plus_button);
        mFruitPriceText = (TextView) mView.findViewById(R.id.market_fruit_price_text);
        mAlcoholPriceText = (TextView) mView.findViewById(R.id.market_alcohol_price_text);
        mTotalPriceText = (TextView) mView.findViewById(R.id.market_total_price_text);
        mCashPriceText = (TextView) mView.findViewById(R.id.market_cash_price_text);

        wheatStockText = (TextView) mView.findViewById(R.id.wheat_stock);
        meatStockText = (TextView) mView.findViewById(R.id.meat_stock);
        fruitStockText = (TextView) mView.findViewById(R.id.fruit_stock);
        alcoholStockText = (TextView) mView.findViewById(R.id.alcohol_stock);


        mBuyButton = (Button) mView.findViewById(R.id.buy_button);
        mSellButton = (Button) mView.findViewById(R.id.sell_button);
        mBackButton = (Button) mView.findViewById(R.id.back_button);
        mBuySpinner = (Spinner) mView.findViewById(R.id.buy_spinner);
        mSellSpinner = (Spinner) mView.findViewById(R.id.sell_spinner);

        // Both spinners get their own adapter over the same products array, so the two lists hold
        // the same entries.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mActivity,
                R.array.products, R.layout.spinner_layout);
        mBuySpinner.setAdapter(adapter);
        mBuySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l)
            {
                // Positions 0 to 3 map to WHEAT, MEAT, FRUIT and ALCOHOL; any other position
                // leaves the selection and the total unchanged.
                switch(i)
                {
                    case 0:
                        mSelectedBuyProductKind = ProductKind.WHEAT;
                        updateTotalPrice();
                        break;
                    case 1:
                        mSelectedBuyProductKind = ProductKind.MEAT;
                        updateTotalPrice();
                        break;
                    case 2:
                        mSelectedBuyProductKind = ProductKind.FRUIT;
                        updateTotalPrice();
                        break;
                    case 3:
                        mSelectedBuyProductKind = ProductKind.ALCOHOL;
                        updateTotalPrice();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView)
            {

            }
        });

        // A second adapter from the same resource, so the sell list matches the buy list position
        // for position.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(mActivity,
                R.array.products, R.layout.spinner_layout);
        mSellSpinner.setAdapter(adapter1);
        mSellSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The same position-to-kind mapping as the buy spinner, and likewise the total is
                // recomputed because the selected kind's price changes it.
                switch(i)
                {
                    case 0:
                        mSelectedSellProductKind = ProductKind.WHEAT;
                        updateTotalPrice();
                        break;
                    case 1:
                        mSelectedSellProductKind = ProductKind.MEAT;
                        updateTotalPrice();
                        break;
                    case 2:
                        mSelectedSellProductKind = ProductKind.FRUIT;
                        updateTotalPrice();
                        break;
                    case 3:
                        mSelectedSellProductKind = ProductKind.ALCOHOL;
                        updateTotalPrice();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // Runs after the sell listener is in place, so the starting sell selection is the kind the
        // player holds most of.
        updateSellSpinner();
    }

    /**
     * Uses the kind's ordinal as the spinner position, which matches the 0 to 3 mapping only while
     * ProductKind declares WHEAT, MEAT, FRUIT and ALCOHOL in that order; when the player holds
     * nothing, the current selection is kept.
     */
    private void updateSellSpinner()
    {
        ProductKind productKind = findMostStock();
        if(productKind != ProductKind.NONE)
        {
            mSellSpinner.setSelection(productKind.ordinal());
        }
    }

    /**
     * Checks the four stocks in a fixed order and replaces the best only on a strictly larger
     * count, so ties go to the earlier kind. With wheat 5, meat 5, fruit 2 and alcohol 0 the
     * result is WHEAT; with every stock at 0 it is NONE.
     */
    private ProductKind findMostStock()
    {
        int most = 0;
        ProductKind result = ProductKind.NONE;
        if(TradingGameApplication.player.getNum_wheat() > most)
        {
            most = TradingGameApplication.player.getNum_wheat();
            result = ProductKind.WHEAT;
        }
        if(TradingGameApplication.player.getNum_meat() > most)
        {
            most = TradingGameApplication.player.getNum_meat();
            result = ProductKind.MEAT;
        }
        if(TradingGameApplication.player.getNum_fruit() > most)
        {
            most = TradingGameApplication.player.getNum_fruit();
            result = ProductKind.FRUIT;
        }
        if(TradingGameApplication.player.getNum_alcohol() > most)
        {
            // Alcohol is the last check, so the running maximum has no further use here.
            result = ProductKind.ALCOHOL;
        }
        return result;
    }

    /**
     * Writes the player's four stock counts as plain numbers; it is called at creation and again
     * after every trade.
     */
    private void setStockAmount()
    {
        wheatStockText.setText(""+TradingGameApplication.player.getNum_wheat());
        meatStockText.setText(""+TradingGameApplication.player.getNum_meat());
        fruitStockText.setText(""+TradingGameApplication.player.getNum_fruit());
        alcoholStockText.setText(""+TradingGameApplication.player.getNum_alcohol());
    }

    private void resetAfterSell()
    {
        mSellAmount = 0;
        // "00" matches the two-digit zero padding that the counters use for values below 10.
        mSellAmountText.setText("00");
        updateTotalPrice();
        mCashPriceText.setText("$"+TradingGameApplication.player.getCash());
        setStockAmount();
    }

    private void resetAfterBuy()
    {
        mBuyAmount = 0;
        mBuyAmountText.setText("00");
        updateTotalPrice();
        mCashPriceText.setText("$"+TradingGameApplication.player.getCash());
        setStockAmount();
    }

    private void setOnClickListenBuy()
    {
        mBuyMinusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // The guard keeps the buy counter from going below zero.
                if(mBuyAmount > 0)
                {
                    // WHEAT here does not pick a product: setProductAmount uses WHEAT to select
                    // the buy counter.
                    setProductAmount(ProductKind.WHEAT, mBuyAmount - 1);
                }
            }
        });

        mBuyMinusButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // A long press on minus clears the buy counter in one step, and returning true
                // stops it from also counting as a click.
                setProductAmount(ProductKind.WHEAT, 0);
                return true;
            }
        });

        mBuyPlusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if(mBuyAmount < 99)
                {
                    setProductAmount(ProductKind.WHEAT, mBuyAmount + 1);
                }
            }
        });

        mBuyPlusButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Fills the counter only when it is still below the affordable maximum, so a long
                // press never lowers a larger value that was reached by clicking.
                if(mBuyAmount < getMaxCanAfford())
                {
                    executeMaxBuy();
                }
                return true;
            }
        });
    }

    /**
     * Sets the buy counter to the affordable maximum, pads values below 10 to two digits, and
     * refreshes the total.
     */
    private void executeMaxBuy()
    {
        mBuyAmount = getMaxCanAfford();
        if(mBuyAmount < 10)
        {
            mBuyAmountText.setText("0" + mBuyAmount);
        }
        else
        {
            mBuyAmountText.setText("" + mBuyAmount);
        }
        updateTotalPrice();
    }

    /**
     * Divides cash by the selected kind's price and truncates, then caps the result at the free
     * space. For example, cash 100 at price 7.5 gives 13, and with 10 free slots the result is 10.
     * A price of 0.0 makes the double division infinite, and the int cast then turns it into
     * Integer.MAX_VALUE, so the space cap decides the result.
     */
    private int getMaxCanAfford()
    {
        double personalCash = TradingGameApplication.player.getCash();
        double price = getPriceOfProduct(mSelectedBuyProductKind);
        int emptySpace = TradingGameApplication.player.getAvailable_space();
        int max = (int)(personalCash/price);
        if(max > emptySpace)
        {
            max = emptySpace;
        }
        return max;
    }

    private void setOnClickListenSell()
    {
        mSellMinusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if(mSellAmount > 0)
                {
                    // MEAT here does not pick a product: setProductAmount uses MEAT to select the
                    // sell counter.
                    setProductAmount(ProductKind.MEAT, mSellAmount - 1);
                }
            }
        });

        mSellMinusButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // A long press on minus clears the sell counter, and returning true stops it from
                // also counting as a click.
                setProductAmount(ProductKind.MEAT, 0);
                return true;
            }
        });

        mSellPlusButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if(mSellAmount < 99)
                {
                    setProductAmount(ProductKind.MEAT, mSellAmount + 1);
                }
            }
        });

        mSellPlusButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Looks up how much of the selected sell kind the player holds, so a long press
                // fills the counter with the whole stock.
                int amountHeld = 0;

                if(mSelectedSellProductKind == ProductKind.WHEAT)
                {
                    amountHeld = TradingGameApplication.player.getNum_wheat();
                }
                else if(mSelectedSellProductKind == ProductKind.MEAT)
                {
                    amountHeld = TradingGameApplication.player.getNum_meat();
                }
                else if(mSelectedSellProductKind == ProductKind.FRUIT)
                {
                    amountHeld = TradingGameApplication.player.getNum_fruit();
                }
                else if(mSelectedSellProductKind == ProductKind.ALCOHOL)
                {
                    amountHeld = TradingGameApplication.player.getNum_alcohol();
                }

                // Only raises or keeps the counter: when the stock is already below the current
                // counter, the long press changes nothing.
                if(amountHeld >= mSellAmount)
                {
                    executeSellAll();
                }

                return true;
            }

        });
    }

    /**
     * Sets the sell counter to the player's full stock of the selected kind, pads it to two digits
     * below 10, and refreshes the total; a kind outside the four checked leaves the counter as it
     * was.
     */
    private void executeSellAll()
    {
        if(mSelectedSellProductKind == ProductKind.WHEAT)
        {
            mSellAmount = TradingGameApplication.player.getNum_wheat();
        }
        else if(mSelectedSellProductKind == ProductKind.MEAT)
        {
            mSellAmount = TradingGameApplication.player.getNum_meat();
        }
        else if(mSelectedSellProductKind == ProductKind.FRUIT)
        {
            mSellAmount = TradingGameApplication.player.getNum_fruit();
        }
        else if(mSelectedSellProductKind == ProductKind.ALCOHOL)
        {
            mSellAmount = TradingGameApplication.player.getNum_alcohol();
        }

        if(mSellAmount < 10)
        {
            mSellAmountText.setText("0" + mSellAmount);
        }
        else
        {
            mSellAmountText.setText("" + mSellAmount);
        }
        updateTotalPrice();
    }

    /**
     * The kind only chooses which counter to set: WHEAT writes the buy counter, MEAT writes the
     * sell counter, and any other kind changes neither and only recomputes the total. Values below
     * 10 are padded, so 7 shows as "07".
     */
    private void setProductAmount(ProductKind kind, int i)
    {
        if(kind == ProductKind.WHEAT)
        {
            mBuyAmount = i;
            if(mBuyAmount < 10)
            {
                mBuyAmountText.setText("0" + mBuyAmount);
            }
            else
            {
                mBuyAmountText.setText("" + mBuyAmount);
            }
        }
        else if(kind == ProductKind.MEAT)
        {
            mSellAmount = i;
            if(mSellAmount < 10)
            {
                mSellAmountText.setText("0" + mSellAmount);
            }
            else
            {
                mSellAmountText.setText("" + mSellAmount);
            }
        }
        mTotalPrice = calculateTotalPrice();
        // Writes the total directly, without the "$0.00" special case in updateTotalPrice.
        mTotalPriceText.setText("$" + mTotalPrice);
    }

    /**
     * Adds the sell value and subtracts the buy cost at the cached prices. Buying 3 at 2.5 while
     * selling 4 at 1.0 gives -7.5 + 4.0 = -3.5, so a negative total means a net cost.
     */
    private double calculateTotalPrice()
    {
        double total = 0;
        double buyPrice = getPriceOfProduct(mSelectedBuyProductKind);
        double sellPrice = getPriceOfProduct(mSelectedSellProductKind);

        total += (-(mBuyAmount * buyPrice) + (mSellAmount * sellPrice));
        return total;
    }

    /**
     * Picks the cached price for the kind and falls back to the wheat price for any other kind,
     * NONE included.
     */
    private double getPriceOfProduct(ProductKind kind)
    {
        return kind == ProductKind.WHEAT ? mWheatPrice : kind == ProductKind.MEAT ? mMeatPrice : kind == ProductKind.FRUIT ?
                mFruitPrice : kind == ProductKind.ALCOHOL ? mAlcoholPrice : mWheatPrice;
    }
}
