/*
 * A value type for the corner radii of one shape.
 */
package com.garvatro.components.interfaces.uicustomisation

/**
 * Corner radii in dp.
 */
data class BorderRadius(
    val topStart: Int,
    val topEnd: Int,
    val bottomEnd: Int,
    val bottomStart: Int,
) {
    /**
     * Gives all four corners the same value; for example, BorderRadius(4) equals BorderRadius(4,
     * 4, 4, 4).
     */
    constructor(radius: Int) : this(radius, radius, radius, radius)
}
