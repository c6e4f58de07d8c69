package com.garvatro.components.interfaces.api

/**
 * A component that works without a payment session, such as the address form.
 */
interface StandaloneComponent
