/*
 * Query fragments marking a redirect as success or failure, both built on one private parameter
 * prefix.
 */
package com.garvatro.components.core.threedsecure.utils

private const val REDIRECT_PARAM = "cko-redirect-reason="


internal object RedirectionConstants {

    const val REDIRECT_SUCCESS = "${REDIRECT_PARAM}success"
    const val REDIRECT_FAILURE = "${REDIRECT_PARAM}failure"

}
