/*
 * Shows a bank screen where the player withdraws, deposits, borrows or repays an amount typed into
 * one field, using the bank at the player's current location. Each of the four handlers starts
 * from the numeric-error message. Only when the text passes AMOUNT_ENTERED_REGEX does it parse the
 * amount through getRoundAmount and call the bank, whose returned string replaces that message.
 * Every handler then refreshes the balances with updateInfoLabel, shows the message in a
 * DialogPopUp and calls TradingGameApplication.saveAsync, whether or not the bank was called.
 */
package com.mellador.whiteland_trading.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.TradingGameApplication;

public class BankFragment extends Fragment
{
    /**
     * Accepts only digits with at most one dot, such as "12", "12.5" or ".5". A sign, exponent or
     * comma fails the match, so negative amounts never reach the bank. A lone dot or the empty
     * string has no digit, and fails too.
     */
    private static final String AMOUNT_ENTERED_REGEX = "\\d+\\.?\\d*|\\.\\d+";
    private static final String DIALOG_TITLE = "Bank";
    private TextView savingBalance;
    private TextView loanBalance;
    private TextView cashBalance;
    /**
     * One input is shared by all four operations. The handlers do not clear it, so the same amount
     * stays ready for the next tap.
     */
    private EditText amountText;
    private View mView;
    private FragmentActivity mActivity;
    private Button mBackButton;
    private Button mWithdrawButton;
    private Button mDepositButton;
    private Button mTakeLoanButton;
    private Button mPayLoanButton;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        mView = inflater.inflate( R.layout.fragment_bank, container, false );
        mActivity = getActivity();
        mBackButton = (Button) mView.findViewById( R.id.back_button );
        mWithdrawButton = (Button) mView.findViewById( R.id.withdraw_button );
        mDepositButton = (Button) mView.findViewById( R.id.deposit_button );
        mTakeLoanButton = (Button) mView.findViewById( R.id.take_loan_button );
        mPayLoanButton = (Button) mView.findViewById( R.id.pay_loan_button );
        amountText = (EditText) mView.findViewById( R.id.withdraw_deposit_amount_edittext );
        savingBalance = (TextView) mView.findViewById( R.id.balance_text );
        loanBalance = (TextView) mView.findViewById( R.id.loan_balance_text );
        cashBalance = (TextView) mView.findViewById( R.id.cash_balance_text );

        // Fills the balances before the view is returned, so the screen never shows empty labels.
        updateInfoLabel();


        mBackButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // The window token comes from the back button. This hides a keyboard left open by
                // the amount field before the screen goes away.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(mBackButton.getWindowToken(), 0);
                mActivity.onBackPressed();
            }
        } );

        mWithdrawButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // This default stays as the dialog text when validation fails, for example for
                // "-5", "1,000" or ".".
                String result = getString( R.string.error_numeric );

                // matches() must cover the whole text.
                if ( !TextUtils.isEmpty( amountText.getText().toString() ) && amountText.getText().toString().matches ( AMOUNT_ENTERED_REGEX ) )
                {
                    // The regex has already passed, so parseDouble inside getRoundAmount gets only
                    // digits with at most one dot and cannot fail. Even "12." parses, as 12.0.
                    double amount = getRoundAmount();
                    // The bank decides success or failure; its returned string is shown unchanged
                    // in the dialog.
                    result = TradingGameApplication.player.get_location().bank.withdraw( amount );
                }
                // The balances are refreshed after every tap, including failed or rejected input,
                // before the dialog appears.
                updateInfoLabel();

                DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, result );
                dialogFragment.show( getFragmentManager(), "TAG" );

                TradingGameApplication.saveAsync();
            }
        } );

        mDepositButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                String result = getString( R.string.error_numeric );

                // Same validation as withdraw: a non-empty text that fully matches the amount
                // pattern.
                if ( !TextUtils.isEmpty( amountText.getText().toString() ) && amountText.getText().toString().matches ( AMOUNT_ENTERED_REGEX ) )
                {
                    double amount = getRoundAmount();
                    // Deposit follows the same flow, with the bank's message becoming the dialog
                    // text.
                    result = TradingGameApplication.player.get_location().bank.deposit( amount );
                }

                updateInfoLabel();

                DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, result );
                dialogFragment.show( getFragmentManager(), "TAG" );

                TradingGameApplication.saveAsync();
            }
        } );

        mTakeLoanButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                String result = getString( R.string.error_numeric );

                if ( !TextUtils.isEmpty( amountText.getText().toString() ) && amountText.getText().toString().matches ( AMOUNT_ENTERED_REGEX ) )
                {
                    double amount = getRoundAmount();
                    // takeLoan's reply is also checked below, not only displayed.
                    result = TradingGameApplication.player.get_location().bank.takeLoan( amount );
                    // This is an exact string comparison with the bank's message. On that refusal
                    // the field is set to "200.00", which passes the regex, so the next tap
                    // requests 200. Any other wording from the bank leaves the field as it was.
                    if ( result.equals( "Failed: Single loan max is $200" ) )
                    {
                        amountText.setText( "200.00" );
                    }
                }
                updateInfoLabel();

                DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, result );
                dialogFragment.show( getFragmentManager(), "TAG" );

                TradingGameApplication.saveAsync();
            }
        } );

        mPayLoanButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                String result = getString( R.string.error_numeric );

                if ( !TextUtils.isEmpty( amountText.getText().toString() ) && amountText.getText().toString().matches ( AMOUNT_ENTERED_REGEX ) )
                {
                    double amount = getRoundAmount();
                    // Repayment uses the same validated and rounded amount as the other
                    // operations.
                    result = TradingGameApplication.player.get_location().bank.payLoan( amount );
                }
                updateInfoLabel();

                DialogPopUp dialogFragment = DialogPopUp.newInstance( DIALOG_TITLE, result );
                dialogFragment.show( getFragmentManager(), "TAG" );

                TradingGameApplication.saveAsync();
            }
        } );

        return mView;
    }

    /**
     * Precondition: the caller has already matched the text against AMOUNT_ENTERED_REGEX. The
     * parsed value goes through round_two_decimals on the current market's prices before any bank
     * method receives it.
     */
    private double getRoundAmount()
    {
        double amount = Double.parseDouble( amountText.getText().toString() );
        return TradingGameApplication.player.get_location().getMarket().prices.round_two_decimals( amount );
    }

    /**
     * The bank is reached through the player's current location, so the savings and loan shown
     * belong to that location's bank object. Cash comes from the player.
     */
    private void updateInfoLabel()
    {
        savingBalance.setText( getString( R.string.account_balance_prefix ) + TradingGameApplication.player.get_location().bank.saving_amount );
        loanBalance.setText( getString( R.string.loan_balance_text ) + TradingGameApplication.player.get_location().bank.loan_amount );
        // Cash is printed in Java's default double form, the same as in the armory labels.
        cashBalance.setText( getString( R.string.cash_balance_text ) + TradingGameApplication.player.getCash() );
    }
}
