/*
 * Shows a dialog listing SelectorListItem rows and returns the user's choice to the host
 * TagsDetailsActivity through its updateTags method. All inputs come from the arguments bundle:
 * the list, the current selection, the mode and whether a choice is required. In single mode,
 * tapping a row stores that row's content and closes the dialog at once. In multiple mode, the
 * adapter first splits the current selection string into selectorFilledValueList. Taps then add or
 * remove row contents from that list and re-check whether the complete button may be used. On
 * complete, the list is joined back into one ", "-separated string. Both modes write the result
 * into the same arguments bundle under SELECTED_ITEM before calling updateTags.
 */
package com.obderen.gameflip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.sell.digital.TagsDetailsActivity;
import com.obderen.gameflip.libs.SelectorListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagSelectionFragment extends DialogFragment {
    public static final String TAG = "TagSelectionFragment";
    /**
     * The values of SELECTOR_TYPE: SELECTOR_MULTIPLE picks multiple mode, and any other value,
     * including a missing one, falls to single mode.
     */
    public static final String SELECTOR_MULTIPLE = "selectorMultiple";
    public static final String SELECTOR_SINGLE = "selectorSingle";
    public static final String VIEW_ID = "view_id";
    public static final String SELECTOR_LIST_PARAM = "selectorList";
    public static final String SELECTED_ITEM = "selectedItem";
    public static final String SELECTOR_TYPE = "selectorType";
    public static final String TITLE = "title";
    public static final String SELECTOR_REQUIRED = "selectorRequired";

    private TextView completeButton;
    private String selectedItem = "";
    private ArrayList<SelectorListItem> selectorList;
    /**
     * Holds the contents chosen in multiple mode; the adapter reads it to draw check marks and
     * toggleCompleteButton reads its size.
     */
    ArrayList<String> selectorFilledValueList = new ArrayList<>();
    private String selectorType = "";
    private String title = "";
    private boolean selectorRequired = false;

    /**
     * Same pattern as the click-handler flag: starts false, so the complete button has no handler
     * until enableButton first runs.
     */
    private boolean buttonEnabled = false;

    private ListView mSortByListView;

    public static TagSelectionFragment newInstance(String title) {
        TagSelectionFragment fragment = new TagSelectionFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated straight into container, since no attach flag is passed.
        return inflater.inflate(R.layout.activity_selector_list, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are the source of every value, including the title and list.
        Bundle args = getArguments();
        selectedItem = args.getString(SELECTED_ITEM, "");
        selectorList = args.getParcelableArrayList(SELECTOR_LIST_PARAM);
        selectorType = args.getString(SELECTOR_TYPE, "");
        selectorRequired = args.getBoolean(SELECTOR_REQUIRED, false);
        completeButton = view.findViewById(R.id.complete_button);

        title = args.getString(TITLE);
        mSortByListView = view.findViewById(R.id.sort_by_list);

        // The adapter is built before the switch because its constructor seeds
        // selectorFilledValueList from selectedItem, and toggleCompleteButton below must see those
        // preselected values.
        TagsDetailsAdapter mAdapter = new TagsDetailsAdapter(getContext(), selectorList);
        mSortByListView.setAdapter(mAdapter);

        switch (selectorType) {
            case SELECTOR_MULTIPLE:
                completeButton.setVisibility(View.VISIBLE);

                // Sets the complete button's starting state from the preselected values before any
                // tap.
                toggleCompleteButton();

                mSortByListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(TAG, "Multiple selected");

                        boolean contains = false;
                        boolean checked;
                        ImageView imageView = view.findViewById(R.id.checked_item_icon);

                        // The check icon's visibility on the tapped row is the source of truth for
                        // the new state: visible means this tap unchecks it.
                        if (imageView.getVisibility() == View.VISIBLE) {
                            checked = false;
                            imageView.setVisibility(View.GONE);
                        } else {
                            checked = true;
                            imageView.setVisibility(View.VISIBLE);
                        }
                        SelectorListItem selectorListItem = selectorList.get(position);
                        // After removing an item, the loop breaks at once, because changing the
                        // list during a for-each and then continuing would throw
                        // ConcurrentModificationException.
                        for (String item : selectorFilledValueList) {
                            if (item.equals(selectorListItem.getContent())) {
                                contains = true;
                                if (!checked) {
                                    selectorFilledValueList.remove(item);
                                    break;
                                }
                            }
                        }
                        // Traced: tapping an unchecked "b" not yet in the list adds it. Tapping a
                        // checked "a" that is in the list removes it. A checked row already in the
                        // list is left alone, so no duplicate is added.
                        if (!contains) {
                            selectorFilledValueList.add(selectorListItem.getContent());
                        }
                        toggleCompleteButton();
                    }
                });

                break;
            case SELECTOR_SINGLE:
            default:
                completeButton.setVisibility(View.GONE);

                mSortByListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Single mode keeps the arguments bundle read above, so the host receives
                        // every original argument with only SELECTED_ITEM replaced.
                        selectedItem = selectorList.get(position).getContent();
                        args.putString(SELECTED_ITEM, selectedItem);
                        ((TagsDetailsActivity) getActivity()).updateTags(args);
                        // Dismisses right after reporting, so one tap both chooses and closes.
                        TagSelectionFragment.this.dismiss();
                    }
                });
                break;
        }
    }

    private class TagsDetailsAdapter extends BaseAdapter {

        List<SelectorListItem> mList = new ArrayList<>();
        private final Context context;

        public TagsDetailsAdapter(Context context, List<SelectorListItem> list) {
            this.context = context;
            // A null list keeps the empty default, so getCount returns 0 rather than failing.
            if (list != null) {
                mList = list;
            }
            // Only multiple mode turns the selection string into list entries; single mode
            // compares whole strings in containsTag.
            if (selectorType.equals(SELECTOR_MULTIPLE)) {
                setSelectorValueList(selectedItem);
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SelectorListItem getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;

            SelectorListItem selectorListItem = getItem(position);

            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Rows are inflated only when no recycled view is given; a recycled row's ViewHolder
            // comes back from its tag, so the lookups run once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                row = inflater.inflate(R.layout.single_selector, null);

                holder.title = row.findViewById(R.id.checked_text_item);
                holder.check = row.findViewById(R.id.checked_item_icon);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.title.setText(selectorListItem.getName());
            holder.title.setText(selectorListItem.getName());

            // Each bind sets the icon both ways, because a recycled row may still show the
            // previous item's check.
            if (containsTag(selectorListItem.getContent())) {
                Log.d(TAG, "visible");
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.INVISIBLE);
            }

            return row;
        }

        private class ViewHolder {
            TextView title;
            ImageView check;
        }

        private boolean containsTag(String itemContent) {
            // In multiple mode a row is checked when its content is in the chosen list; otherwise
            // it is checked only when it equals selectedItem exactly.
            switch (selectorType) {
                case SELECTOR_MULTIPLE:
                    return selectorFilledValueList.contains(itemContent);
                default:
                    return itemContent.equals(selectedItem);
            }
        }

        private void setSelectorValueList(String selectorValue) {
            // This splits on comma plus space, e.g. "a, b" gives ["a", "b"]. An empty selectedItem
            // gives [""], whose empty entry is removed here.
            selectorFilledValueList.addAll(Arrays.asList(selectorValue.split(", ")));
            selectorFilledValueList.removeAll(Arrays.asList(""));
        }
    }

    private void toggleCompleteButton() {
        // The button is disabled only when a choice is required and nothing is chosen, e.g.
        // required with [] disables it, while not required with [] still enables it.
        if (selectorRequired && selectorFilledValueList.size() == 0) {
            disableButton();
        } else {
            enableButton();
        }
    }

    private void disableButton() {
        // Gray background plus a null handler makes taps do nothing; the flag keeps repeated calls
        // from redoing this.
        if (buttonEnabled) {
            completeButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            completeButton.setOnClickListener(null);
            buttonEnabled = false;
        }
    }

    private void enableButton() {
        // The handler reads getArguments() when tapped, so it writes into the same bundle that
        // onViewCreated read from.
        if (!buttonEnabled) {
            completeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getActivity().getTheme()));
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result goes into the arguments bundle the values were read from.
                    Bundle args = getArguments();
                    args.putString(SELECTED_ITEM, constructTagString());
                    ((TagsDetailsActivity) getActivity()).updateTags(args);

                    TagSelectionFragment.this.dismiss();
                }
            });
            buttonEnabled = true;
        }
    }

    private String constructTagString() {
        // Drops empty and null entries before joining, e.g. ["a", "", "b"] becomes "a, b", the
        // same ", " format that setSelectorValueList splits.
        selectorFilledValueList.removeAll(new ArrayList<>(Arrays.asList("", null)));
        return TextUtils.join(", ", selectorFilledValueList);
    }
}
