/*
 * Shows one catalog product: its name, description, category, platform and tag attributes, a media
 * gallery and the cheapest matching marketplace offers with a buy button. onCreate reads the
 * product from the intent and, for in-game digital items whose upc is a UUID, first fetches a
 * parent product; in every case it then runs setup, which fills the text, gallery and buying
 * sections in that order. setupBuying makes a listing search by SKU and, if that finds nothing, a
 * broader search built by noSkuQuery. The found listings are sorted by price in findLowHigh, which
 * stores the cheapest and dearest, and setupOffers then wires the buy button, price labels and
 * offer rows. The gallery's player is created in setupGallery and released in onDestroy.
 */
package com.obderen.gameflip.activity.buy

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.ShareActionProvider
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.percentlayout.widget.PercentRelativeLayout
import androidx.viewpager.widget.ViewPager

import com.android.volley.toolbox.NetworkImageView
import com.google.android.exoplayer2.ExoPlayer
import com.obderen.gameflip.GFApi
import com.obderen.gameflip.GFConfig
import com.obderen.gameflip.GFGlobal
import com.obderen.gameflip.R
import com.obderen.gameflip.activity.BaseActivity
import com.obderen.gameflip.activity.WebviewActivity
import com.obderen.gameflip.activity.search.SearchActivity
import com.obderen.gameflip.activity.sell.ListingActivity
import com.obderen.gameflip.activity.sell.SellItemConditionActivity
import com.obderen.gameflip.adapter.MediaGalleryAdapter
import com.obderen.gameflip.libs.BitmapNetworkImageView
import com.obderen.gameflip.libs.Constants
import com.obderen.gameflip.libs.ItemTags
import com.obderen.gameflip.libs.Utils
import com.obderen.gameflip.models.BalanceObject
import com.obderen.gameflip.models.CurrencyInfo
import com.obderen.gameflip.models.ListingItem
import com.obderen.gameflip.models.ProductObject
import com.obderen.gameflip.models.Profile
import com.obderen.gameflip.models.SearchFilterObject

import java.text.NumberFormat
import java.util.Locale

import org.apache.commons.lang3.text.WordUtils

/**
 * The fields below are shared state between the setup steps and the asynchronous listing
 * callbacks, which run after onCreate has returned.
 */
class ProductActivity : BaseActivity() {
    /**
     * The product being shown; it is replaced by the intent extra in onCreate and keeps an empty
     * name when the extra is absent, which makes setup close the screen.
     */
    private var mProductItem = ProductObject()
    /**
     * Parent product of an in-game digital item; it stays empty unless fetchParentProduct
     * succeeds, and noSkuQuery only adds the game tag when its name is not empty.
     */
    private var mProductParent = ProductObject()
    /**
     * All found listings sorted by ascending price; findLowHigh sets it and createOffers reads it.
     */
    private var mListingOffers = listOf<ListingItem>()
    /**
     * Cheapest listing; the buy button and the top price labels use it.
     */
    private var mListingItem = ListingItem()
    /**
     * Most expensive listing, taken as the last element of the sorted list.
     */
    private var mListingHigh = ListingItem()
    /**
     * Player passed to the gallery adapter; it is built in setupGallery and must be released in
     * onDestroy.
     */
    private var mExoPlayer: ExoPlayer? = null
    private var mConfig: GFConfig? = null
    /**
     * Currency formatter for the configured currency locale, built in onCreate before any price is
     * formatted.
     */
    private var nf: NumberFormat? = null
    private var mShareActionProvider: ShareActionProvider? = null
    private var mOwnerProfile: Profile? = null
    private var mBalanceObject: BalanceObject? = null
    private var buyButtonBar: LinearLayout? = null
    private var buyButton: TextView? = null
    private var offerButton: TextView? = null
    private var listItemButton: TextView? = null
    private var shippingPriceBottom: TextView? = null
    private var attributeFlow: Flow? = null
    private var tagsView: TextView? = null
    private var mImageURLS: List<String>? = null
    private var mCountdownTimer: CountDownTimer? = null
    private var mImageGalleryView: ViewPager? = null


    /**
     * The SDK check is needed because the typed getParcelableExtra overload exists only from API
     * 33; older devices use the deprecated generic form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PRODUCT_ITEM, ProductObject::class.java)
        } else {
            intent.getParcelableExtra<ProductObject>(PRODUCT_ITEM)
        }
        if (item != null) {
            mProductItem = item
        } else {
            mProductItem = ProductObject()
        }
        val config = GFGlobal.getInstance(applicationContext).getConfig()
        nf = NumberFormat.getCurrencyInstance(config.currencyLocale)

        // Only in-game digital items with a UUID upc wait for a parent lookup; every other product
        // goes straight to setup, so the parent stays empty for them.
        if (Utils.isUUID(mProductItem.upc) && mProductItem.category == "DIGITAL_INGAME") {
            fetchParentProduct(mProductItem.upc)
        } else {
            setup()
        }
    }

    /**
     * Loads the product with the given id as the parent, then runs setup; on error it still runs
     * setup with an empty parent, so the screen is shown either way.
     */
    private fun fetchParentProduct(id: String) {
        val endpoint = "/product/$id"
        val activity = this
        val requestListener = object : GFApi.RequestListener {
            override fun onSuccess(success: GFApi.ApiResponseSuccess) {
                activity.mProductParent = ProductObject(success.dataObject!!)
                activity.setup()
            }

            override fun onError(error: GFApi.ApiResponseError) {
                activity.setup()
                Log.e(TAG, error.errorMessage)
            }
        }
        GFApi.getInstance(this).getAsyncRequest(endpoint, requestListener)
    }

    /**
     * An empty product name is the only check made here; such a product shows a short toast and
     * closes the activity before any view is filled.
     */
    private fun setup() {
        if (mProductItem.name.isEmpty()) {
            Toast.makeText(this, R.string.no_items_found, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupText()
        setupGallery()
        setupBuying()
        createSearchBar()
    }

    /**
     * Fills the static text views, builds one box per visible tag and wires the purchase
     * protection link; it makes no network calls.
     */
    private fun setupText() {
        val nameView = findViewById<TextView>(R.id.listing_product_name)!!
        nameView.text = mProductItem.name

        val descriptionView = findViewById<TextView>(R.id.listing_product_description)!!
        descriptionView.text = mProductItem.description

        val categoryView = findViewById<TextView>(R.id.listing_category)!!
        val category = GFGlobal.getInstance(applicationContext).getConfig()
            .getCategory(mProductItem.category)
        if (category != null) {
            categoryView.text = category.label
            val subcategoryLabelView = findViewById<TextView>(R.id.listing_subcategory_label)!!
            // The subcategory label is left at its layout value for in-game digital items and for
            // categories with no platform label.
            if (Utils.notEmpty(category.platformLabel) && category.id != "DIGITAL_INGAME") {
                subcategoryLabelView.text = category.platformLabel
            }
            val platformView = findViewById<TextView>(R.id.listing_platform)!!
            val platformList = category.platformList
            val platformCount = platformList.size
            // For in-game digital items the loop has no break, so every entry whose id equals the
            // upc updates the title; other categories stop at the first entry whose id equals
            // platformSingle.
            for (i in 0 until platformCount) {
                if (category.id == "DIGITAL_INGAME" && mProductItem.upc == platformList[i].id) {
                    val titleContainer = findViewById<LinearLayout>(R.id.listing_title_container)!!
                    val listingTitle = findViewById<TextView>(R.id.listing_title)!!
                    listingTitle.text = platformList[i].label
                    titleContainer.visibility = View.VISIBLE
                    // Here the platform line comes from the game platform lookup for
                    // platformSingle, not from the matched entry.
                    platformView.text = GFGlobal.getInstance(applicationContext).getConfig()
                        .getGamePlatformById(mProductItem.platformSingle).label
                } else if (mProductItem.platformSingle == platformList[i].id) {
                    platformView.text = platformList[i].label
                    break
                }
            }
        }
        val attributesContainer = findViewById<ConstraintLayout>(R.id.listing_attributes_container)!!
        val flow = findViewById<Flow>(R.id.listing_flow)!!
        val tagBoxes = ArrayList<View>()
        val tags = mProductItem.tags
        // Child 0 of the attributes container is kept and every later child removed, so boxes from
        // a previous run do not pile up before the new ones are added.
        if (tags.isNotEmpty()) {
            if (attributesContainer.childCount > 1) {
                attributesContainer.removeViews(1, attributesContainer.childCount - 1)
            }
            attributesContainer.visibility = View.VISIBLE
            val tagCount = tags.size
            for (i in 0 until tagCount) {
                val layoutInflater =
                    getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val tagBox =
                    layoutInflater.inflate(R.layout.tag_box_display, attributesContainer, false)
                // Each box gets a fresh generated id because the Flow helper finds the views it
                // lays out by id.
                tagBox.id = View.generateViewId()
                val headerView = tagBox.findViewById<TextView>(R.id.tag_box_header)!!
                val contentView = tagBox.findViewById<TextView>(R.id.tag_box_content)!!
                val tag = tags[i]
                val regex = Regex(":")
                // The tag is split at its first colon only, so "balance:12:5" gives key "balance"
                // and value "12:5"; a tag without a colon gives one element and is skipped.
                val split = regex.split(tag, 2)
                val array = split.toTypedArray()
                // Boxes for skipped tags are inflated but never added, so only shown tags reach
                // the container and the Flow.
                if (array.size <= 1 || !Utils.showTag(array[0]) || array[0].startsWith("_")) {
                    continue
                }
                headerView.text =
                    WordUtils.capitalize(array[0].trim().toString().replace("_", " "))
                var contentText = WordUtils.capitalize(array[1].trim().toString())
                // The key is compared before trimming, so only a key written exactly as "balance"
                // gets the money format below.
                if (array[0] == "balance") {
                    // A value without a dot is read as hundredths: "1250" becomes 12.5 and is
                    // shown as "12.50" with two fixed decimals and no grouping, in the device's
                    // number format; a value that is not an integer stays as it was.
                    if (!contentText.contains(".")) {
                        try {
                            val hundredths = Integer.parseInt(contentText)
                            val amount = hundredths / 100.0
                            val numberFormat = NumberFormat.getNumberInstance()
                            numberFormat.isGroupingUsed = false
                            numberFormat.minimumFractionDigits = 2
                            numberFormat.maximumFractionDigits = 2
                            contentText = numberFormat.format(amount)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
                contentView.text = contentText
                tagBoxes.add(tagBox)
                attributesContainer.addView(tagBox)
            }
            // The Flow receives the ids of the added boxes only, in tag order, which sets the
            // order they are laid out in.
            val referencedIds = IntArray(tagBoxes.size)
            for (i in tagBoxes.indices) {
                referencedIds[i] = tagBoxes[i].id
            }
            flow.referencedIds = referencedIds
        } else {
            attributesContainer.visibility = View.GONE
        }
        val purchaseProtection = findViewById<RelativeLayout>(R.id.purchase_protection)!!
        purchaseProtection.visibility = View.VISIBLE
        val activity = this
        // Opens the in-app web view on a support article, passing the localized purchase
        // protection text as its title.
        purchaseProtection.setOnClickListener {
            val intent = Intent(activity, WebviewActivity::class.java)
            val purchaseProtectionText = activity.getString(R.string.purchase_protection)
            intent.putExtra("url", "https://support.example/hc/en-us/articles/205357318")
            intent.putExtra("title", purchaseProtectionText)
            activity.startActivity(intent)
        }
    }

    /**
     * The adapter gets a copy of the product's media list, so later changes to the product list do
     * not reach the pager.
     */
    private fun setupGallery() {
        val gallery: MutableList<Any> = ArrayList()
        gallery.addAll(mProductItem.mediaList)
        mExoPlayer = ExoPlayer.Builder(this).build()
        mImageGalleryView = findViewById<ViewPager>(R.id.image_gallery_view)
        val galleryAdapter = MediaGalleryAdapter(this, gallery, mExoPlayer)
        mImageGalleryView?.adapter = galleryAdapter
        val imageLeft = findViewById<ImageView>(R.id.indicator_previous)!!
        val imageRight = findViewById<ImageView>(R.id.indicator_next)!!
        val activity = this
        imageLeft.setOnClickListener {
            // Moves the pager one page back.
            activity.mImageGalleryView?.arrowScroll(View.FOCUS_LEFT)
        }
        imageRight.setOnClickListener {
            // Moves the pager one page forward.
            activity.mImageGalleryView?.arrowScroll(View.FOCUS_RIGHT)
        }
        val galleryCount = mImageGalleryView?.adapter?.count
        // The first page is selected at start, so the back arrow starts hidden; with exactly one
        // item the forward arrow is hidden too.
        imageLeft.visibility = View.GONE
        if (galleryCount == 1) {
            imageRight.visibility = View.GONE
        }
        mImageGalleryView?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Each page change recomputes both arrows: on page 0 of 3 only the forward arrow
                // shows, on page 2 of 3 only the back arrow.
                val leftVisibility = if (position == 0) View.GONE else View.VISIBLE
                imageLeft.visibility = leftVisibility
                val pagerAdapter = activity.mImageGalleryView!!.adapter!!
                val rightVisibility = if (position == pagerAdapter.count - 1) View.GONE else View.VISIBLE
                imageRight.visibility = rightVisibility
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
    }

    /**
     * The bottom bar is shown at once, but the buy button gets a click action only after a listing
     * search succeeds; if a request fails it is only logged and the button does nothing.
     */
    private fun setupBuying() {
        buyButton = findViewById(R.id.buy_button)
        buyButtonBar = findViewById(R.id.buy_bottom_bar)
        buyButtonBar?.visibility = View.VISIBLE

        // check for offers
        val queryObject = SearchFilterObject()
        queryObject.setSku(mProductItem.sku)
        var endpoint =
            "/listing?v2&cognitoidp_client=marketplace&" + queryObject.constructSearchQuery()
        val gfApi = GFApi.getInstance(this)
        val activity = this
        val requestListener: GFApi.RequestListener = object : GFApi.RequestListener {
            override fun onSuccess(success: GFApi.ApiResponseSuccess) {
                val listings = ListingItem.parseMyListings(success.listingsArray)!!
                // A SKU match goes straight to the offers; with no match the same query object is
                // reused, stripped of its SKU and widened by noSkuQuery, then sent again.
                if (listings.isNotEmpty()) {
                    findLowHigh(activity, listings)
                    setupOffers(activity)
                } else {
                    noSkuQuery(activity, queryObject)
                    endpoint =
                        "/listing?v2&cognitoidp_client=marketplace&" + queryObject.constructSearchQuery()
                    gfApi.getAsyncRequest(endpoint, object : GFApi.RequestListener {
                        override fun onSuccess(success: GFApi.ApiResponseSuccess) {
                            val listings = ListingItem.parseMyListings(success.listingsArray)!!
                            if (listings.isNotEmpty()) {
                                findLowHigh(activity, listings)
                            }
                            // After the broader search setupOffers runs even with no results, so
                            // the buy button still falls back to a product search.
                            setupOffers(activity)
                        }

                        override fun onError(error: GFApi.ApiResponseError) {
                            Log.e(TAG, "Error getting Listing")
                        }
                    })
                }
            }

            override fun onError(error: GFApi.ApiResponseError) {
                Log.e(TAG, "Error getting Listing")
            }
        }
        gfApi.getAsyncRequest(endpoint, requestListener)
    }

    /**
     * Sorts by price ascending and stores the first and last entries; the list must not be empty,
     * because first() throws on an empty list, and both callers check this.
     */
    private fun findLowHigh(activity: ProductActivity, list: List<ListingItem>) {
        activity.mListingOffers = list.sortedWith(object : Comparator<ListingItem> {
            override fun compare(arg0: ListingItem, arg1: ListingItem): Int {
                return compareValues(arg0.getPrice(), arg1.getPrice())
            }
        })
        activity.mListingItem = activity.mListingOffers.first()
        activity.mListingHigh = activity.mListingOffers.last()
    }

    /**
     * Joins tags with the given separator: with tags "a" and new tag "b" the result is "a^b"; with
     * no tags yet the new tag is stored alone.
     */
    private fun appendTag(queryObject: SearchFilterObject, tag: String, sep: String = "^") {
        val tags: String =
            if (queryObject.getTags().isNotEmpty()) queryObject.getTags() + sep else ""
        queryObject.setTags(tags + tag)
    }

    /**
     * Turns the SKU query into a broader one: category, optional platform, currency and balance
     * tags, the product's own tags, and a name or tag chosen by category.
     */
    private fun noSkuQuery(activity: ProductActivity, queryObject: SearchFilterObject) {
        queryObject.setSku("")
        queryObject.categoryList.add(activity.mProductItem.category)
        // Console video games and in-game digital items skip this platform filter; every other
        // category with a platform list filters on its first platform.
        if (activity.mProductItem.platform.isNotEmpty() &&
            !listOf("CONSOLE_VIDEO_GAMES", "DIGITAL_INGAME")
                .contains(activity.mProductItem.category)
        ) {
            val platform: String = if (activity.mProductItem.platform.isNotEmpty()) {
                activity.mProductItem.platform[0]
            } else {
                activity.mProductItem.platformSingle
            }
            queryObject.setPlatformList(platform)
        }
        // currencyValue is in hundredths: 2500 with no currency code adds "currency: USD" and then
        // "balance: 25.00", formatted with US rules so the decimal point is always a dot.
        if (activity.mProductItem.currencyValue > 0) {
            var currencyCode: String =
                if (activity.mProductItem.currencyCode.isNotEmpty()) activity.mProductItem.currencyCode else "USD"
            currencyCode = "currency: $currencyCode"
            appendTag(queryObject, currencyCode)
            val balance = activity.mProductItem.currencyValue / 100.0
            var balanceTag = String.format(Locale.US, "%.2f", balance)
            balanceTag = "balance: $balanceTag"
            appendTag(queryObject, balanceTag)
        }
        if (activity.mProductItem.tags.isNotEmpty()) {
            for (tag in activity.mProductItem.tags) {
                appendTag(queryObject, tag)
            }
        }
        // For console games and for in-game items with a parent, setTags replaces the whole tag
        // string built above with a single tag.
        when (activity.mProductItem.category) {
            "CONSOLE_VIDEO_GAMES" -> if (activity.mProductItem.upc.isNotEmpty()) {
                // A console game with a upc is searched by the id taken from it; when no id can be
                // taken, no tag or name is set here, and without a upc the search uses the product
                // name.
                val id = activity.mProductItem.extractIDFromUPC()
                if (id.isNotEmpty()) {
                    queryObject.setTags("id: $id")
                }
            } else {
                queryObject.setName(activity.mProductItem.name)
            }
            "DIGITAL_INGAME" -> {
                // In-game digital items always search by name, and also by game and platform tags
                // when a parent was loaded and the platform list contains that platform id.
                queryObject.setName(activity.mProductItem.name)
                if (activity.mProductParent.name.isNotEmpty() && activity.mProductItem.platform.contains(
                        "roblox"
                    )
                ) {
                    queryObject.setPlatformList("roblox")
                    val gameTag = activity.mProductParent.name.lowercase()
                    // A parent name containing "adopt me" uses a fixed game tag; any other parent
                    // uses the parent's own name.
                    val fallbackTag: String = if (gameTag.contains("adopt me")) {
                        "roblox_game: Adopt Me"
                    } else {
                        "roblox_game: ${activity.mProductParent.name}"
                    }
                    queryObject.setTags(fallbackTag)
                }
            }
            "GIFTCARD" -> {}
            else -> queryObject.setName(activity.mProductItem.name)
        }
    }

    /**
     * A stored cheapest listing with a name means offers were found: the buy button opens it, the
     * prices are shown and up to OFFERS_DISPLAY_LIMIT rows are drawn; otherwise the button opens a
     * search for the product.
     */
    private fun setupOffers(activity: ProductActivity) {
        if (activity.mListingItem.name.isNotEmpty()) {
            activity.buyButton?.setOnClickListener {
                activity.goToListing(
                    activity.mListingItem
                )
            }
            activity.updateListingPrice()
            activity.createOffers(activity.mListingOffers, OFFERS_DISPLAY_LIMIT)
        } else {
            activity.buyButton?.setOnClickListener { activity.goToSearch() }
        }
    }

    /**
     * Sets the same price text on the top and bottom labels, based on mListingItem.
     */
    private fun updateListingPrice() {
        var priceText: String? = nf?.format(ListingItem.getDollarPrice(mListingItem.getPrice()))
        val acceptCurrency = GFGlobal.getInstance(applicationContext).getConfig().acceptCurrency
        // A listing priced in an accepted currency that uses bnPrice is shown in that currency,
        // but only when the configured accepted currency is visible and knows that id.
        if (CurrencyInfo.usesBnPrice(mListingItem.acceptCurrency) &&
            acceptCurrency.isVisible && acceptCurrency.getCurrencyInfoById(
                mListingItem.acceptCurrency
            ) != null
        ) {
            priceText = acceptCurrency.getCurrencyInfoById(mListingItem.acceptCurrency)
                .getFullDisplayValue(mListingItem.bnPrice)
        } else if (GFGlobal.getInstance(applicationContext).getConfig().isInternational) {
            val textView = findViewById<TextView>(R.id.price_currency_display)!!
            textView.text = GFGlobal.getInstance(applicationContext).getConfig().currencyCode
            textView.visibility = View.VISIBLE
        }
        var textView = findViewById<TextView>(R.id.listing_price)!!
        textView.text = priceText
        textView = findViewById<TextView>(R.id.listing_price_bottom)!!
        textView.text = priceText
        val priceForexView = findViewById<TextView>(R.id.listing_price_forex)!!
        val priceForexContainer = findViewById<LinearLayout>(R.id.listing_price_forex_container)!!
        // The approximate FLP value is shown only when the listing accepts it and FLP is available
        // on this device.
        if (mListingItem.isFlpAccepted && Utils.checkFlpAvailable(applicationContext)) {
            priceForexContainer.visibility = View.VISIBLE
            val flipPrice = GFGlobal.getInstance(this).getConfig().getCurrencyConversion(
                "FLP",
                mListingItem.getPrice().toDouble()
            )
            priceForexView.text = "≈ $flipPrice"
        } else {
            priceForexContainer.visibility = View.GONE
        }
        var shippingPrice: TextView = findViewById<TextView>(R.id.listing_shipping_price)!!
        // Both shipping labels get the same fixed "and up" text instead of a computed amount.
        shippingPrice.text = getString(R.string.and_up)
        shippingPrice = findViewById<TextView>(R.id.listing_shipping_price_bottom)!!
        shippingPriceBottom = shippingPrice
        shippingPriceBottom!!.text = getString(R.string.and_up)
    }

    /**
     * Adds one row per listing from the front of the sorted list, so the cheapest come first, and
     * hides the section when no row was added.
     */
    private fun createOffers(list: List<ListingItem>, offerLimit: Int) {
        if (list.isEmpty())
            return

        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val offers = findViewById<LinearLayout>(R.id.offers_section)!!
        val offersList = findViewById<LinearLayout>(R.id.offers_list)!!
        var i = 0
        // The limit counts skipped listings too: with a limit of 10 and 3 of the first 10 owned by
        // the signed-in user, only 7 rows appear.
        while (i < list.size && i < offerLimit) {
            val listingItem = list[i]

            // Skip listing if it is not a guest and is current user's listing
            if (GFGlobal.getInstance(applicationContext).getUser().isGuest || listingItem.getOwner() != GFGlobal.getInstance(
                    applicationContext
                ).getUser().userId
            ) {
                val row: View = layoutInflater.inflate(
                    R.layout.listing_list_item,
                    findViewById(R.id.product_root),
                    false
                )
                val title = row.findViewById<TextView>(R.id.listing_title)!!
                val listingPrice = row.findViewById<TextView>(R.id.listing_price)!!
                val platformCondition = row.findViewById<TextView>(R.id.platform_condition)!!
                val listingComments = row.findViewById<TextView>(R.id.listing_comments)!!
                val leftPlatform = row.findViewById<BitmapNetworkImageView>(R.id.platform_icon_left)!!
                val rightPlatform = row.findViewById<BitmapNetworkImageView>(R.id.platform_icon_right)!!
                val similarIcon = row.findViewById<ImageView>(R.id.similar_icon)!!
                val shippingIcon = row.findViewById<ImageView>(R.id.delivery_icon)!!
                val globeIcon = row.findViewById<ImageView>(R.id.globe_icon)!!
                val shipping = row.findViewById<TextView>(R.id.listing_shipping)!!
                val ribbon = row.findViewById<ImageView>(R.id.listing_ribbon)!!
                val listingImage = row.findViewById<NetworkImageView>(R.id.listing_image)!!
                val wearBar = row.findViewById<FrameLayout>(R.id.wear_bar)!!
                val wearPointer = row.findViewById<TextView>(R.id.wear_pointer)!!
                val percentOff = row.findViewById<TextView>(R.id.percent_off)!!
                val forexPriceText = row.findViewById<TextView>(R.id.listing_price_forex)!!
                val forexCurrencyText = row.findViewById<TextView>(R.id.listing_currency_forex)!!
                val forexContainer = row.findViewById<LinearLayout>(R.id.listing_price_forex_container)!!

                val tags: ItemTags = ItemTags(listingItem.getTags())

                leftPlatform.visibility = View.GONE
                rightPlatform.visibility = View.GONE
                // The right icon shows a platform image for in-game items or a resolution icon for
                // video items; when neither applies, both icons stay hidden.
                if (listingItem.category == "DIGITAL_INGAME" && listingItem.platform != null) {
                    val rightSrc = tags.getPlatformImage(listingItem)
                    if (rightSrc != null) {
                        rightPlatform.visibility = View.VISIBLE
                        rightPlatform.setImageResource(rightSrc)
                    }
                }
                if (listingItem.category == "VIDEO_DVD") {
                    val resolution = tags.getTag("resolution")
                    if (Utils.notEmpty(resolution)) {
                        val resourceId: Int? = Constants.RESOLUTION_ICONS.get(resolution)
                        if (resourceId != null) {
                            rightPlatform.visibility = View.VISIBLE
                            rightPlatform.setImageResource(resourceId)
                        }
                    }
                }

                var platformStr = ""
                // The platform label is looked up in the category's platform list for every
                // category except in-game digital items, which keep an empty label.
                if (listingItem.category != "DIGITAL_INGAME") {
                    val category = GFGlobal.getInstance(applicationContext).getConfig()
                        .getCategory(listingItem.category)
                    if (category != null) {
                        for (platform in category.platformList) {
                            if (listingItem.platform == platform.id) {
                                platformStr = platform.label
                                break
                            }
                        }
                    }
                }

                title.text = listingItem.getName()
                listingPrice.text = nf!!.format(ListingItem.getDollarPrice(listingItem.getPrice()))

                // The condition text is added only when the condition maps to a resource id above
                // 0, giving for example "PS4 - Used"; otherwise the row shows the platform label
                // alone.
                val conditionSuffix = if (SellItemConditionActivity.getCondResourceId(
                        listingItem.getCondition()
                    ) > 0
                ) {
                    " - " + getString(
                        SellItemConditionActivity.getCondResourceId(
                            listingItem.getCondition()
                        )
                    )
                } else {
                    ""
                }
                platformCondition.text = "$platformStr$conditionSuffix"
                listingComments.text = listingItem.getComment().toString()

                // Show forex prices for FLP listings or when the user's local currency differs from the configured one.
                val countryCode = Locale.getDefault().country
                // The country currency comes from the default locale's country code.
                var countryCurrency = Utils.getCurrencyFromCountry(countryCode)
                val config = GFGlobal.getInstance(this@ProductActivity).getConfig()
                forexContainer.visibility = View.GONE
                if ((listingItem.isFlpAccepted && Utils.checkFlpAvailable(
                        applicationContext
                    )) || countryCurrency != config.currencyCode
                ) {
                    // When the local currency equals the configured one, the first test could only
                    // pass through FLP, so FLP is the currency converted to; otherwise the local
                    // currency is used.
                    if (countryCurrency == config.currencyCode) {
                        countryCurrency = "FLP"
                    }
                    val convertedPrice = config.getCurrencyConversion(
                        countryCurrency,
                        listingItem.getPrice().toDouble()
                    )
                    // A converted value of 0 or less hides the estimate; FLP values are shown as
                    // plain numbers and other currencies with the default locale's currency
                    // format.
                    if (convertedPrice > 0) {
                        val currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
                        forexPriceText.text =
                            "≈ " + if (countryCurrency == "FLP") convertedPrice.toString() else currencyFormat.format(
                                ListingItem.getDollarPrice(convertedPrice)
                            )
                        forexCurrencyText.text = countryCurrency
                        forexContainer.visibility = View.VISIBLE
                    }
                }

                similarIcon.visibility = View.VISIBLE
                // Opens a search built from this listing for similar items.
                similarIcon.setOnClickListener {
                    val similarFilter = SearchFilterObject(listingItem)
                    val similarIntent = Intent(this@ProductActivity, SearchActivity::class.java)
                    similarIntent.putExtra("SEARCH_FILTER", similarFilter)
                    startActivity(similarIntent)
                }
                shippingIcon.visibility = View.VISIBLE
                listingItem.applyDeliveryImage(shippingIcon)
                listingItem.applyRegionImage(globeIcon)
                shipping.text = "(${listingItem.getDeliveryString(applicationContext)})"
                val photoObject = listingItem.getCoverPhoto()
                // Without a cover photo the image URL is built from the configured base URL and
                // the listing id.
                val url = if (photoObject != null) {
                    photoObject.getViewURL(
                        this@ProductActivity,
                        320
                    )
                } else {
                    GFGlobal.getInstance(getActivity() as Context)
                        .getConfig().baseUrl + "/listing/" + listingItem.getId() + "/photo/cover_photo"
                }
                listingImage.setImageUrl(url, GFGlobal.getInstance(applicationContext).imageLoader)
                if (listingItem.getStatus() == "sold") {
                    ribbon.visibility = View.VISIBLE
                } else {
                    ribbon.visibility = View.GONE
                }
                row.setOnClickListener {
                    val listingIntent = Intent(
                        this@ProductActivity,
                        ListingActivity::class.java
                    )
                    listingIntent.putExtra("listingItem", listingItem)
                    startActivity(listingIntent)
                }
                // The wear value is used as the pointer's left margin percent, so the pointer's
                // place along the bar follows the item's wear.
                if (listingItem.getSteamProperties() != null && listingItem.getSteamProperties().wear >= 0) {
                    wearBar.visibility = View.VISIBLE
                    val layoutParams = wearPointer.layoutParams
                    val percentParams = layoutParams as PercentRelativeLayout.LayoutParams
                    val layoutInfo = percentParams.percentLayoutInfo
                    layoutInfo.leftMarginPercent = listingItem.getSteamProperties().wear
                    wearPointer.layoutParams = percentParams
                    wearPointer.requestLayout()
                } else {
                    wearBar.visibility = View.GONE
                }
                offersList.addView(row)
                // Percent off is computed only for unsold gift cards and shown only when it is
                // above zero.
                if (listingItem.category == "GIFTCARD" && listingItem.status != "sold") {
                    listingItem.calcPercentOff()
                    if (listingItem.percentOff > 0) {
                        percentOff.visibility = View.VISIBLE
                        percentOff.text =
                            getString(R.string.percent_off_label, listingItem.percentOff)
                    }
                }
            }
            i++
        }
        // A section whose rows were all skipped stays hidden.
        if (offersList.childCount > 0) {
            offers.visibility = View.VISIBLE
        } else {
            offers.visibility = View.GONE
        }
    }

    /**
     * The player is released before super.onDestroy so that its resources do not outlive the
     * activity.
     */
    override fun onDestroy() {
        mExoPlayer?.release()
        mExoPlayer = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ProductActivity"
        /**
         * Intent extra key under which callers pass the ProductObject that onCreate reads.
         */
        const val PRODUCT_ITEM = "product_item"
        /**
         * Largest number of listings createOffers looks at, skipped ones included.
         */
        const val OFFERS_DISPLAY_LIMIT = 10
    }

    private fun goToListing(item: ListingItem) {
        val listingIntent = Intent(this@ProductActivity, ListingActivity::class.java)
        listingIntent.putExtra("listingItem", item)
        startActivity(listingIntent)
    }

    /**
     * Fallback for the buy button when no listing was found: searches by the product name within
     * its category.
     */
    private fun goToSearch() {
        val searchFilter = SearchFilterObject()
        searchFilter.setKeywords(mProductItem.name)
        searchFilter.setCategoryList(mProductItem.category)
        val intent = Intent(this@ProductActivity, SearchActivity::class.java)
        intent.putExtra("SEARCH_FILTER", searchFilter)
        startActivity(intent)
    }
}
