/*
 * Shows one currency's wallet figures (available and pending, plus account balance and credits for
 * FLP), converting the server's subunit amounts into two-decimal units. Currency and balance come
 * first from saved state, then from intent extras; the wallet is fetched from the account's
 * wallet_history endpoint only when no balance was supplied. populateAcceptCurrencyFields fills
 * the views from the shared mBalance and currencyInfo, both on launch and after every fetch.
 * Buttons open website wallet pages through launchUri after a confirmation dialog, except for FLP,
 * where the deposit button starts DepositFlpActivity and a RESULT_OK return triggers a refetch.
 */
package com.obderen.gameflip.activity.balance;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFApi.ApiResponseError;
import com.obderen.gameflip.GFApi.ApiResponseSuccess;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.CurrencyInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AcceptCurrencyBalanceActivity extends CustomTabActivity {
	private static final String TAG = "AcceptCurrencyBalanceActivity";
	public static final String CURRENCY_INFO = "currencyInfo";
	public static final String BALANCE_OBJECT = "balanceObject";

	/**
	 * Request code for DepositFlpActivity; onActivityResult refetches the wallet only for this
	 * code together with RESULT_OK.
	 */
	private static final int REFRESH_CODE = 119;

	private TextView acceptCurrencyBalanceView;
	private TextView acceptCurrencyAvailableFundsView;
	private LinearLayout acceptCurrencyAvailableFundsContainer;
	private TextView acceptCurrencyPendingFundsView;
	private TextView acceptCurrencyCreditsFundsView;
	private TextView depositAcceptCurrencyButton;
	private TextView acceptCurrencySalesProceedsHeader;
	private TextView acceptCurrencyAvailableDesc;
	private TextView acceptCurrencyPendingDesc;
	private TextView acceptCurrencyBalanceSymbol;
	private TextView acceptCurrencyAvailableFundsSymbol;
	private TextView acceptCurrencyCreditFundsSymbol;
	private TextView acceptCurrencyPendingSymbol;
	private LinearLayout acceptCurrencyBalanceContainer;
	private LinearLayout acceptCurrencyCreditContainer;

	private CurrencyInfo currencyInfo;
	private BalanceObject mBalance;
	
	/**
	 * Both objects are saved so a recreated activity can redraw without a network call; mBalance
	 * is still null if no balance had arrived yet.
	 */
	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(BALANCE_OBJECT, mBalance);
		outState.putParcelable(CURRENCY_INFO, currencyInfo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_accept_currency_balance);

		acceptCurrencyBalanceView = (TextView) findViewById(R.id.accept_currency_available);
		acceptCurrencyAvailableFundsView = (TextView) findViewById(R.id.available_currency_payout);
		acceptCurrencyAvailableFundsContainer = (LinearLayout) findViewById(R.id.available_payout_container);
		acceptCurrencyPendingFundsView = (TextView) findViewById(R.id.pending_currency);
		acceptCurrencyCreditsFundsView = (TextView) findViewById(R.id.accept_currency_credits);
		depositAcceptCurrencyButton = (TextView) findViewById(R.id.deposit_currency_button);
		acceptCurrencyBalanceSymbol = (TextView) findViewById(R.id.balance_currency_symbol);
		acceptCurrencyAvailableFundsSymbol = (TextView) findViewById(R.id.available_currency_symbol);
		acceptCurrencyCreditFundsSymbol = (TextView) findViewById(R.id.credits_currency_symbol);
		acceptCurrencyPendingSymbol = (TextView) findViewById(R.id.pending_currency_symbol);
		acceptCurrencyCreditContainer = (LinearLayout) findViewById(R.id.credit_funds_container);
		acceptCurrencySalesProceedsHeader = (TextView) findViewById(R.id.sales_proceeds_header);
		acceptCurrencyAvailableDesc = (TextView) findViewById(R.id.currency_available_desc);
		acceptCurrencyPendingDesc = (TextView) findViewById(R.id.currency_pending_desc);
		acceptCurrencyBalanceContainer = (LinearLayout) findViewById(R.id.accept_currency_balance_container);

		// Recreated activity: a saved balance is shown at once, while a null one means nothing had
		// loaded, so it is fetched again.
		if (savedInstanceState != null) {
			mBalance = savedInstanceState.getParcelable(BALANCE_OBJECT);
	     	currencyInfo = savedInstanceState.getParcelable(CURRENCY_INFO);
	     	if (mBalance != null) {
	     		populateAcceptCurrencyFields();
	     	} else {
	     		getWallet();
	     	}
		}
		else {

			// First launch: a balance passed by the caller is drawn straight away, and any other
			// case, including no extras at all, falls back to a fetch.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey(CURRENCY_INFO)) {
					currencyInfo = extras.getParcelable(CURRENCY_INFO);
				}
				if (extras.containsKey(BALANCE_OBJECT)) {
					mBalance = extras.getParcelable(BALANCE_OBJECT);
					populateAcceptCurrencyFields();
				} else {
					getWallet();
				}
			} else {
				getWallet();
			}
		}
		// currencyInfo must be non-null here; only saved state or the CURRENCY_INFO extra sets it,
		// since getWallet fills in the balance alone.
		setTitle(getString(R.string.currency_balance, currencyInfo.getName()));
		acceptCurrencySalesProceedsHeader.setText(getString(R.string.currency_from_deposit_sales, currencyInfo.getName()));
		acceptCurrencyAvailableDesc.setText(getString(R.string.currency_available_desc, currencyInfo.getName()));
		acceptCurrencyPendingDesc.setText(getString(R.string.currency_pending_desc, currencyInfo.getName()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
			getWallet();
		}
	}

	/**
	 * Needs both mBalance and currencyInfo set. Each amount is a subunit count held as a string,
	 * divided by the currency's subunit-to-unit factor to two decimals with HALF_UP rounding:
	 * "12345" with a factor of 100 becomes 123.45, and "5" with a factor of 1000 is 0.005, which
	 * rounds to 0.01.
	 */
	private void populateAcceptCurrencyFields() {
		final BigDecimal subunitsPerUnit = new BigDecimal(currencyInfo.getSubunitToUnit());
		String availableFunds = mBalance.getBalance(currencyInfo.getIsoCode());
		String pendingFunds = mBalance.getHeldBalance(currencyInfo.getIsoCode());

		BigDecimal amount = new BigDecimal(availableFunds).divide(subunitsPerUnit, 2, RoundingMode.HALF_UP);

		acceptCurrencyAvailableFundsView.setText(amount.toString());
		acceptCurrencyAvailableFundsSymbol.setText(currencyInfo.getSymbol());
		// Tapping the available row only does something when the rounded amount is not zero; a
		// zero amount leaves the row without a listener or tappable background.
		if (amount.compareTo(BigDecimal.ZERO) != 0) {
			acceptCurrencyAvailableFundsContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog confirmDialog = new MaterialAlertDialogBuilder(AcceptCurrencyBalanceActivity.this)
							.setMessage(R.string.withdraw_flp_desc)
							.setTitle(R.string.visit_website)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									// The link is built from the configured app URL with the
									// wallet path appended.
									String dialogUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
									dialogUrl += "/wallet/flp";
									launchUri(dialogUrl);
										dialog.dismiss();
									}
								})
								.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								})
								.create();
					confirmDialog.show();
				}
			});
			acceptCurrencyAvailableFundsContainer.setBackground(getResources().getDrawable(R.drawable.layout_tappable));
		}
		BigDecimal pending = new BigDecimal(pendingFunds).divide(subunitsPerUnit, 2, RoundingMode.HALF_UP);

		acceptCurrencyPendingFundsView.setText(pending.toString());
		acceptCurrencyPendingSymbol.setText(currencyInfo.getSymbol());
		
		// Default deposit/withdraw action for every currency: a confirmation dialog that opens the
		// website's balance page; the FLP branch below replaces this listener.
		depositAcceptCurrencyButton.setText(getString(R.string.deposit_withdraw_currency, currencyInfo.getName()));
		depositAcceptCurrencyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// pop a confirmation dialog, then open the web page on confirm

				AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AcceptCurrencyBalanceActivity.this, R.style.MyAlertDialogTheme);
				builder.setTitle(getString(R.string.visit_website));
				builder.setMessage(getString(R.string.deposit_withdraw_currency_desc, currencyInfo.getName()));

				builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String dialogUrl = GFGlobal.getInstance(getApplicationContext()).getConfig().getGFAppUrl();
						dialogUrl += "/wallet/balance";
						launchUri(dialogUrl);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog confirmDialog = builder.create();
				confirmDialog.show();
			}
		});

		// Only FLP shows the account balance and credits rows, both converted with the same
		// subunit factor as above.
		if (currencyInfo.getIsoCode().equals("FLP")) {
			acceptCurrencyBalanceContainer.setVisibility(View.VISIBLE);
			BigDecimal accountBalance = new BigDecimal(mBalance.getFLPAccountBalance()).divide(subunitsPerUnit, 2, RoundingMode.HALF_UP);

			acceptCurrencyBalanceView.setText(accountBalance.toString());
			acceptCurrencyBalanceSymbol.setText(currencyInfo.getSymbol());

			acceptCurrencyCreditContainer.setVisibility(View.VISIBLE);

			BigDecimal credits = new BigDecimal(mBalance.getBonusFlpBalance()).divide(subunitsPerUnit, 2, RoundingMode.HALF_UP);

			acceptCurrencyCreditsFundsView.setText(credits.toString());
			acceptCurrencyCreditFundsSymbol.setText(currencyInfo.getSymbol());
			// For FLP, depositing happens in-app; the result comes back through onActivityResult
			// with REFRESH_CODE so the figures are refetched.
			depositAcceptCurrencyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(AcceptCurrencyBalanceActivity.this, DepositFlpActivity.class);
					startActivityForResult(intent, REFRESH_CODE);
				}
			});
		}
	}
		
	/**
	 * Fetches the current user's wallet history. On success it replaces mBalance with the parsed
	 * response data and redraws every field; on error it only dismisses the dialog, so any figures
	 * already on screen stay as they were.
	 */
	protected void getWallet() {
		String userId = GFGlobal.getInstance(getApplicationContext()).getUser().getUserId();
		final String path = "/account/" + userId + "/wallet_history";

		// The dialog stays up until one of the two callbacks below dismisses it.
		mProgressDialog.show();
		GFApi.getInstance(this).getAsyncRequest(path, new GFApi.RequestListener() {
			@Override
			public void onSuccess(ApiResponseSuccess object) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mBalance = new BalanceObject(object.getDataObject());
				populateAcceptCurrencyFields();
			}

			@Override
			public void onError(ApiResponseError error) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		});
	}
}
