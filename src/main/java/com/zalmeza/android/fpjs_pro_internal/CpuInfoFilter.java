/*
 * Builds a filtered copy of parsed CPU information at construction and exposes it through
 * getCpuInfo. Top-level entries whose key, lowercased, is "processor" are dropped. Inside each
 * per-core group, the "bogomips" and "cpu mhz" entries are dropped. The number and order of groups
 * are kept, so a group that loses all of its entries stays in place as an empty list.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class CpuInfoFilter extends ValueSupplier {
    public static final Set<String> globalIgnoredKeys = SetsKt.setOf("processor");
    public static final Set<String> cpuIgnoredKeys = SetsKt.setOf("bogomips", "cpu mhz");
    public final CpuInfoData cpuInfo;

    @Override
    public final Object getCpuInfo() {
        return cpuInfo;
    }

    public CpuInfoFilter(CpuInfoData cpuInfoData) {
        super(0);
        List<Pair<String, String>> entries = cpuInfoData.getEntries();
        ArrayList entries2 = new ArrayList();
        for (Object obj : entries) {
            // Lowercasing with Locale.ROOT keeps the match independent of the device locale, so
            // "Processor" and "PROCESSOR" are both removed.
            if (!globalIgnoredKeys.contains(((String) ((Pair) obj).getFirst()).toLowerCase(Locale.ROOT))) {
                entries2.add(obj);
            }
        }
        List<List<Pair<String, String>>> groups = cpuInfoData.getGroups();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (List<Pair<String, String>> list : groups) {
            List list2 = new ArrayList();
            for (Object obj2 : list) {
                if (!cpuIgnoredKeys.contains(((String) ((Pair) obj2).getFirst()).toLowerCase(Locale.ROOT))) {
                    list2.add(obj2);
                }
            }
            arrayList.add(list2);
        }
        this.cpuInfo = CpuInfoData.create(entries2, arrayList);
    }
}
