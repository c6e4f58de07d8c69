/*
 * Records the start screen at construction, before any navigation, so outputRepository holds a
 * screen for as long as the wrapper exists.
 */
package com.garvatro.components.rememberme.utils

import androidx.navigation.NavHostController
import com.garvatro.components.interfaces.data.PrimitiveStateRepository

/**
 * Moves between the host's screens, each replacing the one before, and records the screen on show
 * in outputRepository.
 */
class NavControllerWrapper<T : Any>(
    startDestination: T,
    private val navController: NavHostController,
    private val outputRepository: PrimitiveStateRepository<T>,
) {
    init {
        outputRepository.update(startDestination)
    }

    fun navigate(screen: T) {
        navController.navigate(screen) {
            // Popping up to and including the graph's root leaves only the new screen on the back
            // stack, so Back leaves the host instead of returning to an earlier screen;
            // launchSingleTop keeps a repeat of the top screen from stacking.
            popUpTo(navController.graph.id) { inclusive = true }
            launchSingleTop = true
        }
        outputRepository.update(screen)
    }
}
