/*
 * Names the three outlines that toComposeShape turns into Compose shapes.
 */
package com.garvatro.frames.model

/** Outline of a form element; RoundCorner takes its radius from the matching [CornerRadius]. */
enum class Shape {
    Rectangle,
    RoundCorner,
    Circle,
}
