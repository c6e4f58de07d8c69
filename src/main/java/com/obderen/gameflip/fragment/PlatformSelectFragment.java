/*
 * Shows a checklist of platform or category choices under an "All" row, and reports the checked
 * ones through SelectListener when Done is pressed. onCreateView reads the choices, the
 * preselected items, an instruction and min/max bounds, then builds one row per choice from the
 * single_selector layout. Selection state lives in mSelected, keyed by each object's id. Each
 * choice row is tagged with its id, so syncChoices can find and uncheck rows by key. An empty
 * selection stands for "All": checking All clears every row, and unchecking the last row checks
 * All again.
 */
package com.obderen.gameflip.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obderen.gameflip.R;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ItemDetails;
import com.obderen.gameflip.models.PlatformObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Platform select list fragment
 */
public class PlatformSelectFragment extends Fragment {

    private static final String          TAG = "PlatformSelectFragment";

    /**
     * Receives the checked objects on Done; while it is null, Done clicks do nothing, so
     * setSelectListener must be called for the fragment to report anything.
     */
    private SelectListener               mListener = null;

    /**
     * Source objects shown as rows; PlatformObject and CategoryObject are read, and any other type
     * becomes a row named "Unknown".
     */
    private List<Parcelable>             mItems = new ArrayList<>();

    /**
     * Fewest checked rows for Done to report a choice, though an empty selection is also accepted
     * as "All".
     */
    private int                          mMin = 1;
    /**
     * Most checked rows allowed; with this default a row click never hits the limit.
     */
    private int                          mMax = Integer.MAX_VALUE;

    private TextView                     mDoneButton = null;

    /**
     * The "All" row, kept so syncChoices can toggle its check icon.
     */
    private View                         mSelectAllView = null;

    /**
     * Checked objects keyed by id, where empty means "All"; recreated in each onCreateView.
     */
    private HashMap<String, Parcelable>  mSelected;

    /**
     * Holds the All row first and then one row per choice in mItems order.
     */
    private LinearLayout                 mSelectionView;

    /**
     * Bundle keys read in onCreateView: the two list keys hold Parcelable ArrayLists, the bound
     * keys hold ints and the instruction key a String.
     */
    public final static String           SELECTED_CHOICES = "selected";
    public final static String           ALL_CHOICES = "choices";
    public final static String           INSTRUCTION = "instruction";
    public final static String           MIN_NUM_CHOICE = "min";
    public final static String           MAX_NUM_CHOICE = "max";

    /**
     * Selector listener call back
     */
    public interface SelectListener {
        /**
         * Gets a new list of the checked objects in HashMap order, not necessarily row order; an
         * empty list means "All".
         */
        void onSelected(ArrayList<Parcelable> selected);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_list, container, false);

        mSelected = new HashMap<>();

        String instruction = null;

        Bundle args = savedInstanceState;

        if (args == null || !args.containsKey(ALL_CHOICES)) {
            args = getArguments();
        }

        if (args != null) {
            // Arguments come from the saved state if it holds the choices, else from the fragment
            // arguments; if neither holds them the method returns the bare layout.
            mItems = args.getParcelableArrayList(ALL_CHOICES);
            instruction = args.getString(INSTRUCTION);
            // Missing bounds default to at least one row and no upper limit.
            mMin = args.getInt(MIN_NUM_CHOICE, 1);
            mMax = args.getInt(MAX_NUM_CHOICE, Integer.MAX_VALUE);
            ArrayList<Parcelable> selected =  args.getParcelableArrayList(SELECTED_CHOICES);

            if (selected != null) {
                // Preselected entries are keyed by id so that row lookups by ItemDetails name
                // match them; an object of any other type is stored under a null key.
                for (Parcelable o : selected) {
                    String name = null;
                    if (o instanceof PlatformObject) {
                        name = ((PlatformObject) o).getId();
                    } else if (o instanceof CategoryObject) {
                        name = ((CategoryObject) o).getId();
                    }
                    mSelected.put(name, o);
                }
            }
        }

        if (mItems == null || mItems.isEmpty()) {
            return view;
        }

        // Without a non-empty instruction, the layout's own text stays.
        if (instruction != null && !instruction.isEmpty()) {
            TextView instructionView = (TextView) view.findViewById(R.id.select_instruction);
            instructionView.setText(instruction);
        }

        mDoneButton = (TextView) view.findViewById(R.id.next_button);
        // Done starts visible whatever is preselected; after a click, syncChoices decides its
        // visibility.
        mDoneButton.setVisibility(View.VISIBLE);
        mDoneButton.setText(R.string.done);

        mDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports when at least mMin rows are checked or none are; for example, with
                    // mMin 2 a single checked row blocks the callback, while zero rows pass as
                    // "All".
                    if (mListener != null &&
                        (mSelected.size() >= mMin ||
                            mSelected.size() == 0)) {
                        ArrayList<Parcelable> selected = new ArrayList<>(mSelected.values());

                        mListener.onSelected(selected);
                    }
                }
            }
        );

        mSelectionView = (LinearLayout) view.findViewById(R.id.select_list);

        // The All row is added before the choices, so it sits at the top of the list.
        View item = inflater.inflate(R.layout.single_selector, mSelectionView, false);

        setupChoiceAll(item);

        List<ItemDetails> items = getItems(mItems);
        for (int i = 0; i < items.size(); i++) {
            item = inflater.inflate(R.layout.single_selector, mSelectionView, false);
            ItemDetails id = items.get(i);
            // A row starts checked when its id is a key in mSelected.
            setupChoiceItem(item, items.get(i), mSelected.get(id.getName()) != null);
        }


        return view;
    }

    // Set select listener
    public void setSelectListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Fills in the "All" row, checked only when nothing is preselected, and adds it to
     * mSelectionView, which must already be set.
     */
    private void setupChoiceAll(View selectAll) {
        TextView textView = (TextView) selectAll.findViewById(R.id.checked_text_item);
        final ImageView checkedIcon = (ImageView) selectAll.findViewById(R.id.checked_item_icon);

        textView.setText(R.string.all);
        // Define initial state to "All" selection
        checkedIcon.setVisibility(mSelected.size() == 0 ? View.VISIBLE : View.GONE);
        selectAll.setTag("all");

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking flips the icon and then lets syncChoices apply the new state: checking
                // clears every choice, while unchecking leaves the selection empty.
                int iconState = checkedIcon.getVisibility();

                iconState = iconState == View.VISIBLE ? View.GONE : View.VISIBLE;

                checkedIcon.setVisibility(iconState);

                boolean isSelecAll = iconState == View.VISIBLE;

                syncChoices(isSelecAll);
            }
        });

        mSelectAllView = selectAll;

        mSelectionView.addView(mSelectAllView);
    }

    // Sync all choices to all checked or none checked
    private void syncChoices(boolean checkAll) {

        // With checkAll true, unchecks every row in mSelected, empties it and checks All; with
        // false it only unchecks All. In both cases Done is then shown or hidden.
        final ImageView checkedIcon = (ImageView) mSelectAllView.findViewById(R.id.checked_item_icon);

        if (checkAll) {
            // Clear all selections
            for (Parcelable p : mSelected.values()) {
                // Rows are found by the same id that setupChoiceItem set as their tag.
                String name = "";
                if (p instanceof PlatformObject) {
                    name = ((PlatformObject) p).getId();
                } else if (p instanceof CategoryObject) {
                    name = ((CategoryObject) p).getId();
                }

                View view = mSelectionView.findViewWithTag(name);
                if (view != null) {
                    ImageView icon = (ImageView) view.findViewById(R.id.checked_item_icon);
                    if (icon.getVisibility() == View.VISIBLE) {
                        icon.setVisibility(View.GONE);
                    }
                }
            }

            // Cleared after the loop, because the loop iterates over mSelected.values() and
            // removing entries during it would throw ConcurrentModificationException.
            mSelected.clear();
            checkedIcon.setVisibility(View.VISIBLE);
        } else {
            checkedIcon.setVisibility(View.GONE);
        }

        // Control visibility of done button
        if (mSelected.size() >= mMin ||
            checkAll == true) {
            // Done shows when at least mMin rows are checked or All is checked; for example, with
            // mMin 1, unchecking All while nothing is chosen hides it.
            mDoneButton.setVisibility(View.VISIBLE);
        } else {
            mDoneButton.setVisibility(View.GONE);
        }
    }

    // Set up choice item selector
    private void setupChoiceItem(View choiceItem, ItemDetails itemDetails, boolean selected) {
        // Binds one choice row: its label comes from the content, its check icon from selected,
        // and its tag from the item name, and a click handler toggles its membership in mSelected.
        TextView textView = (TextView) choiceItem.findViewById(R.id.checked_text_item);
        final ImageView checkedIcon = (ImageView) choiceItem.findViewById(R.id.checked_item_icon);

        textView.setText(itemDetails.getContent());
        checkedIcon.setVisibility(selected == true ? View.VISIBLE : View.GONE);
        // The click handler reads this tag back to find the object in mItems, and syncChoices uses
        // it to find the row.
        choiceItem.setTag(itemDetails.getName());

        choiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String name = (String) view.getTag();
                Log.d(TAG, name);

                // If at max number of choice, do nothing except deselect
                if (mSelected.size() >= mMax && checkedIcon.getVisibility() != View.VISIBLE) {
                    // Example: with mMax 2 and two rows checked, tapping an unchecked row returns
                    // here, while tapping a checked row still unchecks it.
                    return;
                }

                int iconState = checkedIcon.getVisibility();

                iconState = iconState == View.VISIBLE ? View.GONE : View.VISIBLE;

                checkedIcon.setVisibility(iconState);

                if (iconState == View.VISIBLE)
                {
                    // The stored object is looked up in mItems by id; if none matches, the icon
                    // flips but mSelected stays unchanged.
                    Parcelable obj = selectItem(mItems, name);
                    if (obj != null) {
                        mSelected.put(name, obj);
                    }

                } else {
                    Parcelable obj = selectItem(mItems, name);
                    if (obj != null) {
                        mSelected.remove(name);
                    }
                }

                // Passing true when the last row is unchecked checks All again; checking a first
                // row passes false and unchecks All.
                syncChoices(mSelected.size() == 0);
            }
        });

        mSelectionView.addView(choiceItem);
    }

    // Extract item details for display
    private List<ItemDetails> getItems(List<Parcelable> items) {
        // Maps each source object, in order, to an ItemDetails whose name is the id and whose
        // content is the label. Categories add an icon only for a positive resource, and platforms
        // add image and cover URLs.
        List<ItemDetails> itemDetails = new ArrayList<>();

        for (Parcelable  o : items) {
            ItemDetails item = new ItemDetails();
            if (o instanceof CategoryObject) {
                CategoryObject co = (CategoryObject) o;
                item.setName(co.getId());
                item.setContent(co.getLabel());

                int iconRes = co.getIconResource(false);
                if (iconRes > 0) {
                    item.setImage(iconRes);
                }

            } else if (o instanceof PlatformObject) {
                PlatformObject po = (PlatformObject) o;
                item.setName(po.getId());
                item.setContent(po.getLabel());
                item.setImageUrl(po.getImage());
                item.setCoverImageUrl(po.getCoverImage());
            } else {
                item.setName("Unknown");
            }

            itemDetails.add(item);
        }

        return itemDetails;
    }

    // Select concrete item object based on name
    private Parcelable selectItem(List<Parcelable> items, String name) {
        // Linear search that returns the first CategoryObject or PlatformObject whose id equals
        // name, or null when none matches; objects of other types are skipped.
        for (Parcelable o : items) {
            if (o instanceof CategoryObject) {
                CategoryObject co = (CategoryObject) o;
                if (co.getId().equals(name)) {

                    return co;
                }
            } else if (o instanceof PlatformObject) {
                PlatformObject po = (PlatformObject) o;
                if (po.getId().equals(name)) {
                    return po;
                }
            }
        }

        return null;
    }
}
