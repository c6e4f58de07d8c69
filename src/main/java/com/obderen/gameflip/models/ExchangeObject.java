/*
 * Holds one exchange as delivered in an "exchanges" JSON array, built either from a JSONObject or
 * from an Android Parcel, and derives buyer and seller totals from its money fields. Integer
 * amounts are cents that the Dollar getters divide by 100, while bn-prefixed amounts stay as raw
 * strings until a CurrencyInfo turns them into BigDecimal. The JSON constructor, the Parcel
 * constructor and writeToParcel each cover the full field set, and the Parcel pair must read and
 * write in exactly the same order. Dates travel as strings in one fixed pattern through
 * parseDateTime. The display helpers choose account labels for digital delivery and fill a layout
 * with label and value rows.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.Constants;
import com.obderen.gameflip.libs.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so instances can move between Android components; CREATOR and the Parcel
 * constructor must mirror writeToParcel field by field.
 */
public class ExchangeObject implements Parcelable {

	/**
	 * Log tag used by parseExchanges when JSON parsing fails.
	 */
	private static final String TAG = "ExchangeObject";
	/**
	 * The STATUS_* strings are possible values of the status field, not JSON keys, and nothing in
	 * this class compares against them.
	 */
	public static final String STATUS = "status";
	public static final String	STATUS_PENDING = "pending";
    public static final String	STATUS_COMPLETE = "complete";
    public static final String	STATUS_SETTLED = "settled";
    public static final String	STATUS_CANCELLED = "cancelled";
    public static final String	STATUS_PENDING_CANCEL = "pending_cancel";
    public static final String	STATUS_RECEIVED = "received";
    public static final String	STATUS_RESCINDED = "rescinded";
	public static final String	STATUS_PENDING_RESCINDING = "pending_rescinding";
	public static final String	STATUS_PENDING_COMPLETION = "pending_completion";

	public static final String PRICE = "price";
	public static final String BUYER = "buyer";
	public static final String	UPDATED = "updated";
	public static final String	CREATED = "created";
    public static final String CHARGE_CURRENCY = "charge_currency";
	public static final String BN_PRICE = "bn_price";

    public static final String ID = "id";
	public static final String LISTING_ID = "listing_id";
	public static final String KIND = "kind";
    public static final String	SELLER = "seller";
    public static final String HANDLING_STATUS = "handling_status";
    /**
     * The key text is "shipping_handling" and fills shippingStatus, not handlingStatus, which has
     * its own key.
     */
    public static final String SHIPPING_STATUS = "shipping_handling";
    public static final String BUYER_RATED = "buyer_rated";
    public static final String	SELLER_RATED = "seller_rated";
    public static final String	NAME = "name";
    public static final String	DISCOUNT = "discount";
    public static final String	SHIPPING_PAID_BY = "shipping_paid_by";
    public static final String	SHIPPING_FEE = "shipping_fee";
    public static final String	COMMISSION = "commission";
    public static final String	MESSAGE = "message";
    public static final String UPC = "upc";
    public static final String CATEGORY = "category";
    public static final String	PLATFORM = "platform";
    public static final String	SHIPPING_WITHIN_DAYS = "shipping_within_days";
    public static final String SHIPPING_STATE = "shipping_from_state";
    public static final String	SHIPPING_LATE = "shipping_late";
    public static final String ESCROW_STATUS = "escrow_status";
    public static final String	ESCROW_STATUS_RECEIVED = "received";
    public static final String	ESCROW_STATUS_DELIVERED = "delivered";
    public static final String	ESCROW_STATUS_DELIVER_PENDING = "deliver_pending";
    public static final String PROCESSING_FEE = "processing_fee";
    public static final String	FOREX_FEE = "forex_fee";
    public static final String	LISTING_PARTNER_FEE = "partner_fee";
    public static final String LISTING_DIGITAL = "digital";
    public static final String LISTING_DIGITAL_FEE = "digital_fee";
    public static final String LISTING_DIGITAL_REGION = "digital_region";
    public static final String LISTING_DIGITAL_DELIVERABLE = "digital_deliverable";
    public static final String LISTING_DIGITAL_DELIVER_TO = "digital_deliver_to";
    public static final String HOLD_STATUS = "hold_status";
    /**
     * The escrow and hold value constants below are not read anywhere in this class; only
     * ESCROW_STATUS and HOLD_STATUS are used as keys.
     */
    public static final String HOLD_STATUS_BUY = "hold_buy";
    public static final String HOLD_STATUS_DISPUTE = "hold_dispute";
    public static final String HOLD_STATUS_DISPUTE_TICKET_ID = "hold_dispute_ticket_id";
	public static final String HOLD_STATUS_DISPUTE_AUTO_RESCIND = "hold_dispute_auto_rescind_after";
	public static final String HOLD_STATUS_THREEDS_CHALLENGE = "3ds_challenge";
	public static final String HOLD_STATUS_CHALLENGE = "hold_challenge";

    public static final String	DIGITAL_REGION_NONE = "none";
    public static final String	DIGITAL_DELIVERABLE_CODE = "code";
    public static final String	DIGITAL_DELIVERABLE_TRANSFER = "transfer";
    public static final String	DIGITAL_DELIVERABLE_DELIVER_TO = "deliver_to";

    public static final String	HANDLING_NEED_LABEL = "need_label";
    public static final String	HANDLING_NEED_TRACKING = "need_tracking";
    public static final String	HANDLING_SHIPPING = "shipping";
    public static final String	HANDLING_SHIPPED = "shipped";
    /**
     * These are the only shippingPaidBy values that getBuyerShippingFee and getSellerShippingFee
     * test; any other value makes both return 0.
     */
    public static final String	PAID_BUYER = "buyer";
    public static final String	PAID_SELLER = "seller";

	public static final String CHARGE_AMOUNT = "charge_amount";
	public static final String CHARGE_XRATE = "charge_xrate";
	public static final String ACCEPT_CURRENCY = "accept_currency";
	public static final String BN_DISCOUNT = "bn_discount";
	public static final String BN_PROCESSING_FEE = "bn_processing_fee";
	public static final String BN_COMMISSION = "bn_commission";
	public static final String BN_DIGITAL_FEE = "bn_digital_fee";
	public static final String BN_PARTNER_FEE = "bn_partner_fee";

	protected String id;
	protected String listingId;

	protected String kind;
	protected String buyer;
	protected String seller;
	protected String status;
	protected String shippingStatus;
	protected String handlingStatus;
	protected boolean buyerRated;
	protected boolean sellerRated;
	protected String name;
	/**
	 * Price and the other int amounts (discount, commission, the fees, shippingFee, chargeAmount)
	 * are cents, e.g. 1999 means 19.99 in the Dollar getters.
	 */
	protected int price;
	/**
	 * bn-prefixed amounts keep the raw JSON strings and are only converted through a CurrencyInfo
	 * in the getBnCurrency* totals; "" is their default.
	 */
	protected String bnPrice = "";

	protected String acceptCurrency = "";
	protected int discount;
	protected int commission;
	protected int message = 0;
	protected String upc;
	protected String category;
	protected String platform;
	private boolean digital = false;
	private int digitalFee = 0;
	private String digitalRegion = "";
	private String digitalDeliverable = "";
	private String digitalDeliverTo = "";
	/**
	 * Written to and read from the Parcel, but the JSON constructor does not set it, so after JSON
	 * parsing it keeps "" unless setDigitalCode is called.
	 */
	private String digitalCode = "";
	protected String shippingPaidBy;
	protected int shippingFee;
	protected int shippingWithinDays;
	protected String shippingState;
	private boolean shippingLate = false;
	protected String escrowStatus;
	protected int processingFee;
	protected int partnerFee;
	protected String holdStatus;

	protected int chargeAmount;
	/**
	 * The charge fields are stored as given; none of the totals in this class uses them.
	 */
	protected double chargeXRate;
	protected String chargeCurrency;

	protected String bnDiscount = "";
	protected String bnCommission = "";
	protected String bnDigitalFee = "";
	protected String bnProcessingFee = "";
	protected String bnPartnerFee = "";

	protected Date created;
	/**
	 * Null when the source had no date or the text failed to parse.
	 */
	protected Date updated;

	protected int forexFee;

	public String getId() {
		return id;
	}

	public String getListingId() {
		return listingId;
	}

	public String getKind() {
		return kind;
	}

	public String getBuyer() {
		return buyer;
	}

	public String getStatus() {
		return status;
	}

	public String getShippingStatus() {
		return shippingStatus;
	}

	public String getHandlingStatus() {
		return handlingStatus;
	}

	public boolean getBuyerRated() {
		return buyerRated;
	}

	public boolean getSellerRated() {
		return sellerRated;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getBnPrice() {
		return bnPrice;
	}

	public int getDiscount() {
		return discount;
	}

	public double getPriceDollar() {
		// Casting before dividing keeps the cents, so 1999 gives 19.99 rather than the 19 that int
		// division would give.
		return (double) price /100;
	}
	
	public String getShippingPaidBy() {
		return shippingPaidBy;
	}

	public int getShippingFee() {
		return shippingFee;
	}

	public double getShippingFeeDollar() {
		return (double) shippingFee /100;
	}


	public Date getCreated() {
		return created;
	}

	public Date getUpdated() {
		return updated;
	}

	public String getSeller() {
		return seller;
	}
	
	public int getCommission() {
		return commission;
	}

	public int getMessage () {
		return message;
	}

	public String getUpc() {
		return upc;
	}

	public String getCategory() {
		return category;
	}

	public String getPlatform() {
		return platform;
	}

	public boolean isDigital() {
		return digital;
	}

	public int getDigitalFee() {
		return digitalFee;
	}

	public int getPartnerFee() {
		return partnerFee;
	}

	public double getDigitalFeeDollar() {
		return (double) digitalFee /100;
	}

	public double getPartnerFeeDollar() {
		return (double) partnerFee /100;
	}

	public String getDigitalRegion() {
		return digitalRegion;
	}

	public String getDigitalDeliverable() {
		return digitalDeliverable;
	}

	public String getDigitalDeliverTo() {
		return digitalDeliverTo;
	}

	public String getDigitalCode() {
		return digitalCode;
	}

	public int getShippingWithinDays() {
		return shippingWithinDays;
	}

	public String getShippingState() {
		return shippingState;
	}

	public boolean isShippingLate() {
		return shippingLate;
	}

	public String getEscrowStatus() {
		return escrowStatus;
	}
	
	public int getProcessingFee() {
		return processingFee;
	}

	public int getForexFee() {
		return forexFee;
	}

	public String getHoldStatus() {
		return holdStatus;
	}

	public double getProcessingFeeDollar() {
		return (double) processingFee /100;
	}

	public double getForexFeeDollar() {
		return (double) forexFee /100;
	}

	/**
	 * Sums in int cents before widening to double, so a sum past Integer.MAX_VALUE wraps before
	 * the cast. Example: price 1000, processingFee 50, forexFee 0, shippingFee 300 paid by the
	 * buyer and discount 100 give 1000 + 50 + 0 + 300 - 100 = 1250.
	 */
	public double getBuyerOrderTotal(){
		return (double) (price + processingFee + forexFee + getBuyerShippingFee() - discount);
	}

	/**
	 * Divides the cent total by 100; the 1250 example above becomes 12.5.
	 */
	public double getBuyerOrderTotalDollar() {
		return (double) getBuyerOrderTotal() /100;
	}

	/**
	 * Subtracts only the shipping the seller pays, plus digital, partner and commission fees, from
	 * the price. With price 1000, shipping 300 paid by the buyer, no digital or partner fee and
	 * commission 80, the result is (1000 - 0 - 0 - 0 - 80) / 100 = 9.2.
	 */
	public double getSellerOrderTotalDollar() {
		return (double) (price - getSellerShippingFee() - digitalFee - partnerFee - commission) /100;
	}

	/**
	 * Adds bnProcessingFee to bnPrice and subtracts bnDiscount, each converted by ci; unlike
	 * getBuyerOrderTotal it adds no forex fee or shipping. The local price shadows the int field
	 * of the same name.
	 */
	public BigDecimal getBnCurrencyBuyerTotalOrder(CurrencyInfo ci) {
		BigDecimal price = ci.getBigDecimal(bnPrice);
		BigDecimal bnProcessingFee = ci.getBigDecimal(this.bnProcessingFee);
		BigDecimal bnDiscount = ci.getBigDecimal(this.bnDiscount);
		return price.add(bnProcessingFee).subtract(bnDiscount);
	}

	/**
	 * Subtracts bnDigitalFee, bnPartnerFee and bnCommission from bnPrice; seller shipping is not
	 * part of this total, unlike getSellerOrderTotalDollar.
	 */
	public BigDecimal getBnCurrencySellerTotalorder(CurrencyInfo ci) {
		BigDecimal price = ci.getBigDecimal(bnPrice);
		BigDecimal bnDigitalFee = ci.getBigDecimal(this.bnDigitalFee);
		BigDecimal bnPartnerFee = ci.getBigDecimal(this.bnPartnerFee);
		BigDecimal bnCommission = ci.getBigDecimal(this.bnCommission);
		return price.subtract(bnDigitalFee).subtract(bnPartnerFee).subtract(bnCommission);
	}

    /**
     * equals is called on shippingPaidBy, so it must be non-null; that holds after the JSON
     * constructor because optString returns a string rather than null.
     */
    public int getBuyerShippingFee() {
    	if (shippingPaidBy.equals(PAID_BUYER)){
    		return shippingFee;
    	}
    	return 0;
    }

    /**
     * Mirror of getBuyerShippingFee: at most one of the two returns shippingFee, and both return 0
     * when shippingPaidBy is neither "buyer" nor "seller".
     */
    public int getSellerShippingFee() {
    	if (shippingPaidBy.equals(PAID_SELLER)){
    		return shippingFee;
    	}
    	return 0;
    }

	public double getBuyerShippingFeeDollar() {
		return (double) getBuyerShippingFee() / 100;
	}

	public double getSellerShippingFeeDollar() {
		return (double) getSellerShippingFee() / 100;
	}

	public int getChargeAmount() {
		return chargeAmount;
	}

	public double getChargeXRate() {
		return chargeXRate;
	}

	public String getChargeCurrency() {
		return chargeCurrency;
	}

	public String getAcceptCurrency() {
		return acceptCurrency;
	}

	public String getBnDiscount() {
		return bnDiscount;
	}

	public String getBnCommission() {
		return bnCommission;
	}

	public String getBnDigitalFee() {
		return bnDigitalFee;
	}

	public String getBnProcessingFee() {
		return bnProcessingFee;
	}

	public String getBnPartnerFee() {
		return bnPartnerFee;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setListingId(String listingId) {
		this.listingId = listingId;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	public void setHandlingStatus(String handlingStatus) {
		this.handlingStatus = handlingStatus;
	}

	public void setBuyerRated(boolean buyerRated) {
		this.buyerRated = buyerRated;
	}

	public void setSellerRated(boolean sellerRated) {
		this.sellerRated = sellerRated;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setShippingPaidBy(String shippingPaidBy) {
		this.shippingPaidBy = shippingPaidBy;
	}

	public void setShippingFee(int shippingFee) {
		this.shippingFee = shippingFee;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setCommission(int commission) {
		this.commission = commission;
	}

	public void setPartnerFee(int partnerFee) {
		this.partnerFee = partnerFee;
	}

	public void setUpc(String upc) {
		this.upc = upc;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDigital(boolean digital) {
		this.digital = digital;
	}

	public void setDigitalFee(int digitalFee) {
		this.digitalFee = digitalFee;
	}

	public void setDigitalRegion(String digitalRegion) {
		this.digitalRegion = digitalRegion;
	}

	public void setDigitalDeliverable(String digitalDeliverable) {
		this.digitalDeliverable = digitalDeliverable;
	}

	public void setDigitalDeliverTo(String digitalDeliverTo) {
		this.digitalDeliverTo = digitalDeliverTo;
	}

	public void setDigitalCode(String digitalCode) {
		this.digitalCode = digitalCode;
	}

	public void setShippingWithinDays(int shippingWithinDays) {
		this.shippingWithinDays = shippingWithinDays;
	}

	public void setShippingState(String shippingState) {
		this.shippingState = shippingState;
	}

	public void setShippingLate(boolean shippingLate) {
		this.shippingLate = shippingLate;
	}

	public void setEscrowStatus(String escrowStatus) {
		this.escrowStatus = escrowStatus;
	}

	public void setChargeAmount(int chargeAmount) { this.chargeAmount = chargeAmount; }

	public void setChargeXRate(double chargeXRate) { this.chargeXRate = chargeXRate; }

	public void setChargeCurrency(String chargeCurrency) { this.chargeCurrency = chargeCurrency; }

	/**
	 * Leaves every field at its default: the initialized strings are "", the other strings and
	 * both dates null, numbers 0 and booleans false.
	 */
	public ExchangeObject() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
	 * field on one side only shifts every later read and corrupts the object. Booleans come back
	 * from single bytes, where any non-zero byte means true.
	 */
	ExchangeObject(Parcel in) {

		id = in.readString();
		listingId = in.readString();
		kind = in.readString();
		buyer = in.readString();
		seller = in.readString();
		status = in.readString();
		shippingStatus = in.readString();
		handlingStatus = in.readString();
		buyerRated = (in.readByte() != 0);
		sellerRated = (in.readByte() != 0);
		name = in.readString();
		price = in.readInt();
		bnPrice = in.readString();
		acceptCurrency = in.readString();

		discount = in.readInt();
		commission = in.readInt();
		message = in.readInt();
		upc = in.readString();
		category = in.readString();
		platform = in.readString();

		digital = (in.readByte() != 0);
		digitalFee = in.readInt();
		digitalRegion = in.readString();
		digitalDeliverable = in.readString();
		digitalDeliverTo = in.readString();
		digitalCode = in.readString();

		shippingPaidBy = in.readString();
		shippingFee = in.readInt();
		shippingWithinDays = in.readInt();
		shippingState = in.readString();
		shippingLate = (in.readByte() != 0);

		escrowStatus = in.readString();
		processingFee = in.readInt();
		partnerFee = in.readInt();
		forexFee = in.readInt();
		holdStatus = in.readString();

		chargeAmount = in.readInt();
		chargeXRate = in.readDouble();
		chargeCurrency = in.readString();

		bnDiscount = in.readString();
		bnProcessingFee = in.readString();
		bnDigitalFee = in.readString();
		bnCommission = in.readString();
		bnPartnerFee = in.readString();

		// Dates were written as formatted text, or "" for null, and parseDateTime turns "" back
		// into null.
		created = parseDateTime(in.readString());
		updated = parseDateTime(in.readString());

	}

	/**
	 * Every key is optional: optString gives "" for a missing key, optInt 0 and optBoolean false,
	 * so absent data never throws. Missing or unparseable dates end up null.
	 */
	public ExchangeObject(JSONObject exchangeObjectJson) {
		id = exchangeObjectJson.optString(ID);
		listingId = exchangeObjectJson.optString(LISTING_ID);
		kind = exchangeObjectJson.optString(KIND);
		buyer = exchangeObjectJson.optString(BUYER);
		seller = exchangeObjectJson.optString(SELLER);
		status = exchangeObjectJson.optString(STATUS);
		shippingStatus = exchangeObjectJson.optString(SHIPPING_STATUS);
		handlingStatus = exchangeObjectJson.optString(HANDLING_STATUS);
		buyerRated = exchangeObjectJson.optBoolean(BUYER_RATED);
		sellerRated = exchangeObjectJson.optBoolean(SELLER_RATED);
		name = exchangeObjectJson.optString(NAME);
		price = exchangeObjectJson.optInt(PRICE);
		bnPrice = exchangeObjectJson.optString(BN_PRICE);
		acceptCurrency = exchangeObjectJson.optString(ACCEPT_CURRENCY);

		discount = exchangeObjectJson.optInt(DISCOUNT);
		commission = exchangeObjectJson.optInt(COMMISSION);
		message = exchangeObjectJson.optInt(MESSAGE);
		upc = exchangeObjectJson.optString(UPC);
		category = exchangeObjectJson.optString(CATEGORY);
		platform = exchangeObjectJson.optString(PLATFORM);

		digital = exchangeObjectJson.optBoolean(LISTING_DIGITAL, false);
		digitalFee = exchangeObjectJson.optInt(LISTING_DIGITAL_FEE, 0);
		digitalRegion = exchangeObjectJson.optString(LISTING_DIGITAL_REGION);
		digitalDeliverable = exchangeObjectJson.optString(LISTING_DIGITAL_DELIVERABLE);
		digitalDeliverTo = exchangeObjectJson.optString(LISTING_DIGITAL_DELIVER_TO);

		shippingPaidBy = exchangeObjectJson.optString(SHIPPING_PAID_BY);
		shippingFee = exchangeObjectJson.optInt(SHIPPING_FEE);
		shippingWithinDays = exchangeObjectJson.optInt(SHIPPING_WITHIN_DAYS);
		shippingState = exchangeObjectJson.optString(SHIPPING_STATE);
		shippingLate = exchangeObjectJson.optBoolean(SHIPPING_LATE);

		escrowStatus = exchangeObjectJson.optString(ESCROW_STATUS);
		processingFee = exchangeObjectJson.optInt(PROCESSING_FEE, 0);
		partnerFee = exchangeObjectJson.optInt(LISTING_PARTNER_FEE, 0);
		forexFee = exchangeObjectJson.optInt(FOREX_FEE, 0);

		// The "" fallback matches the field initializers, so the bn totals always receive a
		// non-null string from this constructor.
		bnCommission = exchangeObjectJson.optString(BN_COMMISSION, "");
		bnDigitalFee = exchangeObjectJson.optString(BN_DIGITAL_FEE, "");
		bnProcessingFee = exchangeObjectJson.optString(BN_PROCESSING_FEE, "");
		bnPartnerFee = exchangeObjectJson.optString(BN_PARTNER_FEE, "");
		bnDiscount = exchangeObjectJson.optString(BN_DISCOUNT, "");

		// The explicit 0 for chargeXRate matters because optDouble without a fallback returns NaN
		// for a missing key.
		chargeAmount = exchangeObjectJson.optInt(CHARGE_AMOUNT, 0);
		chargeXRate = exchangeObjectJson.optDouble(CHARGE_XRATE, 0);
		chargeCurrency = exchangeObjectJson.optString(CHARGE_CURRENCY, "");
		holdStatus = exchangeObjectJson.optString(HOLD_STATUS);

		created = parseDateTime(exchangeObjectJson.optString(CREATED));
		updated = parseDateTime(exchangeObjectJson.optString(UPDATED));
    }

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format read back by the Parcel constructor; keep the two
		// lists in lockstep.
		dest.writeString(id);
		dest.writeString(listingId);
		dest.writeString(kind);
		dest.writeString(buyer);
		dest.writeString(seller);
		dest.writeString(status);
		dest.writeString(shippingStatus);
		dest.writeString(handlingStatus);
		// Booleans go out as one byte, 1 for true and 0 for false, matching the != 0 test on read.
		dest.writeByte((byte) (buyerRated ? 1 : 0));
		dest.writeByte((byte) (sellerRated ? 1 : 0));
		dest.writeString(name);
		dest.writeInt(price);
		dest.writeString(bnPrice);
		dest.writeString(acceptCurrency);

		dest.writeInt(discount);
		dest.writeInt(commission);
		dest.writeInt(message);
		dest.writeString(upc);
		dest.writeString(category);
		dest.writeString(platform);

		dest.writeByte((byte) (digital ? 1 : 0));
		dest.writeInt(digitalFee);
		dest.writeString(digitalRegion);
		dest.writeString(digitalDeliverable);
		dest.writeString(digitalDeliverTo);
		dest.writeString(digitalCode);

		dest.writeString(shippingPaidBy);
		dest.writeInt(shippingFee);
		dest.writeInt(shippingWithinDays);
		dest.writeString(shippingState);
		dest.writeByte((byte) (shippingLate ? 1 : 0));

		dest.writeString(escrowStatus);
		dest.writeInt(processingFee);
		dest.writeInt(partnerFee);
		dest.writeInt(forexFee);
		dest.writeString(holdStatus);

		dest.writeInt(chargeAmount);
		dest.writeDouble(chargeXRate);
		dest.writeString(chargeCurrency);

		dest.writeString(bnDiscount);
		dest.writeString(bnProcessingFee);
		dest.writeString(bnDigitalFee);
		dest.writeString(bnCommission);
		dest.writeString(bnPartnerFee);

		// write DateFormat data
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		// Same pattern and zone as parseDateTime, so a date survives the Parcel round trip to the
		// millisecond; null dates are written as "" so the reader still finds a string in that
		// slot.
		dFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));
		if (created != null) dest.writeString(dFormat.format(created));
		else dest.writeString("");

		if (updated != null) dest.writeString(dFormat.format(updated));
		else dest.writeString("");

	}
	
	/**
	 * Android requires this static CREATOR; createFromParcel delegates to the package-private
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<ExchangeObject> CREATOR = new Parcelable.Creator<ExchangeObject>() {
		@Override
		public ExchangeObject createFromParcel(Parcel in) {
			return new ExchangeObject(in);
		}

		@Override
		public ExchangeObject[] newArray(int size) {
			return new ExchangeObject[size];
		}
	};

	/**
	 * Expects an object whose "exchanges" key holds an array of exchange objects. If the key is
	 * missing, the JSONException is logged and an empty list comes back instead of an exception.
	 */
	public static List<ExchangeObject> parseExchanges(JSONObject jsonobj) {
		List<ExchangeObject> exchangesList = new ArrayList<ExchangeObject>();
		try {
			JSONArray exchangesArray;
			exchangesArray = jsonobj.getJSONArray("exchanges");

			/* Convert JSONArray of exchanges to List<ExchangeObject> exchanges */
			for (int i = 0; i < exchangesArray.length(); i++) {
				// getJSONObject throws for a non-object element, which ends the loop; entries
				// added before it stay in the returned list.
				JSONObject exchangeObjectJson = exchangesArray.getJSONObject(i);
				ExchangeObject exchangeObject = new ExchangeObject(exchangeObjectJson);
				exchangesList.add(exchangeObject);
			}
		} catch (JSONException e) {
			Log.d(TAG, e.toString(), e);
		}

		return exchangesList;
	}

	/**
	 * Accepts a four-digit year, month and day, a literal T, a time with milliseconds and a
	 * trailing literal Z. Null, empty or unparseable text gives null, and a parse failure is only
	 * printed. A new SimpleDateFormat is built per call because that class is not thread-safe.
	 */
	public Date parseDateTime(String s) {
		if (s == null || s.isEmpty()) {
			return null;
		}

		SimpleDateFormat dFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		// The Z in the pattern is only a literal, so the zone set here decides how the time is
		// read; without it the device's zone would be used.
		dFormat.setTimeZone(TimeZone.getTimeZone("Zulu"));

		try {
			return dFormat.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns "" when no UPC is set; otherwise asks the app config for the platform tied to that
	 * UPC.
	 */
	public String getPlatformByUpc(Context context) {
    	String platform = "";
    	if (Utils.notEmpty(getUpc())) {
			PlatformObject platformObject =
					GFConfig.getInstance(context).getInGamePlatformByUpc(getUpc());
			platform = platformObject.getPlatform();
		} // upc is defined
		return platform;
	}

	/**
	 * Builds the account field labels for digital delivery. Three known platforms add a fixed
	 * string resource first; then a Constants.ACCOUNT_LABELS entry for the UPC, if present, is
	 * split on the shared separator and each part appended. Only when neither step added anything
	 * is the platform looked up in the same map, and last the "unknown" entry is added, so the
	 * result always holds at least one entry.
	 */
	public static ArrayList<String> deliverToLabels(Context context, String platform,
													String upc) {
    	ArrayList<String> result = new ArrayList<>();
		boolean isLabelsFound = false;
    	// A switch on a String throws NullPointerException for null, so platform must be non-null.
    	switch (platform) {
			case "ethereum": {
				result.add(context.getString(R.string.eth_address));
				isLabelsFound = true;
				break;
			}
			case "gig": {
				result.add(context.getString(R.string.discord_username));
				isLabelsFound = true;
				break;
			}
			case "flow": {
				result.add(context.getString(R.string.blockchain_address));
				isLabelsFound = true;
				break;
			}
		}
		// UPC labels come after any platform label, so an "ethereum" listing whose UPC entry
		// splits into two parts yields three labels in that order.
		if (Utils.notEmpty(upc)) {
    		String label = Constants.ACCOUNT_LABELS.get(upc);
    		if (label != null) {
    			String[] labels = label.split(Constants.ACCOUNT_LABELS_SEPARATOR_REGEX);
    			for (String item : labels) {
    				result.add(item);
    				isLabelsFound = true;
				}
			} // userid label is defined in Constants.ACCOUNT_LABELS
		} // upc is defined
		// The platform key is only a fallback, skipped whenever the switch or the UPC lookup
		// already produced a label.
		if (isLabelsFound == false) {
    		String label = Constants.ACCOUNT_LABELS.get(platform);
    		if (Utils.notEmpty(label)) {
				result.add(label);
				isLabelsFound = true;
			}
		}
		if (isLabelsFound == false){
    		result.add(Constants.ACCOUNT_LABELS.get("unknown"));
		}
		return result;
	}

	/**
	 * Shows the delivery details as a bold label line, each followed by a selectable value line.
	 * Labels are chosen in this order: a "gig" kind first, then an NFT blockchain from the game
	 * platform config, otherwise the UPC and its platform. When digitalDeliverTo is empty it does
	 * nothing, leaving the container's visibility unchanged.
	 */
	public void populateDeliverTo(Context context,
								  LinearLayout digitalDeliverToContainer,
								  LinearLayout vertLayout, int textColor) {
    	if (Utils.notEmpty(getDigitalDeliverTo())) {
			ArrayList<String> userIDFieldsLabels = new ArrayList<>();
			String platform = "";
			String upc = null;
			// category must be non-null here. For an NFT whose platform delivery contains
			// "address", platform becomes the blockchain name, which deliverToLabels matches
			// against names such as "ethereum" or "flow".
			if (category.equals("BLOCKCHAIN_NFT")) {
				PlatformObject platformObject =
						GFGlobal.getInstance(context.getApplicationContext()).
								getConfig().getGamePlatformById(this.platform);
				if (platformObject.getDelivery().contains("address")) {
					platform = platformObject.getBlockChain();
				}
			}
			digitalDeliverToContainer.setVisibility(View.VISIBLE);
			// equals is called on kind, so it must be non-null; a "gig" kind overrides any
			// blockchain chosen above and passes no UPC.
			if (getKind().equals("gig")) {
				userIDFieldsLabels = deliverToLabels(context, "gig", null);
			} else if (Utils.notEmpty(platform)) {
				userIDFieldsLabels = deliverToLabels(context, platform, null);
			} else {
				upc = getUpc();
				platform = getPlatformByUpc(context);
				userIDFieldsLabels = deliverToLabels(context, platform, upc);
			}
			// Values are split on the same separator as the UPC labels and paired by position, so
			// label i shows value i. With three labels and two values, the third label shows an
			// empty value; values beyond the label count are not shown.
			String[] userIDs = getDigitalDeliverTo().split(Constants.ACCOUNT_LABELS_SEPARATOR_REGEX);
			int index = 0;

			// Clearing first keeps repeated calls from stacking duplicate rows.
			vertLayout.removeAllViews();
			for (String item : userIDFieldsLabels) {
				TextView tvLabel = new TextView(context);
				TextView tvText = new TextView(context);
				// The bounds check means fewer values than labels never throws.
				String id = index < userIDs.length? userIDs[index]: "";
				tvLabel.setText(item + ":");
				tvText.setText(id);

				tvLabel.setTextSize(16);
				tvText.setTextSize(16);
				tvLabel.setTextColor(textColor);
				tvText.setTextColor(textColor);
				// Value lines are indented further than labels (60 against 15 pixels of left
				// padding), so each value sits visibly under its label.
				tvLabel.setPadding(15, 15, 0, 5);
				tvText.setPadding(60, 0, 0, 15);
				tvLabel.setTypeface(null, Typeface.BOLD);
				tvText.setTextIsSelectable(true);

				vertLayout.addView(tvLabel);
				vertLayout.addView(tvText);
				index++;
			}
		}
	}

	/**
	 * Copies identity, catalog, digital and shipping fields into a new ListingItem; prices, fees,
	 * buyer and seller are not carried over. Null strings and dates are skipped, so the
	 * ListingItem keeps its own defaults for them.
	 */
	public ListingItem toListingItem() {
		ListingItem listingItem = new ListingItem();

		if (getListingId() != null) {
			listingItem.setId(getListingId());
		}

		if (getName() != null) {
			listingItem.setName(getName());
		}

		if (getKind() != null) {
			listingItem.setKind(getKind());
		}

		if (getCategory() != null) {
			listingItem.setCategory(getCategory());
		}

		if (getPlatform() != null) {
			listingItem.setPlatform(getPlatform());
		}

		if (getUpc() != null) {
			listingItem.setUpc(getUpc());
		}

		// digital is a primitive, so it is always copied.
		listingItem.setDigital(isDigital());

		if (getDigitalRegion() != null) {
			listingItem.setDigitalRegion(getDigitalRegion());
		}

		if (getDigitalDeliverable() != null) {
			listingItem.setDigitalDeliverable(getDigitalDeliverable());
		}

		if (getDigitalCode() != null) {
			listingItem.setDigitalCode(getDigitalCode());
		}

		if (getShippingPaidBy() != null) {
			listingItem.setShippingPaidBy(getShippingPaidBy());
		}

		// Negative values are skipped but 0 is copied, so a shipping fee missing from the JSON
		// becomes an explicit 0 on the ListingItem.
		if (getShippingFee() >= 0) {
			listingItem.setShippingFee(getShippingFee());
		}

		if (getShippingWithinDays() >= 0) {
			listingItem.setShippingWithinDays(getShippingWithinDays());
		}

		if (getEscrowStatus() != null) {
			listingItem.setEscrowStatus(getEscrowStatus());
		}

		if (getCreated() != null) {
			listingItem.setCreatedDateTime(getCreated());
		}

		if (getUpdated() != null) {
			listingItem.setUpdatedDateTime(getUpdated());
		}


		return listingItem;
	}

	/**
	 * True only for a digital exchange flagged late, with a positive shipping window, whose
	 * handling has not reached "shipped". Calling equals on the constant keeps a null
	 * handlingStatus from throwing. Example: digital, late, 3 days and handling "need_label" gives
	 * true.
	 */
	public boolean doNotShip() {
		return digital && shippingLate && shippingWithinDays > 0 && !HANDLING_SHIPPED.equals(handlingStatus);
	}
	
	/**
	 * Same "gig" test as populateDeliverTo, but through Utils.equals rather than calling equals on
	 * kind directly.
	 */
	public boolean isGig() {
		return Utils.equals(kind, "gig");
	}
}
