/*
 * A one-method converter that a lambda can implement, being a fun interface.
 */
package com.garvatro.base.mapper

/** Turns one model into another, such as a component style into its view style or its first state. */
fun interface Mapper<in From, out To> {
    fun map(from: From): To
}
