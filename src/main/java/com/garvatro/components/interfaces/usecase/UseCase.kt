package com.garvatro.components.interfaces.usecase

/**
 * Concept of a usecase for business logic.
 */
interface UseCase<D, T> {
    /**
     * Blocking counterpart of SuspendUseCase; runs synchronously and returns the result.
     */
    fun execute(data: D): T
}
