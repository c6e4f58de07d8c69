/*
 * Holds one marketplace listing and converts it between three forms: a server JSON object read by
 * the JSON constructor, an Android Parcel for passing between screens, and the JSON built by
 * objectToJSON. The Parcel constructor first runs the empty constructor so that its lists and maps
 * exist. It then reads values in exactly the order writeToParcel writes them. On top of this data
 * sit the rules that decide whether a listing may be submitted (validateContents, totalCost), the
 * icon and label that describe its delivery, and edits to the comma-separated region string and
 * the tag list. Prices and fees are integer cents throughout.
 */
package com.obderen.gameflip.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.libs.ItemTags;
import com.obderen.gameflip.libs.Utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Parcelable so a listing can travel inside an Intent. writeToParcel and the Parcel
 * constructor must match field for field and type for type. One field added to only one side
 * shifts every later read and corrupts the rest of the listing.
 */
public class ListingItem implements Parcelable {


    /**
     * Log tag used when the static parse helpers swallow a JSONException.
     */
    private static final String TAG = "ListingItem";

    /**
     * Keys of the server's listing JSON. The JSON constructor reads with them and objectToJSON
     * writes with them, so changing a value changes the wire format on both paths.
     */
    public static final String LISTING_KIND = "kind";
    public static final String LISTING_NAME = "name";
    public static final String LISTING_ID = "id";
    public static final String LISTING_OWNER = "owner";
    public static final String LISTING_DESCRIPTION = "description";
    public static final String LISTING_PRICE = "price";
    public static final String LISTING_BN_PRICE = "bn_price";
    public static final String LISTING_PKG_TIER1 = "pkg_tier1";
    public static final String LISTING_PKG_TIER2 = "pkg_tier2";
    public static final String LISTING_PKG_TIER3 = "pkg_tier3";
    public static final String LISTING_GIG_COMPLETED_COUNT = "gig_completed_count";
    public static final String LISTING_GIG_NOT_COMPLETED_COUNT = "gig_notcompleted_count";
    public static final String LISTING_ACCEPT_CURRENCY = "accept_currency";
    public static final String LISTING_COMMISSION = "commission";
    public static final String LISTING_CATEGORY = "category";
    public static final String LISTING_PLATFORM = "platform";
    public static final String LISTING_CONDITION = "condition";
    public static final String LISTING_UPC = "upc";
    public static final String LISTING_SKU = "sku";
    public static final String LISTING_COMMENT = "comment";
    public static final String LISTING_VISIBILITY = "visibility";
    public static final String LISTING_STATUS = "status";
    public static final String LISTING_QTY_AVAILABLE = "qty_avail";
    public static final String LISTING_QTY_SOLD = "qty_sold";
    public static final String LISTING_SALE_PENDING = "sale_pending";
    public static final String LISTING_COVER_PHOTO = "cover_photo";
    public static final String LISTING_SHIPPING_FROM_STATE = "shipping_from_state";
    public static final String LISTING_SHIPPING_FEE = "shipping_fee";
    public static final String LISTING_SHIPPING_WITHIN_DAYS = "shipping_within_days";
    public static final String LISTING_SHIPPING_PAID_BY = "shipping_paid_by";
    public static final String LISTING_SHIPPING_PREDEFINED_PACKAGE = "shipping_predefined_package";
    public static final String LISTING_EXPIRE_IN_DAYS = "expire_in_days";
    public static final String LISTING_GENRE = "genre";
    public static final String LISTING_VERSION = "version";
    public static final String LISTING_CREATED_TIME = "created";
    public static final String LISTING_UPDATED_TIME = "updated";
    public static final String LISTING_EXPIRATION_TIME = "expiration";
    public static final String LISTING_MEDIA = "media";
    public static final String LISTING_PHOTO = "photo";
    public static final String LISTING_MANAGE_URL = "manage_url";
    public static final String LISTING_VIEW_URL = "view_url";
    public static final String LISTING_DIGITAL = "digital";
    public static final String LISTING_DIGITAL_FEE = "digital_fee";
    public static final String LISTING_DIGITAL_REGION = "digital_region";
    public static final String LISTING_DIGITAL_DELIVERABLE = "digital_deliverable";
    /**
     * Holds a digital deliverable value, not a JSON key. getDeliveryIcon compares
     * digitalDeliverable against it to pick the bot-trade icon.
     */
    public static final String LISTING_DIGITAL_CONTRACT = "contract";
    public static final String LISTING_DISPLAY_ORDER = "display_order";
    public static final String LISTING_BN_COMMISSION = "bn_commission";
    public static final String LISTING_BN_DIGITAL_FEE = "bn_digital_fee";
    public static final String LISTING_PARTNER_FEE = "partner_fee";
    public static final String LISTING_BN_PARTNER_FEE = "bn_partner_fee";
    public static final String LISTING_ESCROW_STATUS = "escrow_status";
    public static final String LISTING_STEAM_PROPERTIES = "steam_properties";
    public static final String LISTING_NFT_METADATA = "nft_metadata";
    /**
     * Seller keys are read from the same listing object as the LISTING_ keys, even though they
     * lack the prefix.
     */
    public static final String SELLER_SCORE = "seller_score";
    public static final String SELLER_RATINGS = "seller_ratings";
    public static final String SELLER_ONLINE_UNTIL = "seller_online_until";
    public static final String LISTING_MAX_PER_USER = "max_per_user";
    /**
     * Shares the value "genre" with LISTING_GENRE, so both constants name one key. The JSON
     * constructor reads that key as an array.
     */
    public static final String LISTING_GENRE_LIST = "genre";
    public static final String LISTING_TAGS = "tags";
    public static final String LISTING_START_DATE = "start_date";
    public static final String LISTING_END_DATE = "end_date";
    public static final String LISTING_COLLECTIBLE_ITEM_ID = "collectible_item_id";

    /**
     * Values of the kind field. isGig, isItem and isDrop each compare kind against a single value,
     * so a kind equal to LISTING_KIND_ANY makes all three of them return false.
     */
    public static final String LISTING_KIND_ITEM = "item";
    public static final String LISTING_KIND_ANY = "item,gig";
    public static final String LISTING_KIND_GIG = "gig";
    public static final String LISTING_KIND_DROP = "drop";

    public static final String LISTING_TYPE_PHYSICAL = "physical";
    public static final String LISTING_TYPE_DIGITAL = "digital";

    /**
     * Condition values. validateContents only requires that condition is non-empty for physical
     * listings; it does not check it against this set.
     */
    public static final String CONDITION_NEW = "new";
    public static final String CONDITION_LIKE_NEW = "like new";
    public static final String CONDITION_GOOD = "good";
    public static final String CONDITION_FAIR = "fair";
    public static final String CONDITION_POOR = "poor";

    /**
     * Status values. parseMyListings drops STATUS_SOLD, while parseDisplayListings keeps only
     * STATUS_ON_SALE and STATUS_SOLD.
     */
    public static final String STATUS_DRAFT = "draft";
    public static final String STATUS_ON_SALE = "onsale";
    public static final String STATUS_READY = "ready";
    public static final String STATUS_EXPIRED = "expired";
    public static final String STATUS_SOLD = "sold";
    public static final String STATUS_SALE_PENDING = "sale_pending";

    public static final String VISIBILITY_PUBLIC = "public";
    public static final String VISIBILITY_UNLISTED = "unlisted";

    /**
     * Currency codes for acceptCurrency. isFlpAccepted is true for FLP or BOTH.
     */
    public static final String LISTING_CURRENCY_USD = "USD";
    public static final String LISTING_CURRENCY_FLP = "FLP";
    public static final String LISTING_CURRENCY_BOTH = "BOTH";
    public static final String LISTING_CURRENCY_USDT = "USDT";
    public static final String LISTING_CURRENCY_USDC = "USDC";

    public static final String SHIPPING_PACKAGE_NONE = "None";
    public static final String SHIPPING_PACKAGE_LETTER = "Letter";
    public static final String SHIPPING_PACKAGE_PARCEL = "Parcel";

    /**
     * getRegionIcon compares digitalRegion with this value ignoring case, so "NONE" and "none"
     * both count as unrestricted.
     */
    public static final String DIGITAL_REGION_NONE = "none";

    /**
     * Digital deliverable values. CODE drives isDigitalDeliveryCode, isSteamBotDeliverable,
     * canHaveQuantity and several delivery icons.
     */
    public static final String DIGITAL_DELIVERABLE_TRANSFER = "transfer";
    public static final String DIGITAL_DELIVERABLE_CODE = "code";
    public static final String DIGITAL_DELIVERABLE_ADDRESS = "address";
    public static final String DIGITAL_DELIVERABLE_ESCROW = "escrow";

    public static final String BLOCKCHAIN_FLOW = "flow";
    public static final String BLOCKCHAIN_ETHEREUM = "ethereum";
    public static final String BLOCKCHAIN_WAX = "wax";

    public static final int BOT_TRADE_DEFAULT_EXPIRE = 365;

    /**
     * Escrow states. validateContents accepts a bot-deliverable listing only in RECEIVED or
     * TRADE_HOLD. isDeletable refuses RECEIVED, RETURN_PENDING and TRADE_HOLD. getDeliveryIcon
     * treats any non-empty escrowStatus on a digital listing as a bot trade.
     */
    public static final String ESCROW_STATUS_START = "start";
    public static final String ESCROW_STATUS_RECEIVE_PENDING = "receive_pending";
    public static final String ESCROW_STATUS_RECEIVED = "received";
    public static final String ESCROW_STATUS_DELIVER_PENDING = "deliver_pending";
    public static final String ESCROW_STATUS_DELIVERED = "delivered";
    public static final String ESCROW_STATUS_TRADE_HOLD = "trade_hold";
    public static final String ESCROW_STATUS_RETURN_PENDING = "return_pending";
    public static final String ESCROW_STATUS_RETURNED = "returned";


    /**
     * String fields start as empty strings rather than null, so validateContents, totalCost and
     * the icon methods can call isEmpty and equals on them directly.
     */
    private String kind = "";
    private String name = "";   // Title of the listing
    private String id = "";
    private String owner = ""; // userid
    private String description = "";
    private int price = 0; // In cents
    /**
     * A non-empty bnPrice makes validateContents skip the MINIMUM_PRICE to MAXIMUM_PRICE range
     * check on the integer price.
     */
    private String bnPrice = "";
    private String acceptCurrency = "";
    private int commission = 0;
    private String category = "";
    private String imageURL = "";
    private String platform = "";
    private String condition = ""; // like new, good, etc
    private String upc = "";
    private String sku = "";
    private int comment = 0;
    private String visibility = "";
    private String status = "";
    /**
     * -1 marks an unknown quantity. The JSON constructor uses the same -1 fallback when qty_avail
     * or qty_sold is absent.
     */
    private int qtyAvail = -1;
    private int qtySold = -1;
    private boolean salePending = false;
    private String coverPhoto = "";
    private String shippingState = "";
    /**
     * -1 marks an unset fee. totalCost subtracts it only when it is above 0. getDeliveryIcon
     * counts a buyer-paid fee as free only when it is exactly 0, so -1 with buyer-paid shows the
     * paid truck.
     */
    private int shippingFee = -1;
    /**
     * -1 means unset. A value of 0 carries meaning: it gives the instant icons, it is required by
     * isSteamBotDeliverable, and validateContents rejects it for physical listings.
     */
    private int shippingWithinDays = -1;
    private String shippingPaidBy = "";
    private String shippingPackageType = "";
    /**
     * Stays 0 until set. validateContents rejects any listing whose expireInDays is 0.
     */
    private int expireInDays = 0;
    private boolean digital = false;
    private int digitalFee = 0;
    private String digitalRegion = "";
    private String digitalDeliverable = "";
    private String digitalCode = "";
    private String bnCommission = "";
    private String bnDigitalFee = "";
    private String bnPartnerFee = "";
    private int partnerFee = 0;
    private String escrowStatus = "";

    /**
     * Defaults to "0" here. The JSON constructor overwrites it with whatever optString returns for
     * the version key.
     */
    private String version = "0";

    /**
     * Null when not known. objectToJSON omits the key for any null date instead of writing an
     * empty value.
     */
    private Date created = null;
    private Date updated = null;
    private Date expiration = null;

    /**
     * The empty constructor creates a blank SteamPropertiesObject. The JSON constructor sets one
     * only when the key is present, otherwise this stays null. nftMetadata starts null in both.
     */
    private SteamPropertiesObject steamProperties;
    private NftMetadata nftMetadata;
    private List<String> tags;
    /**
     * Photos and media are keyed by id. addPhotoObject and addMediaObject use getId() as the key,
     * and the JSON constructor uses the JSON member name. getCoverPhoto and getCoverMedia look up
     * coverPhoto in these maps.
     */
    private HashMap<String, PhotoObject> photoObjectMap;
    private HashMap<String, MediaObject> mediaObjectMap;
    private List<String> genreList;
    /**
     * Computed locally by calcPercentOff. Neither the JSON nor the Parcel form carries it, so a
     * listing rebuilt from either starts at 0.
     */
    private int percentOff;

    /**
     * Null when the tier is absent. getPackageTiers collects only the non-null ones, in tier
     * order.
     */
    private PackageTierObject packageTier1;
    private PackageTierObject packageTier2;
    private PackageTierObject packageTier3;

    private int gigCompletedCount = 0;
    private int gigNotCompletedCount = 0;
    private double sellerScore = 0D;
    private int sellerRatings = 0;
    private Date sellerOnlineUntil = null;

    private String collectibleItemId = "";
    /**
     * Starts at 0 in the empty instance. The JSON constructor falls back to -1 when max_per_user
     * is absent.
     */
    private int maxItemPerUser = 0;
    private Date startDate = null;
    private Date endDate = null;


    // price between these two values
    public static final int MINIMUM_PRICE = 75;
    /**
     * Both bounds are cents, so the allowed range is 0.75 to 2500.00 dollars, with 2500 * 100 =
     * 250000.
     */
    public static final int MAXIMUM_PRICE = 2500 * 100;

    /**
     * Returns false at the first failing group. First come the required text fields, a
     * non-negative totalCost, a non-zero expireInDays, and the price range unless bnPrice is set.
     * Digital listings then need a deliverable, plus a region when displayDigitalRegion is true.
     * Bot-deliverable listings need their escrow state. Example: price 1000 with commission 200
     * and seller-paid shipping 900 gives totalCost -100, so the listing fails. ctx is used only
     * for the config lookup inside isSteamBotDeliverable.
     */
    public boolean validateContents(Context ctx) {
        if (kind.isEmpty() || name.isEmpty() || id.isEmpty() || description.isEmpty()
                || category.isEmpty() || totalCost() < 0 || expireInDays == 0
                || (Utils.isEmpty(bnPrice) && (price < MINIMUM_PRICE || price > MAXIMUM_PRICE))) {
            return false;
        } else if (digital
                && ((displayDigitalRegion() && digitalRegion.isEmpty())
                || digitalDeliverable.isEmpty())) {
            return false;
        } else if (isSteamBotDeliverable(ctx) && !(escrowStatus.equals(ESCROW_STATUS_RECEIVED) || escrowStatus.equals(ESCROW_STATUS_TRADE_HOLD))) {
            // Bot-delivered listings need the item received in escrow first
            return false;
        } else {
            // Digital listings pass here without condition or shipping fields. For physical ones,
            // an unset shippingWithinDays of -1 still satisfies the != 0 test.
            return isDigital()
                    || (!condition.isEmpty() && shippingWithinDays != 0 && !shippingPaidBy.isEmpty());
        }
    }

    public boolean isDigitalDeliveryCode() {
        return getDigitalDeliverable().equals(ListingItem.DIGITAL_DELIVERABLE_CODE);
    }

    /**
     *  isSteamBotDeliverable
     *  Infer if this is Steam and requires third party to receive item.
     */
    public boolean isSteamBotDeliverable(Context ctx) {
        // The category is looked up in the global config, then upc is used as the platform id
        // inside it. Only that platform's isEscrow flag can set isEscrowItem. An unknown category,
        // an empty upc or an unknown platform leaves it false.
        boolean isEscrowItem = false;
        CategoryObject cat = GFGlobal.getInstance(ctx).getConfig().getCategory(this.category);
        if (cat != null) {
            if (Utils.notEmpty(upc)) {
                PlatformObject p = cat.getPlatformById(upc);
                if (p != null) {
                    isEscrowItem = p.isEscrow();
                }
            }
        }

        // All three conditions must hold. Example: an escrow platform with deliverable "code" but
        // shippingWithinDays 2 returns false, because the delivery is not instant.
        return isEscrowItem &&
                digitalDeliverable.equals(ListingItem.DIGITAL_DELIVERABLE_CODE) &&
                shippingWithinDays == 0;
    }

    /**
     * Quantity is allowed only when the listing is neither a code deliverable nor bot-delivered.
     * Both checks read digitalDeliverable as it is now, so changing it changes the answer.
     */
    public boolean canHaveQuantity(Context ctx) {
        return !isDigitalDeliveryCode() && !isSteamBotDeliverable(ctx);
    }

    /**
     * False while the item sits with escrow (received, awaiting return, or on trade hold). Any
     * other status, including the empty string, allows deletion.
     */
    public boolean isDeletable() {
        return !escrowStatus.equals(ListingItem.ESCROW_STATUS_RECEIVED) &&
                !escrowStatus.equals(ListingItem.ESCROW_STATUS_RETURN_PENDING) &&
                !escrowStatus.equals(ListingItem.ESCROW_STATUS_TRADE_HOLD);
    }

    /**
     * Net amount in cents left after seller-side deductions. Each deduction applies only when
     * above 0, so -1 placeholders never add money. Example: price 2000, seller-paid shipping 500,
     * commission 200, partnerFee 100, non-digital gives 2000 - 500 - 200 - 100 = 1200. A
     * buyer-paid shipping fee is not subtracted.
     */
    public int totalCost() {
        int totalCost = price;
        if (shippingPaidBy.equals("seller") && shippingFee > 0) {
            totalCost = totalCost - shippingFee;
        }
        if (commission > 0) {
            totalCost = totalCost - commission;
        }
        if (digital && digitalFee > 0) {
            totalCost = totalCost - digitalFee;
        }
        if (partnerFee > 0) {
            totalCost -= partnerFee;
        }
        return totalCost;
    }

    // for intent passing, DO NOT FORGET TO ADD NEW FIELDS INTO writeToParcel
    public static final Parcelable.Creator<ListingItem> CREATOR = new Parcelable.Creator<ListingItem>() {
        @Override
        public ListingItem createFromParcel(Parcel in) {
            return new ListingItem(in);
        }

        @Override
        public ListingItem[] newArray(int size) {
            return new ListingItem[size];
        }
    };

    /**
     * True only for the exact category "DIGITAL_INGAME" together with the exact platform "steam";
     * the comparisons are case-sensitive.
     */
    public boolean isSteamDigital() {
        return this.category.equals("DIGITAL_INGAME") &&
                this.platform.equals("steam");
    }

    /**
     * The region applies to digital listings other than Steam in-game items and the
     * "BLOCKCHAIN_NFT" category. validateContents requires a region only when this returns true.
     */
    public boolean displayDigitalRegion() {
        return isDigital() && 
        !isSteamDigital() &&
        !this.category.equals("BLOCKCHAIN_NFT");
    }

    // for intent passing
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Insert a new field at
        // the same position on both sides.
        dest.writeString(kind);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(owner);
        dest.writeString(description);
        dest.writeInt(price);
        dest.writeString(bnPrice);
        // writeParcelable also records null, so tiers that are null survive the round trip as
        // null.
        dest.writeParcelable(packageTier1, flags);
        dest.writeParcelable(packageTier2, flags);
        dest.writeParcelable(packageTier3, flags);
        dest.writeInt(gigCompletedCount);
        dest.writeInt(gigNotCompletedCount);
        dest.writeString(acceptCurrency);
        dest.writeInt(commission);
        dest.writeString(category);
        dest.writeString(imageURL);
        dest.writeString(platform);
        dest.writeString(condition);
        dest.writeString(upc);
        dest.writeString(sku);
        dest.writeInt(comment);
        dest.writeString(visibility);
        dest.writeString(status);
        dest.writeInt(qtyAvail);
        dest.writeInt(qtySold);
        // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (salePending ? 1 : 0));
        dest.writeString(coverPhoto);
        dest.writeString(shippingState);
        dest.writeInt(shippingFee);
        dest.writeInt(shippingWithinDays);
        dest.writeString(shippingPaidBy);
        dest.writeString(shippingPackageType);
        dest.writeInt(expireInDays);
        dest.writeByte((byte) (digital ? 1 : 0));
        dest.writeInt(digitalFee);
        dest.writeString(digitalRegion);
        dest.writeString(digitalDeliverable);
        dest.writeString(digitalCode);
        dest.writeString(bnCommission);
        dest.writeString(bnDigitalFee);
        dest.writeString(bnPartnerFee);
        dest.writeInt(partnerFee);
        dest.writeString(escrowStatus);
        dest.writeParcelable(steamProperties, flags);
        dest.writeParcelable(nftMetadata, flags);
        // tags and genreList are written as string lists. The reader fills the lists that the
        // empty constructor created.
        dest.writeStringList(tags);

        // Each map is written as its size followed by that many key and value pairs. The reader
        // loops the same count, so the size must match the entries written.
        dest.writeInt(photoObjectMap.size());
        for (Map.Entry<String, PhotoObject> entry : photoObjectMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }

        dest.writeInt(mediaObjectMap.size());
        for (Map.Entry<String, MediaObject> entry : mediaObjectMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }

        dest.writeStringList(genreList);
        dest.writeString(version);

        // Dates travel as strings through Utils.formatDateToString and come back through
        // Utils.parseDateTime, so those two helpers must agree on the format.
        dest.writeString(Utils.formatDateToString(created));
        dest.writeString(Utils.formatDateToString(updated));
        dest.writeString(Utils.formatDateToString(expiration));

        // sellerRatings goes before sellerScore here and is read back in that same order.
        dest.writeInt(sellerRatings);
        dest.writeDouble(sellerScore);
        dest.writeString(Utils.formatDateToString(sellerOnlineUntil));

        dest.writeString(collectibleItemId);
        dest.writeInt(maxItemPerUser);
        dest.writeString(Utils.formatDateToString(startDate));
        dest.writeString(Utils.formatDateToString(endDate));
    }

    /* Empty Instance */
    public ListingItem() {
        // Every String is set to "" and every list and map is created, so code that reads or
        // appends to them does not meet null. The Parcel constructor relies on this before it
        // reads.
        this.kind = "";
        this.name = "";
        this.id = "";
        this.owner = ""; // userID
        this.description = "";
        this.price = 0;
        this.bnPrice = "";
        this.acceptCurrency = "";
        this.commission = 0;
        this.category = "";
        this.imageURL = "";
        this.platform = "";
        this.condition = "";
        this.upc = "";
        this.sku = "";
        this.comment = 0;
        this.visibility = "";
        this.status = "";
        // -1 for quantity, shipping fee and shipping days marks the value as unset, matching the
        // JSON fallbacks.
        this.qtyAvail = -1;
        this.qtySold = -1;
        this.salePending = false;
        this.coverPhoto = "";
        this.shippingState = "";
        this.shippingFee = -1;
        this.shippingWithinDays = -1;
        this.shippingPaidBy = "";
        this.expireInDays = 0;
        this.shippingPackageType = "";
        this.digital = false;
        this.digitalFee = 0;
        this.digitalRegion = "";
        this.digitalDeliverable = "";
        this.digitalCode = "";
        this.bnCommission = "";
        this.bnDigitalFee = "";
        this.bnPartnerFee = "";
        this.partnerFee = 0;
        this.escrowStatus = "";
        this.version = "0";

        this.created = null;
        this.updated = null;
        this.expiration = null;

        this.percentOff = 0;

        this.gigCompletedCount = 0;
        this.gigNotCompletedCount = 0;
        this.sellerScore = 0D;
        this.sellerRatings = 0;
        this.sellerOnlineUntil = null;

        this.collectibleItemId = "";
        this.maxItemPerUser = 0;
        this.startDate = null;
        this.endDate = null;

        this.nftMetadata = null;


        // These empty maps and lists are the targets that the Parcel constructor fills with
        // readStringList and put.
        photoObjectMap = new HashMap<String, PhotoObject>();
        mediaObjectMap = new HashMap<String, MediaObject>();

        this.genreList = new ArrayList<String>();

        // A blank SteamPropertiesObject rather than null, while nftMetadata and the three package
        // tiers stay null.
        this.steamProperties = new SteamPropertiesObject();
        this.tags = new ArrayList<String>();
    }

    //JSON Object put into ListingItem
    public ListingItem(JSONObject jsonObj) {

        // Missing string keys give optString's empty string and missing int keys give optInt's 0,
        // unless a fallback is passed. imageURL and digitalCode are not read here and keep their
        // field defaults.
        this.kind = jsonObj.optString(LISTING_KIND);
        this.name = jsonObj.optString(LISTING_NAME);
        this.id = jsonObj.optString(LISTING_ID);
        this.owner = jsonObj.optString(LISTING_OWNER); // userID
        this.description = jsonObj.optString(LISTING_DESCRIPTION);
        this.price = jsonObj.optInt(LISTING_PRICE);
        this.bnPrice = jsonObj.optString(LISTING_BN_PRICE);
        this.acceptCurrency = jsonObj.optString(LISTING_ACCEPT_CURRENCY);
        this.commission = jsonObj.optInt(LISTING_COMMISSION);
        this.category = jsonObj.optString(LISTING_CATEGORY);

        this.platform = jsonObj.optString(LISTING_PLATFORM);
        this.condition = jsonObj.optString(LISTING_CONDITION);
        this.upc = jsonObj.optString(LISTING_UPC);
        this.sku = jsonObj.optString(LISTING_SKU);
        this.comment = jsonObj.optInt(LISTING_COMMENT, 0);
        this.visibility = jsonObj.optString(LISTING_VISIBILITY);
        this.status = jsonObj.optString(LISTING_STATUS);
        // Explicit -1 fallbacks keep "absent" apart from a real 0 for quantities and shipping.
        this.qtyAvail = jsonObj.optInt(LISTING_QTY_AVAILABLE, -1);
        this.qtySold = jsonObj.optInt(LISTING_QTY_SOLD, -1);
        this.salePending = jsonObj.optBoolean(LISTING_SALE_PENDING, false);
        this.coverPhoto = jsonObj.optString(LISTING_COVER_PHOTO);
        this.shippingState = jsonObj.optString(LISTING_SHIPPING_FROM_STATE);
        this.shippingFee = jsonObj.optInt(LISTING_SHIPPING_FEE, -1);
        this.shippingWithinDays = jsonObj.optInt(LISTING_SHIPPING_WITHIN_DAYS, -1);
        this.shippingPaidBy = jsonObj.optString(LISTING_SHIPPING_PAID_BY);
        this.shippingPackageType = jsonObj.optString(LISTING_SHIPPING_PREDEFINED_PACKAGE);
        this.expireInDays = jsonObj.optInt(LISTING_EXPIRE_IN_DAYS);
        this.digital = jsonObj.optBoolean(LISTING_DIGITAL, false);
        this.digitalFee = jsonObj.optInt(LISTING_DIGITAL_FEE, 0);
        this.digitalRegion = jsonObj.optString(LISTING_DIGITAL_REGION);
        this.digitalDeliverable = jsonObj.optString(LISTING_DIGITAL_DELIVERABLE);
        this.bnCommission = jsonObj.optString(LISTING_BN_COMMISSION);
        this.bnDigitalFee = jsonObj.optString(LISTING_BN_DIGITAL_FEE);
        this.bnPartnerFee = jsonObj.optString(LISTING_BN_PARTNER_FEE);
        this.partnerFee = jsonObj.optInt(LISTING_PARTNER_FEE);
        this.escrowStatus = jsonObj.optString(LISTING_ESCROW_STATUS);
        // Created before the try block below, so these stay empty rather than null when the JSON
        // lacks photos, media, genres or tags.
        this.photoObjectMap = new HashMap<String, PhotoObject>();
        this.mediaObjectMap = new HashMap<String, MediaObject>();
        this.genreList = new ArrayList<String>();

        this.tags = new ArrayList<String>();


        this.created = Utils.parseDateTime(jsonObj.optString(LISTING_CREATED_TIME));
        this.updated = Utils.parseDateTime(jsonObj.optString(LISTING_UPDATED_TIME));
        this.expiration = Utils.parseDateTime(jsonObj.optString(LISTING_EXPIRATION_TIME));

        this.sellerRatings = jsonObj.optInt(SELLER_RATINGS);
        // getDouble throws when the key is missing or not numeric. The catch turns either case
        // into a score of 0.
        try {
            this.sellerScore = jsonObj.getDouble(SELLER_SCORE);
        } catch (JSONException e) {
            this.sellerScore = 0D;
        }
        this.sellerOnlineUntil = Utils.parseDateTime(jsonObj.optString(SELLER_ONLINE_UNTIL));
        // Each tier is built only when its key holds an object. The second argument numbers it
        // "1", "2" or "3".
        JSONObject packageTier1 = jsonObj.optJSONObject(LISTING_PKG_TIER1);
        if ( packageTier1 != null) {
            this.packageTier1 = new PackageTierObject(packageTier1, "1");
        }

        JSONObject packageTier2 = jsonObj.optJSONObject(LISTING_PKG_TIER2);
        if ( packageTier2 != null) {
            this.packageTier2 = new PackageTierObject(packageTier2, "2");
        }

        JSONObject packageTier3 = jsonObj.optJSONObject(LISTING_PKG_TIER3);
        if ( packageTier3 != null) {
            this.packageTier3 = new PackageTierObject(packageTier3, "3");
        }

        this.gigCompletedCount = jsonObj.optInt(LISTING_GIG_COMPLETED_COUNT);
        this.gigNotCompletedCount = jsonObj.optInt(LISTING_GIG_NOT_COMPLETED_COUNT);

        this.collectibleItemId = jsonObj.optString(LISTING_COLLECTIBLE_ITEM_ID);
        // Falls back to -1 here, while the empty constructor uses 0.
        this.maxItemPerUser = jsonObj.optInt(LISTING_MAX_PER_USER, -1);
        this.startDate = Utils.parseDateTime(jsonObj.optString(LISTING_START_DATE));
        this.endDate = Utils.parseDateTime(jsonObj.optString(LISTING_END_DATE));

        JSONObject prop = jsonObj.optJSONObject(LISTING_STEAM_PROPERTIES);
        if (prop != null) {
            this.steamProperties = new SteamPropertiesObject(prop);
        } 
        JSONObject nftProp = jsonObj.optJSONObject(LISTING_NFT_METADATA);
        if (nftProp != null) {
            this.nftMetadata = new NftMetadata(nftProp);
        } 
        
        // One try covers all four collections. A JSONException stops the block where it happened,
        // leaving later collections empty and printing the stack trace. version is read after the
        // block in either case.
        try {
            JSONObject photo= jsonObj.optJSONObject(LISTING_PHOTO);
            if (photo != null) {
                Iterator<String> iterator = photo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Only object-valued members become PhotoObjects. Members with other values
                    // are skipped, so the map can hold fewer entries than the JSON has keys.
                    if (photo.get(key) instanceof JSONObject) {
                        this.photoObjectMap.put(key, new PhotoObject(photo.getJSONObject(key), key));
                    }
                }
            }
            JSONObject media= jsonObj.optJSONObject(LISTING_MEDIA);
            if (media != null) {
                Iterator<String> iterator = media.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (media.get(key) instanceof JSONObject) {
                        this.mediaObjectMap.put(key, new MediaObject(media.getJSONObject(key), key));
                    }
                }
            }
            // Array elements are read with optString, so each element is kept in string form.
            JSONArray genre = jsonObj.optJSONArray(LISTING_GENRE);
            if (genre != null) {
                for (int idx = 0; idx < genre.length(); idx++) {
                    String genreTitle = genre.optString(idx);
                    this.genreList.add(genreTitle);
                }
            }
            JSONArray tags = jsonObj.optJSONArray(LISTING_TAGS);
            if (tags != null) {
                for (int idx = 0; idx < tags.length(); idx++) {
                    String tagName = tags.optString(idx);
                    this.tags.add(tagName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.version = jsonObj.optString(LISTING_VERSION);
    }


    // for parsing Intent
    ListingItem(Parcel in) {
        // Runs the empty constructor first so that tags, genreList and both maps exist before the
        // reads below fill them.
        this();
        kind = in.readString();
        name = in.readString();
        id = in.readString();
        owner = in.readString();
        description = in.readString();
        price = in.readInt();
        bnPrice = in.readString();
        // Each nested Parcelable is read with its own class loader, in the same order
        // writeToParcel wrote them.
        packageTier1 = in.readParcelable(PackageTierObject.class.getClassLoader());
        packageTier2 = in.readParcelable(PackageTierObject.class.getClassLoader());
        packageTier3 = in.readParcelable(PackageTierObject.class.getClassLoader());
        gigCompletedCount = in.readInt();
        gigNotCompletedCount = in.readInt();
        acceptCurrency = in.readString();
        commission = in.readInt();
        category = in.readString();
        imageURL = in.readString();
        platform = in.readString();
        condition = in.readString();
        upc = in.readString();
        sku = in.readString();
        comment = in.readInt();
        visibility = in.readString();
        status = in.readString();
        qtyAvail = in.readInt();
        qtySold = in.readInt();
        salePending = in.readByte() != 0;
        coverPhoto = in.readString();
        shippingState = in.readString();
        shippingFee = in.readInt();
        shippingWithinDays = in.readInt();
        shippingPaidBy = in.readString();
        shippingPackageType = in.readString();
        expireInDays = in.readInt();
        digital = in.readByte() != 0;
        digitalFee = in.readInt();
        digitalRegion = in.readString();
        digitalDeliverable = in.readString();
        digitalCode = in.readString();
        bnCommission = in.readString();
        bnDigitalFee = in.readString();
        bnPartnerFee = in.readString();
        partnerFee = in.readInt();
        escrowStatus = in.readString();
        steamProperties  = in.readParcelable(SteamPropertiesObject.class.getClassLoader());
        nftMetadata  = in.readParcelable(NftMetadata.class.getClassLoader());
        // readStringList fills the existing list that the empty constructor created.
        in.readStringList(tags);

        // Reads the count written by writeToParcel, then exactly that many key and photo pairs.
        // The media map follows in the same form.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
             String key = in.readString();
             PhotoObject value = in.readParcelable(PhotoObject.class.getClassLoader());
            photoObjectMap.put(key, value);
        }

        size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            MediaObject value = in.readParcelable(MediaObject.class.getClassLoader());
            mediaObjectMap.put(key, value);
        }

        in.readStringList(genreList);
        version = in.readString();
        // Dates are parsed back from the strings that formatDateToString produced.
        created = Utils.parseDateTime(in.readString());
        updated = Utils.parseDateTime(in.readString());
        expiration = Utils.parseDateTime(in.readString());
        sellerRatings = in.readInt();
        sellerScore = in.readDouble();
        sellerOnlineUntil = Utils.parseDateTime(in.readString());
        collectibleItemId = in.readString();
        maxItemPerUser = in.readInt();
        startDate = Utils.parseDateTime(in.readString());
        endDate = Utils.parseDateTime(in.readString());
    }


    /* Parses own listings, skipping sold ones */
    public static List<ListingItem> parseMyListings(JSONArray jsonArray) {
        // Each element is parsed in array order and sold listings are skipped. If getJSONObject
        // throws on an element, the catch sits outside the loop, so the listings parsed before it
        // are returned.
        List<ListingItem> listings = new ArrayList<ListingItem>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ListingItem listing = new ListingItem(jsonArray.getJSONObject(i));
                if (listing.getStatus().equals(STATUS_SOLD)) {
                    continue;
                }
                listings.add(listing);
            }
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString(), e);
        }

        return listings;
    }

    /* Listing to JSON */
    public JSONObject objectToJSON() {
        // Builds a fresh object on each call. A JSONException is printed and the partly filled
        // object is still returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put(LISTING_KIND, kind);
            obj.put(LISTING_NAME, name);    // Title of the listing
            obj.put(LISTING_ID, id);
            obj.put(LISTING_OWNER, owner); // userid
            obj.put(LISTING_DESCRIPTION, description);
            obj.put(LISTING_PRICE, price); // Price
            obj.put(LISTING_BN_PRICE, bnPrice);
            obj.put(LISTING_PKG_TIER1, packageTier1);
            obj.put(LISTING_PKG_TIER2, packageTier2);
            obj.put(LISTING_PKG_TIER3, packageTier3);
            obj.put(LISTING_GIG_COMPLETED_COUNT, gigCompletedCount);
            obj.put(LISTING_GIG_NOT_COMPLETED_COUNT, gigNotCompletedCount);
            obj.put(LISTING_ACCEPT_CURRENCY, acceptCurrency);    //currency used
            obj.put(LISTING_COMMISSION, commission);   //commission
            obj.put(LISTING_CATEGORY, category);

            obj.put(LISTING_PLATFORM, platform);
            obj.put(LISTING_CONDITION, condition);
            obj.put(LISTING_UPC, upc);
            obj.put(LISTING_SKU, sku);
            obj.put(LISTING_COMMENT, comment);
            obj.put(LISTING_VISIBILITY, visibility);
            obj.put(LISTING_STATUS, status);
            obj.put(LISTING_QTY_AVAILABLE, qtyAvail);
            obj.put(LISTING_QTY_SOLD, qtySold);
            obj.put(LISTING_COVER_PHOTO, coverPhoto);
            obj.put(LISTING_SHIPPING_FROM_STATE, shippingState);
            obj.put(LISTING_SHIPPING_FEE, shippingFee);
            obj.put(LISTING_SHIPPING_WITHIN_DAYS, shippingWithinDays);
            obj.put(LISTING_SHIPPING_PAID_BY, shippingPaidBy);
            obj.put(LISTING_EXPIRE_IN_DAYS, expireInDays);
            obj.put(LISTING_DIGITAL, digital);
            obj.put(LISTING_DIGITAL_FEE, digitalFee);
            obj.put(LISTING_PARTNER_FEE, partnerFee);
            obj.put(LISTING_DIGITAL_REGION, digitalRegion);
            obj.put(LISTING_DIGITAL_DELIVERABLE, digitalDeliverable);
            // Genres and tags go out as JSON arrays built from the current lists.
            obj.put(LISTING_GENRE, new JSONArray(genreList));
            obj.put(LISTING_TAGS, new JSONArray(tags));

            // The pattern writes a literal 'Z'. The formatter uses UTC to match it.
            final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            // A new SimpleDateFormat is created for each call, so no formatter is shared between
            // callers.
            SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A null date omits its key rather than writing an empty string.
            if(created != null) {
                obj.put(LISTING_CREATED_TIME, df.format(created));
            }
            if(updated != null) {
                obj.put(LISTING_UPDATED_TIME, df.format(updated));
            }
            if(expiration != null) {
                obj.put(LISTING_EXPIRATION_TIME, df.format(expiration));
            }

            obj.put(SELLER_RATINGS, sellerRatings);
            obj.put(SELLER_SCORE, sellerScore);
            if (sellerOnlineUntil != null) {
                obj.put(SELLER_ONLINE_UNTIL, df.format(sellerOnlineUntil));
            }

            obj.put(LISTING_VERSION, version);
            // A photo object is always written, even an empty one when the map is empty or null.
            // The same holds for media below.
            JSONObject photos = new JSONObject();
            if (photoObjectMap != null) {
                Iterator<Map.Entry<String, PhotoObject>> entries = photoObjectMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, PhotoObject> entry = entries.next();
                    photos.put(entry.getKey(), PhotoObject.toJSON(entry.getValue()));
                }
            }
            obj.put(LISTING_PHOTO, photos);

            // nft_metadata is written only when metadata is present, using the full JSON form from
            // getFullNftJSON.
            if (nftMetadata != null){
                obj.put(LISTING_NFT_METADATA, nftMetadata.getFullNftJSON());
            }

            JSONObject media = new JSONObject();
            if (mediaObjectMap != null) {
                Iterator<Map.Entry<String, MediaObject>> entries = mediaObjectMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, MediaObject> entry = entries.next();
                    media.put(entry.getKey(), MediaObject.toJSON(entry.getValue()));
                }
            }
            obj.put(LISTING_MEDIA, media);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public boolean isFlpAccepted() {
        // True for FLP or BOTH. The comparison is exact, so lowercase codes do not match.
        return this.acceptCurrency.equals(ListingItem.LISTING_CURRENCY_BOTH) ||
        this.acceptCurrency.equals(ListingItem.LISTING_CURRENCY_FLP);
    }

    /* Whether any photo is still pending upload */
    public boolean pendingUploadPhotos() {

        // Returns at the first photo whose status is exactly "pending". An empty map gives false.
        Iterator<Map.Entry<String, PhotoObject>> entries = photoObjectMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, PhotoObject> entry = entries.next();
            String key = entry.getKey();
            if ( entry.getValue().getStatus().equals("pending") ) {
                return true;
            }
        }
        return false;
    }


    public static List<ListingItem> parseDisplayListings(JSONObject jsonListingMaps) {
        // Reads the "data" array and passes it to the array overload. A missing or non-array
        // "data" is logged and an empty list is returned.
        List<ListingItem> displayedList = new ArrayList<ListingItem>();
        try {
            JSONArray jsonListings = jsonListingMaps.getJSONArray("data");
            return parseDisplayListings(jsonListings);
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString(), e);
        }
        return new ArrayList<ListingItem>();
    }

    public static List<ListingItem> parseDisplayListings(JSONArray jsonArray) {
        // Keeps only listings that are on sale or sold, so drafts, expired and ready listings are
        // dropped. As in parseMyListings, a bad element ends parsing with the listings collected
        // so far.
        List<ListingItem> listings = new ArrayList<ListingItem>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ListingItem listing = new ListingItem(jsonArray.getJSONObject(i));
                if (!listing.getStatus().equals(STATUS_ON_SALE) &&
                        !listing.getStatus().equals(STATUS_SOLD)) {
                    continue;
                }
                listings.add(listing);
            }
        } catch (JSONException e) {
            Log.d(TAG, "" + e.toString(), e);
        }

        return listings;
    }

    public boolean isGig() {
        // Compares through Utils.equals rather than kind.equals, which does not dereference kind
        // directly.
        return Utils.equals(kind, LISTING_KIND_GIG);
    }

    public boolean isItem() {
        // An empty kind also counts as an item, so listings without a kind are treated as items.
        return Utils.isEmpty(kind) || kind.equals(LISTING_KIND_ITEM);
    }

    public boolean isDrop() {
        return Utils.equals(kind, LISTING_KIND_DROP);
    }

    public boolean isNFTRelisting() {
        // A non-empty collectibleItemId marks the listing as a relisting of a collectible.
        return Utils.notEmpty(getCollectibleItemId());
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public String getBnPrice() {
        return bnPrice;
    }

    public PackageTierObject getPackageTier1() {
        return packageTier1;
    }

    public PackageTierObject getPackageTier2() {
        return packageTier2;
    }

    public PackageTierObject getPackageTier3() {
        return packageTier3;
    }

    public List<PackageTierObject> getPackageTiers() {
        // Builds a new list on each call, in tier order 1, 2, 3, and skips null tiers. Example:
        // with tier1 and tier3 set, the list has two entries and the first is tier1.
        List<PackageTierObject> packageTiers = new ArrayList <>();
        if (packageTier1 != null) {
            packageTiers.add(packageTier1);
        } 
        if (packageTier2 != null) {
            packageTiers.add(packageTier2);
        } 
        if (packageTier3 != null) {
            packageTiers.add(packageTier3);
        } 
        return packageTiers;
    }

    public int getGigCompletedCount() {
        return gigCompletedCount;
    }

    public int getGigNotCompletedCount() {
        return gigNotCompletedCount;
    }

    public String getAcceptCurrency() {
        return acceptCurrency;
    }

    public int getCommission() {
        return commission;
    }

    public static double getDollarPrice(double price) {
        // Divides cents by 100 in floating point, so 1999 gives approximately 19.99 as a binary
        // double. Use getFullDollarPrice where exact decimals matter.
        return (double) price / 100;
    }

    public static double getDollarPrice(int price) {
        return price / 100.0;
    }

    /** Cents to dollars exactly, e.g. 1999 gives 19.99 with no binary fraction. */
    public static BigDecimal getFullDollarPrice(int price) {
        return BigDecimal.valueOf(price, 2);
    }

    public double getPriceDollar() {
        // Dollar value of price through the int overload, e.g. 2550 cents gives 25.5.
        return getDollarPrice(price) ;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCondition() {
        return condition;
    }

    public String getCategory() {
        return category;
    }

    public String getUpc() {
        return upc;
    }

    public String getSku() {
        return sku;
    }

    public int getComment() {
        return comment;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getStatus() {
        return status;
    }

    public int getQtyAvail() {
        return qtyAvail;
    }

    public int getQtySold() {
        return qtySold;
    }

    public boolean isSalePending() {
        return salePending;
    }

    public List<PhotoObject> getPhotoList() {
        // Keeps only photos with a displayOrder above -1 and sorts them ascending by it. The list
        // is new, but the PhotoObjects in it are the same objects stored in the map.
        List<PhotoObject> photoList = new ArrayList<PhotoObject>();
        Iterator<Map.Entry<String, PhotoObject>> entries = photoObjectMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, PhotoObject> entry = entries.next();
            if ( entry.getValue().getDisplayOrder() > -1 ) {
                photoList.add(entry.getValue());
            }
        }
        Collections.sort(photoList, new Comparator<PhotoObject>() {
            @Override
            public int compare(PhotoObject o1, PhotoObject o2) {
                // The comparator casts the difference of the two display orders to int to get the
                // sign for sorting.
                return (int)(o1.getDisplayOrder() - o2.getDisplayOrder());
            }
        });
        return photoList;
    }

    public List<MediaObject> getMediaList() {
        // Same filter and sort as getPhotoList, except that when the map has exactly one entry
        // that entry is included whatever its displayOrder.
        List<MediaObject> mediaList = new ArrayList<MediaObject>();
        Iterator<Map.Entry<String, MediaObject>> entries = mediaObjectMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, MediaObject> entry = entries.next();
            if (mediaObjectMap.size() == 1 || entry.getValue().getDisplayOrder() > -1) {
                mediaList.add(entry.getValue());
            }
        }
        Collections.sort(mediaList, new Comparator<MediaObject>() {
            @Override
            public int compare(MediaObject o1, MediaObject o2) {
                return (int)(o1.getDisplayOrder() - o2.getDisplayOrder());
            }
        });
        return mediaList;
    }

    public String getOwner() {
        return owner;
    }

    public String getCoverPhotoId() {
        return this.coverPhoto;
    }

    public PhotoObject getCoverPhoto() {
        // The stored coverPhoto id is used only if its map entry exists, carries the same id and
        // is "active". Otherwise the whole map is scanned and the last active photo in HashMap
        // iteration order wins. Null comes back when no photo is active.
        PhotoObject coverPhotoObj = photoObjectMap.get(this.coverPhoto);
        if (coverPhotoObj == null
                || !coverPhotoObj.getId().equals(this.coverPhoto)
                || !coverPhotoObj.getStatus().equals("active")) {
            Iterator<Map.Entry<String, PhotoObject>> entries = photoObjectMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, PhotoObject> entry = entries.next();
                if ( entry.getValue().getStatus().equals("active") ) {
                    coverPhotoObj = entry.getValue();
                }
            }
        }
        return coverPhotoObj;
    }

    public MediaObject getCoverMedia() {
        // The stored cover id is tried in the media map first. The fallback walks getMediaList in
        // display order and keeps the last entry that is active and has an image MIME type, so
        // videos never become the cover. Null comes back when none qualifies.
        MediaObject coverMediaObj = mediaObjectMap.get(this.coverPhoto);
        if (coverMediaObj == null
                || !coverMediaObj.getId().equals(this.coverPhoto)
                || !coverMediaObj.getStatus().equals("active")) {
            List<MediaObject> list = getMediaList();
            for (MediaObject mediaObj : list) {
                if ( mediaObj.getStatus().equals("active")
                && mediaObj.getMimeType().startsWith("image") ) {
                    coverMediaObj = mediaObj;
                }
            }
        }
        return coverMediaObj;
    }

    public String getShippingState() {
        return shippingState;
    }

    public int getShippingFee() {
        return shippingFee;
    }

    public double getShippingFeeDollar() {
        // Converts the cent fee to dollars; an unset fee of -1 becomes -0.01.
        return getDollarPrice(shippingFee);
    }

    public int getShippingWithinDays() {
        return shippingWithinDays;
    }

    public int getExpireInDays() {
        return expireInDays;
    }

    public String getShippingPaidBy() {
        return shippingPaidBy;
    }

    public String getShippingPackageType() {
        return shippingPackageType;
    }

    public List<String> getGenreList() {
        return genreList;
    }

    public String getGenre() {
        // Returns the first genre, or "" for an empty list.
        for (String genre : genreList) {
            return genre; // only the first one
        }
        return "";
    }

    public String getVersion() {
        return version;
    }

    public Date getCreatedDateTime() {
        return created;
    }

    public Date getUpdatedDateTime() {
        return updated;
    }

    public Date getExpireDateTime() {
        return expiration;
    }

    public boolean isDigital() {
        return digital;
    }

    public int getDigitalFee() {
        return digitalFee;
    }

    public ArrayList<String> getDigitalRegionAsList() {
        // Splits the comma-joined region string. Example: "US,EU" gives [US, EU], and an empty
        // string gives an empty list instead of a one-element list.
        if (Utils.notEmpty(digitalRegion)) {
            return new ArrayList<String>(Arrays.asList(digitalRegion.split(",")));
        }
        return new ArrayList<String>();
    }

    public String getDigitalRegion() {
        return digitalRegion;
    }

    public String getDigitalDeliverable() {
        return digitalDeliverable;
    }

    public String getDigitalCode() {
        return digitalCode;
    }

    public String getBnCommission() {
        return bnCommission;
    }

    public String getBnDigitalFee() {
        return bnDigitalFee;
    }

    public String getBnPartnerFee() {
        return bnPartnerFee;
    }

    public int getPartnerFee() {
        return partnerFee;
    }

    public String getEscrowStatus() {
        return escrowStatus;
    }

    public SteamPropertiesObject getSteamProperties() {
        return this.steamProperties;
    }

    public NftMetadata getNftMetadata() {
        return this.nftMetadata;
    }

    public HashMap<String, PhotoObject> getMapPhotoObject() {
        // Returns the live map, not a copy, so edits through it change this listing and what
        // writeToParcel and objectToJSON produce.
        return photoObjectMap;
    }

    public HashMap<String, MediaObject> getMapMediaObject() {
        return mediaObjectMap;
    }

    public int getPercentOff() {
        return percentOff;
    }

    public List<String> getTags() {
        return tags;
    }
    
    public String[] getTagById(String tagId) {
        // Returns the parsed pair for the first tag whose id matches, or null when none does.
        for (String tag : tags) {
            if (Tag.getTagIdFromString(tag).equals(tagId)) {
                return Tag.getTagFromString(tag);
            }
        }
        return null;
    }
    
    public Date getSellerOnlineUntil() {
        return this.sellerOnlineUntil;
    }

    public int getSellerRatings() {
        return this.sellerRatings;
    }

    public double getSellerScore() {
        return this.sellerScore;
    }

    public String getCollectibleItemId() {
        return collectibleItemId;
    }

    public int getMaxItemPerUser() {
        return maxItemPerUser;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setKind(String newKind) {
        kind = newKind;
    }

    public void setName(String newName) {
        name = newName;
    }

    public void setId(String newId) {
        id = newId;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
    }

    public void setPrice(int newPrice) {
        price = newPrice;
    }

    public void setBnPrice(String newBnPrice) {
        bnPrice = newBnPrice;
    }

    public void setPackageTier1(PackageTierObject packageTier) {
        packageTier1 = packageTier;
    }

    public void setPackageTier2(PackageTierObject packageTier) {
        packageTier2 = packageTier;
    }

    public void setPackageTier3(PackageTierObject packageTier) {
        packageTier3 = packageTier;
    }

    public void setAcceptCurrency(String newAcceptCurrency) {
        acceptCurrency = newAcceptCurrency;
    }

    public void setCommission(int newCommission) { commission = newCommission; }

    public void setPlatform(String newPlatform) {
        platform = newPlatform;
    }

    public void setCondition(String newCondition) {
        condition = newCondition;
    }

    public void setCategory(String newCategory) {
        category = newCategory;
    }

    public void setUpc(String newUpc) {
        upc = newUpc;
    }

    public void setSku(String newSku) {
        sku = newSku;
    }

    public void setComment(int newComment) {
        comment = newComment;
    }

    public void setVisibility(String newVisibility) {
        visibility = newVisibility;
    }

    public void setStatus(String newStatus) {
        status = newStatus;
    }

    public void setQtyAvail(int newQtyAvail) {
        qtyAvail = newQtyAvail;
    }

    public void setQtySold(int newQtySold) {
        qtySold = newQtySold;
    }

    public void setSalePending(boolean newSalePending) {
        salePending = newSalePending;
    }

    public void setPhotoObjectMap(HashMap<String, PhotoObject> photoObjectMap) {
        // Stores the caller's map reference as given. Later changes by the caller show up in this
        // listing.
        this.photoObjectMap = photoObjectMap;
    }

    public void setMediaObjectMap(HashMap<String, MediaObject> mediaObjectMap) {
        this.mediaObjectMap = mediaObjectMap;
    }

    public void setOwner(String newOwner) {
        owner = newOwner;
    }

    public void setCoverPhotoId(String newCoverPhoto) {
        coverPhoto = newCoverPhoto;
    }

    public void setShippingState(String newShippingState) {
        shippingState = newShippingState;
    }

    public void setShippingFee(int newShippingFee) {
        shippingFee = newShippingFee;
    }

    public void setShippingWithinDays(int newShippingWithinDays) { shippingWithinDays = newShippingWithinDays; }

    public void setExpireInDays(int newExpireInDays) {
        expireInDays = newExpireInDays;
    }

    public void setExpireDateTime(Date newExpire) {
        expiration = newExpire;
    }

    public void setShippingPaidBy(String newShippingPaidBy) {
        shippingPaidBy = newShippingPaidBy;
    }

    public void setShippingPackageType(String newShippingPackageType) {
        shippingPackageType = newShippingPackageType;
    }

    public void setGenreList(List<String> genreList) {
        // Stores the caller's list. addGenreList then appends to that same list.
        this.genreList = genreList;
    }

    public void setVersion(String newVersion) {
        version = newVersion;
    }

    public void setDigital(boolean newDigital) {
        digital = newDigital;
    }

    public void setDigitalFee(int newDigitalFee) {
        digitalFee = newDigitalFee;
    }

    public void setDigitalRegion(String newDigitalRegion) {
        digitalRegion = newDigitalRegion;
    }

    public void addDigitalRegion(String newDigitalRegionEntry) {
        // Appends with a comma separator and no duplicate check. Example: "US" plus "EU" gives
        // "US,EU", and adding "US" again gives "US,EU,US".
        if (Utils.notEmpty(digitalRegion)) {
            digitalRegion = digitalRegion + "," + newDigitalRegionEntry;
        } else {
            digitalRegion = newDigitalRegionEntry;
        }
    }

    public void removeDigitalRegion(String regionToRemove) {
        // Removes only the first exact match, then rejoins with commas. Example: "US,EU,US" minus
        // "US" gives "EU,US". An empty argument leaves the string unchanged.
        if (Utils.notEmpty(regionToRemove)) {
            List<String> entries = new ArrayList<String>(Arrays.asList(digitalRegion.split(",")));
            entries.remove(regionToRemove);
            digitalRegion = TextUtils.join(",", entries);
        }
    }

    public void setDigitalDeliverable(String newDigitalDeliverable) {
        digitalDeliverable = newDigitalDeliverable;
    }

    public void setDigitalCode(String newDigitalCode) {
        digitalCode = newDigitalCode;
    }

    public void setBnCommission(String newBnCommission) {
        bnCommission = newBnCommission;
    }

    public void setBnDigitalFee(String newBnDigitalFee) {
        bnDigitalFee = newBnDigitalFee;
    }

    public void setBnPartnerFee(String newBnPartnerFee) {
        bnPartnerFee = newBnPartnerFee;
    }

    public void setPartnerFee(int newPartnerFee) {
        partnerFee = newPartnerFee;
    }

    public void setEscrowStatus(String newStatus) {
        escrowStatus = newStatus;
    }

    public void setSteamProperties(SteamPropertiesObject steamPropertiesObj) {
        steamProperties = steamPropertiesObj;
    }

    public void setNftMetadata(NftMetadata nftPropertiesObj) {
        this.nftMetadata = nftPropertiesObj;
    }

    public void addPhotoObject(PhotoObject photoObj) {
        photoObjectMap.put(photoObj.getId(), photoObj);
    }

    public void addMediaObject(MediaObject mediaObj) {
        mediaObjectMap.put(mediaObj.getId(), mediaObj);
    }

    public void addGenreList(String genre) {
        this.genreList.add(genre);
    }

    public void setPercentOff(int percent) {
        this.percentOff = percent;
    }
    
    public void setCreatedDateTime(Date newCreated) {
        created = newCreated;
    }

    public void setUpdatedDateTime(Date newUpdated) {
        updated = newUpdated;
    }

    public void setTags(List<String> tags) {
        // Keeps the caller's list reference. addTags and addTagsReplace then modify that same
        // list.
        this.tags = tags;
    }

    public void addTags(List<String> tags) {
        // Appends every tag as given, with no replacement by id, so duplicate ids can coexist.
        this.tags.addAll(tags);
    }

    public void addTagsReplace(List<String> tags) {
        // Routes each tag through the single-tag version, so if two incoming tags share an id, the
        // later one replaces the earlier.
        for (String tag : tags) {
            addTagsReplace(tag);
        }
    }

    public void addTagsReplace(String tag) {
        // Element 0 of the parsed pair is the tag id and element 1 its value.
        String[] tagPair = Tag.getTagFromString(tag);
        String tagId = tagPair[0];
        String tagVal = tagPair[1];

        // When an existing tag has the same id, it is removed and a string rebuilt with
        // createTagString is appended at the end. The return right away stops the loop from
        // touching the list after it changed. Example: [a, X=1] with X=2 becomes [a, X=2], and the
        // replaced tag moves to the end.
        for (String taggedItem : this.tags) {
            String currentTagId = Tag.getTagFromString(taggedItem)[0];
            if (tagId.equals(currentTagId)) {
                this.tags.remove(taggedItem);
                this.tags.add(Tag.createTagString(tagId, tagVal));
                return;
            }
        }
        // No tag shares the id, so the original string is appended unchanged.
        this.tags.add(tag);
    }

    public void removeTagById(String tagId) {
        // Removes only the first tag with that id and returns at once. Nothing happens when none
        // matches.
        for (String tag : tags) {
            String[] tagPair = Tag.getTagFromString(tag);
            if (tagId.equals(tagPair[0])) {
                this.tags.remove(tag);
                return;
            }
        }
    }

    /**
     * Chooses a drawable from the delivery fields. Digital listings branch on escrow and
     * deliverable, physical items on who pays shipping. android.R.color.transparent is the "no
     * icon" result, which applyImage turns into a hidden view. getDeliveryString maps these same
     * icon ids back to labels.
     */
    public int getDeliveryIcon() {

        if (isDigital()) {
            // Any non-empty escrow status, or a "contract" deliverable, returns the bot-trade icon
            // before the deliverable type is looked at.
            if (!getEscrowStatus().isEmpty() || this.getDigitalDeliverable().equals(LISTING_DIGITAL_CONTRACT)) {
                return R.drawable.icon_order_bot_trade;
            }

            if (this.getDigitalDeliverable().equals(ListingItem.DIGITAL_DELIVERABLE_TRANSFER)) {

                // The exact category "ACCOUNT" uses the account icons instead of the generic
                // digital ones.
                if (this.getCategory().equals("ACCOUNT")) {
                    return R.drawable.icon_delivery_account_transfer;
                }                    
                return R.drawable.icon_order_digital_transfer;
            } else if (this.getDigitalDeliverable().equals(ListingItem.DIGITAL_DELIVERABLE_CODE)) {
                if (this.getCategory().equals("ACCOUNT")) {
                    // A shipping time of 0 means instant delivery and picks the instant variant of
                    // the icon.
                    if (this.getShippingWithinDays() == 0) {
                        return R.drawable.icon_delivery_account_instant;
                    }                    
                    return R.drawable.icon_delivery_account_transfer;
                }                    
                if (this.getShippingWithinDays() == 0) {
                    return R.drawable.icon_flash;
                }
                return R.drawable.icon_order_digital_key;
            } else {
                // Other deliverables, including an empty one, show no icon.
                return android.R.color.transparent;
            }
        } else {
            // Only kind "item" gets a truck. Gigs, drops and an empty kind get no icon, even
            // though isItem counts an empty kind as an item.
            if (this.getKind().equals(ListingItem.LISTING_KIND_ITEM)) {
                // Free shipping is shown when the seller pays, or when the buyer pays a fee of
                // exactly 0. Example: buyer-paid with fee 500 shows the paid truck.
                if (this.getShippingPaidBy().equals("seller") ||
                    ( this.getShippingPaidBy().equals("buyer")
                    && this.getShippingFee() == 0)) {

                    return R.drawable.icon_delivery_truck_free;
                }
                return R.drawable.icon_delivery_truck;                    
            } else {
                return android.R.color.transparent;
            }          
        }
    }

    public String getDeliveryString(Context activity) {
        // A null context returns "", because no resources can be read without one.
        if (activity == null) {
            return "";
        }
        
        // A positive buyer-paid fee is shown as money in the configured currency locale. Example:
        // 599 cents becomes 5.99 and is formatted into the shipping_string resource.
        if (this.getShippingFee() > 0 && this.getShippingPaidBy().equals("buyer")) {
            Locale currentLocale = GFGlobal.getInstance(activity).getConfig().getCurrencyLocale();
            NumberFormat format = NumberFormat.getCurrencyInstance(currentLocale);
            
            return activity.getString(R.string.shipping_string, format.format(this.getShippingFeeDollar()));    
        }

        // Otherwise the label follows the icon from getDeliveryIcon. The paid truck and the
        // transparent "no icon" value fall through to "".
        int icon = this.getDeliveryIcon();
        if (icon == R.drawable.icon_order_bot_trade) {
            return activity.getString(R.string.bot_trade);
        } else if (icon == R.drawable.icon_delivery_account_transfer) {
            return activity.getString(R.string.delivery_account);
        } else if (icon == R.drawable.icon_delivery_account_instant) {
            return activity.getString(R.string.delivery_account);
        } else if (icon == R.drawable.icon_order_digital_transfer) {
            return activity.getString(R.string.delivery_transfer);
        } else if (icon == R.drawable.icon_flash) {
            return activity.getString(R.string.delivery_code);
        } else if (icon == R.drawable.icon_order_digital_key) {
            return activity.getString(R.string.delivery_code);
        } else if (icon == R.drawable.icon_delivery_truck_free) {
            return activity.getString(R.string.free_shipping);
        }
        return "";
    }

    public static int getDeliveryIcon(ExchangeObject exObj) {
        // Converts the exchange to a ListingItem with toListingItem and applies the same icon
        // rules.
        ListingItem listingItem = exObj.toListingItem();
        return listingItem.getDeliveryIcon();
    }

    public int getRegionIcon() {
        // Only digital code deliverables get a globe. It is the restricted globe when a region is
        // set and is not "none" in any case.
        if (isDigital()) {
            if (this.getDigitalDeliverable().equals(ListingItem.DIGITAL_DELIVERABLE_CODE)) {
                if (this.getDigitalRegion() != null && !this.getDigitalRegion().isEmpty()
                        && !this.getDigitalRegion().equalsIgnoreCase(ListingItem.DIGITAL_REGION_NONE)) {
                    return R.drawable.icon_digital_globe_restricted;
                } else {
                    return R.drawable.icon_digital_globe;
                }
            } else {
                return android.R.color.transparent;
            }
        } else {
            return android.R.color.transparent;
        }
    }

    public void applyDeliveryImage(ImageView imageView) {
        applyImage(imageView, getDeliveryIcon());
    }

    public static void applyDeliveryImage(ImageView imageView, ExchangeObject exObj) {
        applyImage(imageView, getDeliveryIcon(exObj));
    }
    
    public void applyRegionImage(ImageView imageView) {
        applyImage(imageView, getRegionIcon());
    }

    public static void applyImage(ImageView imageView, int icon) {
        // The transparent "no icon" value hides the view with GONE, so it takes no layout space.
        // Any other id is shown and made VISIBLE again.
        if (icon == android.R.color.transparent) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(icon);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setCollectibleItemId(String collectId) {
        this.collectibleItemId = collectId;
    }
    /* Removes a photo from mapPhotoObject */
    public void removePhotoObject(String photoId) {
        // Removes by key. An id that is not in the map changes nothing.
        photoObjectMap.remove(photoId);
    }

    /* Removes a media entry from mapMediaObject */
    public void removeMediaObject(String mediaId) {
        mediaObjectMap.remove(mediaId);
    }

    public void calcPercentOff() {
        ItemTags tags =  new ItemTags(getTags());
        tags.getBalance();
        // The earlier price comes from the listing name through Utils.extractPrice. When it is not
        // above 0, percentOff keeps its previous value.
        double oldPrice = Utils.extractPrice(getName());
        if ( oldPrice > 0 ) {
            double newPrice = this.getPrice();
            int percentOff = 0;
            if ( newPrice < oldPrice ) {
                // Divides the current price by the earlier one as doubles and rounds the discount
                // up. Example: earlier 2000, current 1500 gives 1 - 0.75 = 0.25, which becomes 25.
                percentOff = (int)Math.ceil((1 - getPrice()/oldPrice)*100);
            }
            // A result of 100 or more is stored as 0, so a current price of 0 never shows as 100
            // percent off. No discount also stores 0.
            this.setPercentOff(percentOff < 100 ? percentOff: 0);
        }
    }

	@Override
	public int describeContents() {
		// Returns 0 because writeToParcel writes no file descriptors.
		return 0;
	}
}
