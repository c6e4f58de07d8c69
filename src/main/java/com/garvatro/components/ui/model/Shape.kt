/*
 * Outline kinds that ContainerStyle and ButtonStyle name for their box.
 */
package com.garvatro.components.ui.model

enum class Shape {
    Circle,
    RoundCorner,
    CutCorner,
    Rectangle
}
