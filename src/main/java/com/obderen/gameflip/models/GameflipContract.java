/*
 * Parses a contract description from a JSON object into plain fields, a list of "standard" strings
 * and a string-to-string map built from the "contract" object. After construction both collections
 * are non-null but may be empty. Each of the seven fields can be replaced through its setter.
 */
package com.obderen.gameflip.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameflipContract {

  private String name;
  private String network;
  private String symbol;
  private String blockchain;
  private HashMap<String, String> contract;
  private String tokenBridge;
  private List<String> standard;

  public GameflipContract(JSONObject jsonObject) {
    name = jsonObject.optString("name");
    network = jsonObject.optString("network");
    symbol = jsonObject.optString("symbol");
    blockchain = jsonObject.optString("blockchain");
    tokenBridge = jsonObject.optString("tokenBridge");

    // The list is created even when "standard" is absent, so getStandard returns null only if a
    // caller sets null. optString turns each element into its string form, so [1, "x"] gives ["1",
    // "x"].
    standard = new ArrayList<>();
    JSONArray standardJsonArray = jsonObject.optJSONArray("standard");
    if (standardJsonArray != null) {
      for (int i = 0; i < standardJsonArray.length(); i++) {
        standard.add(standardJsonArray.optString(i));
      }
    }

    contract = new HashMap<>();
    JSONObject contractJsonObject = jsonObject.optJSONObject("contract");
    if (contractJsonObject != null) {
      // Copies every key of the "contract" object. keys.next() runs inside the try, so a value
      // that getString rejects is skipped with a printed stack trace and the loop moves on to the
      // next key.
      Iterator<String> keys = contractJsonObject.keys();
      while (keys.hasNext()) {
        try {
          String key = keys.next();
          String value = contractJsonObject.getString(key);
          contract.put(key, value);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void setStandard(List<String> standard) {
    this.standard = standard;
  }

  public List<String> getStandard() {
    return standard;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  public String getSymbol() {
    return symbol;
  }

  public void setTokenBridge(String tokenBridge) {this.tokenBridge = tokenBridge;}

  public String getTokenBridge() {return tokenBridge;}

  public void setBlockchain(String blockchain) {
    this.blockchain = blockchain;
  }

  public String getBlockchain() {
    return blockchain;
  }

  public void setContract(HashMap<String, String> contract) {
    this.contract = contract;
  }

  public HashMap<String, String> getContract() {
    return contract;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public String getNetwork() {
    return network;
  }
}
