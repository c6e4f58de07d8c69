// Stand-in for the balance part of the app's server (see StandInServer): the wallet and its
// history, funds orders (gbux exchanges, which BuyRoutes' POST /exchange hands on here; OrdersRoutes
// lists them with the user's other orders), payouts
// (recipients, provider links through the providers' web pages, transfers created and then
// confirmed, which debit the wallet), FLP deposits and withdrawals, identity and bitcoin
// applications with their document uploads, and subscriptions. Routes are added per plan and per
// created transfer or application below. A provider's web page ("the browser")
// is /standin/link/<provider>?user=<id>: visiting it is how a run plays the user linking there.
package standin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    private static final BigDecimal FLP_UNIT = new BigDecimal("1e18");
    /** Funds orders take 5 to 300 in cents, as the app offers them. */
    private static final int FUNDS_MIN = 500;
    private static final int FUNDS_MAX = 30000;

    @Override
    public void install(StandInServer server) throws JSONException {
        server.route("GET", API + "/subscription", (s, request) -> subscriptions(s, StandInServer.signedIn(request)));
        JSONArray plans = ((JSONObject) server.get(API + "/plan")).getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            server.route("POST", API + "/subscription/" + plan.getString("id"), (s, request) -> subscribe(s, request, plan));
        }
        server.route("GET", API + "/payment/transfer_wise/account_requirements", (s, request) -> {
            Object requirements = s.get("/standin/wise_requirements/" + request.query.get("currency"));
            if (requirements == null) {
                throw StandInServer.error(400, "UNSUPPORTED_CURRENCY", "Payouts in " + request.query.get("currency") + " are not supported");
            }
            return requirements;
        });
        for (String provider : new String[]{"payoneer", "routable", "paypal"}) {
            server.route("GET", "/standin/link/" + provider, (s, request) -> {
                s.put("/standin/linked/" + provider + "/" + request.query.get("user"), new JSONObject().put("code", request.query.get("code")));
                return new JSONObject().put("linked", provider);
            });
        }
        String payment = API + "/account/*/payment";
        server.route("GET", payment + "/transfer", (s, request) -> transfers(s, owner(request), request.query));
        server.route("POST", payment + "/transfer", (s, request) -> postTransfer(s, owner(request), (JSONObject) request.body));
        server.route("POST", payment + "/recipient", (s, request) -> postRecipient(s, owner(request), (JSONObject) request.body));
        server.route("GET", payment + "/link", (s, request) -> link(s, owner(request), request.query));
        server.route("PUT", payment + "/link", (s, request) -> linkRoutable(s, owner(request), request.query.get("provider")));
        server.route("POST", payment + "/connect", (s, request) -> connectPaypal(s, owner(request), (JSONObject) request.body));
        server.route("GET", payment + "/flp_deposit", (s, request) -> {
            String user = owner(request);
            return new JSONObject().put("address", address(user))
                    .put("deposits", s.get("/standin/flp_deposits/" + user) == null ? new JSONArray() : s.get("/standin/flp_deposits/" + user));
        });
        server.route("GET", payment + "/verify_application", (s, request) -> applications(s, request.path, owner(request)));
        server.route("POST", payment + "/verify_application", (s, request) -> {
            JSONObject body = (JSONObject) request.body;
            return newApplication(s, request.path, owner(request), body.optString("type"), body.optString("fingerprint"));
        });
        server.route("GET", payment + "/bitcoin_application/pending", (s, request) -> {
            String user = owner(request);
            JSONArray apps = applications(s, API + "/account/" + user + "/payment/bitcoin_application", user);
            boolean pending = false;
            for (int i = 0; i < apps.length(); i++) {
                pending |= "pending".equals(apps.getJSONObject(i).optString("status"));
            }
            return new JSONObject().put("pending", pending);
        });
        server.route("POST", payment + "/bitcoin_application", (s, request) ->
                newApplication(s, request.path, owner(request), "bitcoin", ""));
    }

    private static String owned(StandInServer.Request request, String user) {
        if (!user.equals(StandInServer.signedIn(request))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        return user;
    }

    /** The user the path names (/api/v1/account/{user}/...), who must be the one signed in. */
    private static String owner(StandInServer.Request request) {
        return owned(request, request.path.split("/")[4]);
    }

    private static JSONObject wallet(StandInServer server, String user) {
        return (JSONObject) server.get(API + "/account/" + user + "/wallet_history");
    }

    private static JSONObject payment(StandInServer server, String user) throws JSONException {
        JSONObject payment = (JSONObject) server.get(API + "/account/" + user + "/payment");
        if (payment == null) {
            payment = new JSONObject();
            server.put(API + "/account/" + user + "/payment", payment);
        }
        if (!payment.has("recipient")) {
            payment.put("recipient", new JSONObject());
        }
        return payment;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A wallet ledger entry for a change that has just happened, with the balances it started from. */
    private static void addHistory(JSONObject wallet, String ledgerType, String refId, String flow,
                                   int cash, int gbux, String flp) throws JSONException {
        JSONObject entry = new JSONObject().put("id", newId("wh-")).put("ledger_type", ledgerType)
                .put("ref_id", refId).put("fund_flow", flow).put("cash_amount", cash).put("gbux_amount", gbux)
                .put("flp_amount", flp).put("cash_available", wallet.optInt("cash_balance"))
                .put("gbux_available", wallet.optInt("gbux_balance")).put("bonus_available", wallet.optInt("bonus_balance"))
                .put("flp_available", wallet.optString("flp_balance", "0")).put("created", now());
        wallet.getJSONArray("history").put(entry);
    }

    /** Keeps the wallet's "balance" summary in step with its parts. */
    private static void sumBalance(JSONObject wallet) throws JSONException {
        wallet.put("balance", new JSONObject()
                .put("USD", wallet.optInt("cash_balance") + wallet.optInt("gbux_balance") + wallet.optInt("bonus_balance"))
                .put("FLP", wallet.optString("flp_balance", "0")));
    }

    // ---- funds orders (the order lists are OrdersRoutes')

    /** A funds (gbux) order, paid by the chosen method, credits the buyer's wallet at once. */
    public static JSONObject postExchange(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = StandInServer.signedIn(request);
        JSONObject body = (JSONObject) request.body;
        int amount = body.getInt("gbux_amount");
        if (amount < FUNDS_MIN || amount > FUNDS_MAX) {
            throw StandInServer.error(400, "INVALID_AMOUNT", "Funds can be added from 5 to 300");
        }
        String source = body.optString("source_id");
        if (source.isEmpty() ? body.optString("provider").isEmpty()
                : !payment(server, user).optJSONObject("source").has(source)) {
            throw StandInServer.error(400, "PAYMENT_REQUIRED", "Choose a payment method");
        }
        String id = newId("exch-");
        JSONObject exchange = new JSONObject().put("id", id).put("kind", "gbux").put("category", "GBUX")
                .put("name", "Funds").put("buyer", user).put("seller", "").put("status", "complete")
                .put("price", amount).put("charge_amount", amount).put("charge_currency", body.optString("charge_currency", "USD"))
                .put("created", now()).put("updated", now());
        server.put(API + "/exchange/" + id, exchange);
        JSONObject wallet = wallet(server, user);
        addHistory(wallet, "credit_gbux", id, "credit", 0, amount, "0");
        wallet.put("gbux_balance", wallet.optInt("gbux_balance") + amount);
        sumBalance(wallet);
        return exchange;
    }

    // ---- payouts

    private static JSONArray transfers(StandInServer server, String user, Map<String, String> query) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : server.children(API + "/account/" + user + "/payment/transfer")) {
            if (server.matches(item, query)) {
                found.add((JSONObject) item);
            }
        }
        found.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        return new JSONArray(found.subList(0, Math.min(limit, found.size())));
    }

    /** The smallest transfer the provider takes: its first fee tier's breakpoint. */
    private static String minimum(StandInServer server, String provider) throws JSONException {
        JSONArray tiers = ((JSONObject) server.get(API + "/payment/transfer_fees")).optJSONArray(provider);
        if (tiers == null) {
            throw StandInServer.error(400, "UNKNOWN_PROVIDER", "Payouts to " + provider + " are not available");
        }
        return tiers.getJSONObject(0).optString("gte", "0");
    }

    /**
     * Creates a transfer: FLP to an address (the address a 0x one of 40 hex digits, the amount in
     * 18-decimal units between the minimum and the FLP balance), or cash to a provider's recipient
     * (cents between the minimum and the cash balance). Confirming it (PUT) debits the wallet.
     */
    private static JSONObject postTransfer(StandInServer server, String user, JSONObject body) throws JSONException {
        JSONObject wallet = wallet(server, user);
        String id = newId("tr-");
        JSONObject transfer = new JSONObject().put("id", id).put("transfer_id", id).put("status", "created").put("created", now());
        String flpAddress = body.optString("flp_address");
        if (!flpAddress.isEmpty()) {
            if (!flpAddress.matches("0x[0-9a-fA-F]{40}")) {
                throw StandInServer.error(400, "INVALID_ADDRESS", "The address " + flpAddress + " is not a valid address");
            }
            BigInteger amount = new BigDecimal(body.getString("debit_amount")).toBigInteger();
            if (amount.compareTo(new BigDecimal(minimum(server, "flp")).toBigInteger()) < 0) {
                throw StandInServer.error(400, "BELOW_MINIMUM", "The amount is below the minimum withdrawal");
            }
            if (amount.compareTo(new BigInteger(wallet.optString("flp_balance", "0"))) > 0) {
                throw StandInServer.error(400, "INSUFFICIENT_FUNDS", "Insufficient FLP balance");
            }
            transfer.put("currency", "FLP").put("provider", "flp").put("flp_address", flpAddress).put("debit_amount", amount.toString());
        } else {
            String provider = body.optString("provider");
            int amount = body.getInt("debit_amount");
            String recipient = body.optString("recipient_id");
            if (!recipient.isEmpty()) {
                JSONObject saved = payment(server, user).getJSONObject("recipient").optJSONObject(recipient);
                if (saved == null) {
                    throw StandInServer.error(404, "NO_RECIPIENT", "No such payout account");
                }
                provider = saved.optString("provider", provider);
            } else if (body.optString("recipient").isEmpty()) {
                throw StandInServer.error(400, "NO_RECIPIENT", "Choose where to send the payout");
            }
            if (amount < Integer.parseInt(minimum(server, provider))) {
                throw StandInServer.error(400, "BELOW_MINIMUM", "The amount is below the minimum payout");
            }
            if (amount > wallet.optInt("cash_balance")) {
                throw StandInServer.error(400, "INSUFFICIENT_FUNDS", "Insufficient balance");
            }
            transfer.put("currency", body.optString("currency", "USD")).put("provider", provider)
                    .put("recipient_id", recipient).put("recipient", body.optString("recipient")).put("debit_amount", amount);
        }
        String path = API + "/account/" + user + "/payment/transfer/" + id;
        server.put(path, transfer);
        server.route("PUT", path, (s, request) -> confirmTransfer(s, owned(request, user), transfer));
        return new JSONObject().put("transfer_id", id);
    }

    private static JSONObject confirmTransfer(StandInServer server, String user, JSONObject transfer) throws JSONException {
        if (!"created".equals(transfer.getString("status"))) {
            throw StandInServer.error(400, "ALREADY_CONFIRMED", "This transfer was already requested");
        }
        JSONObject wallet = wallet(server, user);
        if ("FLP".equals(transfer.getString("currency"))) {
            BigInteger balance = new BigInteger(wallet.optString("flp_balance", "0"));
            BigInteger amount = new BigInteger(transfer.getString("debit_amount"));
            if (amount.compareTo(balance) > 0) {
                throw StandInServer.error(400, "INSUFFICIENT_FUNDS", "Insufficient FLP balance");
            }
            addHistory(wallet, "debit_withdraw_flp", transfer.getString("id"), "debit", 0, 0, amount.toString());
            wallet.put("flp_balance", balance.subtract(amount).toString());
        } else {
            int amount = transfer.getInt("debit_amount");
            if (amount > wallet.optInt("cash_balance")) {
                throw StandInServer.error(400, "INSUFFICIENT_FUNDS", "Insufficient balance");
            }
            addHistory(wallet, "debit_withdraw", transfer.getString("id"), "debit", amount, 0, "0");
            wallet.put("cash_balance", wallet.optInt("cash_balance") - amount);
        }
        sumBalance(wallet);
        transfer.put("status", "pending");
        return new JSONObject().put("transfer_id", transfer.getString("id")).put("debit_amount", transfer.get("debit_amount"));
    }

    /**
     * Saves a payout recipient: a US bank account (a 9-digit routing number; only its last four
     * account digits are kept) or a Wise account (name, email and the details of its type).
     */
    private static JSONObject postRecipient(StandInServer server, String user, JSONObject body) throws JSONException {
        String id = newId("rcp-");
        JSONObject recipient;
        JSONObject bank = body.optJSONObject("bank_account");
        if (bank != null) {
            String routing = bank.optString("routing_number").trim();
            String account = bank.optString("account_number").trim();
            if (!routing.matches("\\d{9}")) {
                throw StandInServer.error(400, "INVALID_ROUTING_NUMBER", "The routing number must have 9 digits");
            }
            if (!account.matches("\\d{4,17}")) {
                throw StandInServer.error(400, "INVALID_ACCOUNT_NUMBER", "The account number is not valid");
            }
            recipient = new JSONObject().put("provider", "bank_account").put("bank_name", "Bank " + routing.substring(0, 4))
                    .put("routing_number", routing).put("last4", account.substring(account.length() - 4))
                    .put("country", bank.optString("country", "US")).put("currency", "USD");
        } else if ("transfer_wise".equals(body.optString("provider"))) {
            for (String field : new String[]{"name", "email", "currency", "type"}) {
                if (body.optString(field).isEmpty()) {
                    throw StandInServer.error(400, "MISSING_FIELD", "Missing " + field);
                }
            }
            String label = body.optString("label").isEmpty() ? body.getString("name") : body.getString("label");
            recipient = new JSONObject().put("provider", "transfer_wise").put("name", body.getString("name"))
                    .put("label", label).put("currency", body.getString("currency")).put("type", body.getString("type"))
                    .put("details", body.optJSONObject("details"));
        } else {
            throw StandInServer.error(400, "UNKNOWN_PROVIDER", "Unknown payout provider");
        }
        payment(server, user).getJSONObject("recipient").put(id, recipient);
        return new JSONObject(recipient.toString()).put("id", id);
    }

    /** The provider's page where the user links an account (visiting it plays the linking). */
    private static JSONObject link(StandInServer server, String user, Map<String, String> query) throws JSONException {
        String provider = query.get("provider");
        String link = server.getBaseUrl() + "/standin/link/" + provider + "?user=" + user;
        if ("paypal".equals(provider)) {
            String code = newId("code-");
            server.put("/standin/paypal_code/" + code, user);
            link += "&code=" + code;
        }
        return new JSONObject().put("link", link);
    }

    /** After the web flow, the linked Routable account becomes a recipient; a Payoneer one already did. */
    private static JSONObject linkRoutable(StandInServer server, String user, String provider) throws JSONException {
        if (server.get("/standin/linked/" + provider + "/" + user) == null) {
            throw StandInServer.error(400, "NOT_LINKED", "Finish linking your " + provider + " account first");
        }
        payment(server, user).getJSONObject("recipient").put("rcp-" + provider + "-" + user,
                new JSONObject().put("provider", provider).put("label", provider).put("currency", "USD"));
        return new JSONObject();
    }

    /** The code PayPal hands back after the user signed in there links that PayPal account. */
    private static JSONObject connectPaypal(StandInServer server, String user, JSONObject body) throws JSONException {
        String code = body.optString("code");
        if (!user.equals(server.get("/standin/paypal_code/" + code))
                || server.get("/standin/linked/paypal/" + user) == null) {
            throw StandInServer.error(400, "INVALID_CODE", "PayPal did not confirm this account");
        }
        JSONObject profile = (JSONObject) server.get(API + "/account/" + user + "/profile");
        profile.put("paypal_id", "PP-" + user).put("paypal_email", profile.optString("email"));
        return new JSONObject();
    }

    /** The user's own deposit address: the same one every time. */
    private static String address(String user) {
        return String.format("0x%040x", new BigInteger(1, user.getBytes()));
    }

    // ---- identity and bitcoin applications

    private static JSONArray applications(StandInServer server, String collection, String user) {
        JSONArray found = new JSONArray();
        for (Object item : server.children(collection)) {
            if (user.equals(((JSONObject) item).optString("owner"))) {
                found.put(item);
            }
        }
        return found;
    }

    /**
     * A draft application; its ID documents are registered (POST .../id_document gives each an
     * upload URL) and uploaded, and submitting it (PUT) needs every registered photo uploaded.
     */
    private static JSONObject newApplication(StandInServer server, String collection, String user, String type,
                                             String fingerprint) throws JSONException {
        if (type.isEmpty()) {
            throw StandInServer.error(400, "MISSING_TYPE", "Missing application type");
        }
        String appId = newId("app-");
        String path = collection + "/" + appId;
        JSONObject application = new JSONObject().put("app_id", appId).put("owner", user).put("type", type)
                .put("fingerprint", fingerprint).put("status", "draft").put("reason", "").put("version", "1")
                .put("created", now()).put("updated", now());
        server.put(path, application);
        List<String> photos = new ArrayList<>();
        server.route("POST", path + "/id_document", (s, request) -> {
            owned(request, user);
            String documentId = newId("doc-");
            String upload = "/standin/upload/" + documentId;
            boolean metaData = request.body instanceof JSONObject && ((JSONObject) request.body).optInt("is_meta_data") == 1;
            if (!metaData) {
                photos.add(documentId);
            }
            return new JSONObject().put("id", documentId).put("upload_url", s.getBaseUrl() + upload);
        });
        server.route("PUT", path, (s, request) -> {
            owned(request, user);
            for (String photo : photos) {
                if (s.get("/standin/upload/" + photo) == null) {
                    throw StandInServer.error(400, "DOCUMENTS_MISSING", "Upload every photo first");
                }
            }
            if (photos.isEmpty()) {
                throw StandInServer.error(400, "DOCUMENTS_MISSING", "Upload every photo first");
            }
            if (request.body instanceof JSONObject) {
                for (Iterator<String> keys = ((JSONObject) request.body).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    application.put(key, ((JSONObject) request.body).get(key));
                }
            }
            application.put("status", "pending").put("updated", now());
            return application;
        });
        return application;
    }

    // ---- subscriptions

    private static JSONObject subscriptions(StandInServer server, String user) throws JSONException {
        JSONArray found = new JSONArray();
        for (Object item : server.children(API + "/subscription")) {
            if (user.equals(((JSONObject) item).optString("owner"))) {
                found.put(new JSONObject().put("sub_id", ((JSONObject) item).getString("sub_id")));
            }
        }
        return new JSONObject().put("subscriptions", found);
    }

    /** Subscribes to the plan: paid from the cash balance now, unless the plan starts with a free trial. */
    private static JSONObject subscribe(StandInServer server, StandInServer.Request request, JSONObject plan) throws JSONException {
        String user = StandInServer.signedIn(request);
        for (Object item : server.children(API + "/subscription")) {
            JSONObject held = (JSONObject) item;
            if (user.equals(held.optString("owner")) && plan.getString("id").equals(held.optString("plan_id"))) {
                throw StandInServer.error(400, "ALREADY_SUBSCRIBED", "You already have this plan");
            }
        }
        int trial = plan.optInt("trial_days");
        int cost = plan.getInt("cost");
        JSONObject wallet = wallet(server, user);
        String subId = newId("sub-");
        if (trial == 0) {
            if (wallet.optInt("cash_balance") < cost) {
                throw StandInServer.error(400, "INSUFFICIENT_FUNDS", "Insufficient balance");
            }
            addHistory(wallet, "debit_subscription", subId, "debit", cost, 0, "0");
            wallet.put("cash_balance", wallet.optInt("cash_balance") - cost);
            sumBalance(wallet);
        }
        Instant start = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        Instant expires = start.plus(trial > 0 ? trial : 30, ChronoUnit.DAYS);
        JSONObject subscription = new JSONObject().put("sub_id", subId).put("plan_id", plan.getString("id"))
                .put("owner", user).put("status", "active").put("created", start.toString())
                .put("expires", expires.toString()).put("payment_due", expires.toString())
                .put("uses", new JSONArray().put(new JSONObject().put("sub_id", subId).put("begins", start.toString())
                        .put("expires", expires.toString()).put("val_total", 0).put("val_limit", plan.optInt("val_limit"))));
        server.put(API + "/subscription/" + subId, subscription);
        return subscription;
    }
}
