/*
 * Function object that returns a regex match's destructured groups.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object DestructuringMapper: (MatchResult) -> MatchResult.Destructured {

    override fun invoke(matchResult: MatchResult): MatchResult.Destructured {
        return matchResult.destructured
    }

}
