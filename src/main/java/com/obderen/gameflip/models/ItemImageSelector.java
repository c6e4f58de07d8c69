/*
 * Pairs a name with an int image value through plain getters and setters; the no-argument
 * constructor leaves the name null and the image 0.
 */
package com.obderen.gameflip.models;

public class ItemImageSelector {
    private String mName;
    private int mImage;

    public ItemImageSelector(){

    }

    public ItemImageSelector(String name, int image){
        this.mName = name;
        this.mImage = image;
    }

    public void setName(String name){
        this.mName = name;
    }

    public void setImage(int image){
        this.mImage = image;
    }

    public String getName(){
        return this.mName;
    }

    public int getImage(){
        return this.mImage;
    }
}
