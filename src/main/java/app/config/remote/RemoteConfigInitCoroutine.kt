/*
 * Suspend extension on CoroutineScope that makes four RemoteConfigHelper calls in fixed order:
 * fetchConfig, setDefaults, fetchCached, then checkReady.
 */
package app.config.remote

import app.config.RemoteConfigHelper
import app.ads.AdConfig
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RemoteConfigInitCoroutine() {

    RemoteConfigHelper.fetchConfig(3600, 5)

    // Module list; created but not passed on
    arrayOf(
        AdConfig
    )

    RemoteConfigHelper.setDefaults()

    RemoteConfigHelper.fetchCached()

    RemoteConfigHelper.checkReady()
}
