package com.garvatro.components.interfaces.api

/**
 * Bridges a payment method that needs the host activity (the wallet sheet) with the SDK; the
 * merchant registers one per method in CheckoutComponentConfiguration.flowCoordinators.
 */
interface FlowCoordinator
