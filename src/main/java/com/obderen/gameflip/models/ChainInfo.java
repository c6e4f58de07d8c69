/*
 * Holds a provider, network and name, set once in the constructor and then only read through
 * getters.
 */
package com.obderen.gameflip.models;

public class ChainInfo {

    private String provider;
    private String network;
    private String name;

    public ChainInfo(String provider, String network, String name){
        this.provider = provider;
        this.network = network;
        this.name = name;
    }

    public String getProvider() {
        return provider;
    }

    public String getNetwork() {
        return network;
    }

    public String getName() {
        return name;
    }
}
