package com.obderen.gameflip.libs;

import android.os.Parcel;
import android.os.Parcelable;

import com.obderen.gameflip.models.ItemDetails;

/**
 * A row of the single-choice selector screens: a name, the value it stands for (content), a
 * numeric id, an optional second line (sub content) and a pictograph drawable.
 */
public class SelectorListItem extends ItemDetails {
    private int mId;
    private String mSubContent = "";
    private int mPictograph;

    public SelectorListItem(String name, String content, int id, int pictograph) {
        super(name, content, 0);
        mId = id;
        mPictograph = pictograph;
    }

    protected SelectorListItem(Parcel in) {
        super(in);
        mId = in.readInt();
        mSubContent = in.readString();
        mPictograph = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mId);
        dest.writeString(mSubContent);
        dest.writeInt(mPictograph);
    }

    public static final Parcelable.Creator<SelectorListItem> CREATOR = new Parcelable.Creator<SelectorListItem>() {
        @Override
        public SelectorListItem createFromParcel(Parcel source) {
            return new SelectorListItem(source);
        }

        @Override
        public SelectorListItem[] newArray(int size) {
            return new SelectorListItem[size];
        }
    };

    public int getId() {
        return mId;
    }

    public String getSubContent() {
        return mSubContent;
    }

    public void setSubContent(String subContent) {
        mSubContent = subContent;
    }

    public int getPictograph() {
        return mPictograph;
    }

    public void setPictograph(int pictograph) {
        mPictograph = pictograph;
    }
}
