package com.garvatro.components.interfaces

/**
 * Which gateway the SDK talks to; the public key must belong to the same environment.
 */
enum class Environment {
    PRODUCTION,
    SANDBOX
}
