/*
 * Ignores its argument and returns null as every item's key.
 */
package com.cyledex.streamtiplive.ui.screens

object DiscoverDefaultKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? = null
}
