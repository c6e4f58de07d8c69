/*
 * Res is the accessor root for this package's compose resources; its per-kind objects are empty,
 * so callers reach files only by relative path through readBytes and getUri.
 */
package com.garvatro.components.kmp.rememberme.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

object Res {

    object array {
    }

    object drawable {
    }

    object font {
    }

    object plurals {
    }

    object string {
    }

    /**
     * Both functions put the same package directory in front of the path, so readBytes("x.png")
     * reads composeResources/<package>/x.png.
     */
    @OptIn(InternalResourceApi::class)
    suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/com.garvatro.components.kmp.rememberme.generated.resources/$path")

    @OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
    fun getUri(path: String): String =
        getResourceUri("composeResources/com.garvatro.components.kmp.rememberme.generated.resources/$path")
}
