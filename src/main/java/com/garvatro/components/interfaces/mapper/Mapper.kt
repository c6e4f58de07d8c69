/*
 * A single-method converter; because it is a fun interface, it can be written as a lambda.
 */
package com.garvatro.components.interfaces.mapper

fun interface Mapper<From, To> {
    fun map(from: From): To
}
