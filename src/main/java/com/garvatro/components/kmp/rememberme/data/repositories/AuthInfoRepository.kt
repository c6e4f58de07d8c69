/*
 * Keeps the lookup outcome in three StateFlows that every lookup call rewrites together, so a
 * failed lookup also wipes the previous result.
 */
package com.garvatro.components.kmp.rememberme.data.repositories

import com.garvatro.components.kmp.rememberme.data.RememberMeApi
import com.garvatro.components.kmp.rememberme.shared.model.Hint
import com.garvatro.components.kmp.rememberme.shared.model.HintType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Who is signing in: the email looked up, the lookup's id and the channels its code can go to.
 */
internal class AuthInfoRepository(private val api: RememberMeApi) {
    private val _email = MutableStateFlow("")
    private val _hintId = MutableStateFlow<String?>(null)
    private val _hints = MutableStateFlow<List<Hint>>(emptyList())

    val email: StateFlow<String> = _email.asStateFlow()
    val hintId: StateFlow<String?> = _hintId.asStateFlow()
    val hints: StateFlow<List<Hint>> = _hints.asStateFlow()

    /**
     * True when a consumer has this email; its channels are then kept. Any failure (no account,
     * service unreachable) answers false and clears them.
     */
    suspend fun lookup(email: String): Boolean {
        val found = runCatching { api.lookup(email) }.getOrNull()
        // Hints whose type HintType.from does not recognise are dropped. Each kept hint takes the
        // lookup id, so a challenge can be created from the hint alone.
        _hints.value = found?.hints.orEmpty().mapNotNull { hint ->
            HintType.from(hint.type)?.let { Hint(found!!.id, it, hint.value) }
        }
        // The email is stored only on success; otherwise email reads as empty and hintId as null.
        _email.value = if (found != null) email else ""
        _hintId.value = found?.id
        return found != null
    }
}
