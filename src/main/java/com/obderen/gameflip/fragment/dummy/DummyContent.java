/*
 * One static, mutable list of DummyItem shared by every caller; this class itself never adds to
 * it.
 */
package com.obderen.gameflip.fragment.dummy;

import java.util.ArrayList;
import java.util.List;

/**
 * Template sample content for fragments' item-click callbacks (ListingsTabFragment.onItemClick):
 * a list of items, each with an id. It starts empty.
 */
public class DummyContent {

    public static final List<DummyItem> ITEMS = new ArrayList<>();

    public static class DummyItem {
        public final String id;

        public DummyItem(String id) {
            this.id = id;
        }
    }
}
