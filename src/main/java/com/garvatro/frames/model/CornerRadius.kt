package com.garvatro.frames.model

/** A corner radius in dp. */
data class CornerRadius(val radius: Int)
