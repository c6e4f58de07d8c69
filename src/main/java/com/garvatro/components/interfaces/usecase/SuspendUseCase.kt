package com.garvatro.components.interfaces.usecase

/**
 * Concept of a suspending usecase for business logic.
 */
interface SuspendUseCase<D, T> {
    /**
     * Runs the usecase with the given data and returns its result.
     */
    suspend fun execute(data: D): T
}
