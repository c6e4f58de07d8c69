package com.zalmeza.android.fpjs_pro_internal

internal object BlankPairFilter : (List<Pair<String, Int>>) -> Int? {

    /**
     * Returns the second line's index when both lines in the window are blank, otherwise null.
     */
    override fun invoke(window: List<Pair<String, Int>>): Int? =
        window[0].first.takeIf { it.isBlank() && window[1].first.isBlank() }?.let {
            window[1].second
        }
}
