/*
 * Dialog that shows one SteamItem's large icon, name and description. newInstance stores the item
 * in the arguments bundle under STEAM_ITEM, onCreate reads it back into mSteamItem, and
 * onCreateView fills the views from it. The arguments therefore have to be set before onCreate
 * runs, as newInstance does.
 */
package com.obderen.gameflip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.NetworkImageView;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.SteamItem;

public class SteamItemInfoFragment extends DialogFragment  {
    private static final String STEAM_ITEM = "steamItem";
    SteamItem mSteamItem;

    public static SteamItemInfoFragment newInstance(SteamItem steamItem) {
        SteamItemInfoFragment fragment = new SteamItemInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(STEAM_ITEM, steamItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept across fragment recreation, so the item is available again after a
        // configuration change.
        mSteamItem = getArguments().getParcelable(STEAM_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_steam_item_info, container, false);

        NetworkImageView itemImageView = view.findViewById(R.id.steam_item_image);
        TextView itemNameView = view.findViewById(R.id.steam_item_name);
        TextView itemDescriptionView = view.findViewById(R.id.steam_item_description);
        TextView selectButton = view.findViewById(R.id.select_button);

        // The large icon URL is loaded through the shared image loader obtained from GFGlobal.
        itemImageView.setImageUrl(mSteamItem.getIconUrlLarge(), GFGlobal.getInstance(getContext()).getImageLoader());
        itemNameView.setText(mSteamItem.getName());
        itemDescriptionView.setText(mSteamItem.getDescription());

        return view;
    }
}
