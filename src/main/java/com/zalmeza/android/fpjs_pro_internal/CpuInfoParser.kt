package com.zalmeza.android.fpjs_pro_internal

import java.io.File

internal class CpuInfoParser(
    private val reader: DeviceCollectorBase,
) : () -> CpuInfo {

    override fun invoke(): CpuInfo {
        // Blank sentinels at both ends make the first and last blocks bounded by blank lines.
        val lines = File("/proc/cpuinfo").readText().lines()
            .let { listOf("") + it + listOf("") }

        // Indices of blank lines that directly follow another blank line
        val blankPairIndices = lines.mapIndexed { i, s -> s to i }
            .windowed(2, 1, false, BlankPairFilter)
            .filterNotNull()

        // Dropping the second line of each blank pair collapses any run of blanks to one
        // separator.
        val filteredInput = lines.filterIndexed { index, _ -> index !in blankPairIndices }

        // Blocks of lines between consecutive blank lines
        val sepIndices = filteredInput.mapIndexed { i, s ->
            if (s.isBlank()) i else null
        }.filterNotNull().windowed(2, 1, false) {
            // Separators are excluded: ["", "a: 1", "", "b: 2", ""] yields [["a: 1"], ["b: 2"]].
            filteredInput.subList(it[0] + 1, it[1])
        }

        val parsed = sepIndices.map {
            it.mapNotNull { line ->
                val items = line.split(":", limit = 2)
                when (items.size) {
                    2 -> items[0].trim() to items[1].trim()
                    else -> null
                }
            }
        }.filter { it.isNotEmpty() }

        val features = parsed
            .map {
                // Blocks without a core marker are dropped entirely from features.
                it.dropWhile { pair -> !DeviceCollectorBase.isCoreMarker(pair) }
            }.filter { it.isNotEmpty() }
            .map {
                it.filterNot { pair -> DeviceCollectorBase.isCoreMarker(pair) }
            }

        val common = parsed
            .map {
                // Pairs before each block's first core marker are merged into one flat list.
                it.takeWhile { pair -> !DeviceCollectorBase.isCoreMarker(pair) }
            }.filter { it.isNotEmpty() }.flatten()

        return CpuInfo(common, features)
    }
}
