/*
 * Wraps Firebase Remote Config Task callbacks into suspend functions that return on success or
 * rethrow the Task's failure. Defaults are collected by registerDefault into one shared map, and
 * setDefaults sends that map to Firebase. fetchConfig only applies fetch settings, fetchCached
 * fetches, and checkReady activates what was fetched.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object RemoteConfigHelper {
    /**
     * Keys are unique because registerDefault throws on duplicates; setDefaults sends the map as
     * it stands at that call.
     */
    val defaults: MutableMap<String, Any> = HashMap()

    /**
     * Applies settings only and issues no fetch; both arguments are seconds, so 3600 lets fetch
     * reuse a result up to an hour old.
     */
    suspend fun fetchConfig(minimumFetchInterval:Long, fetchTimeout:Long) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settings = FirebaseRemoteConfigSettings.Builder().apply{
            setMinimumFetchIntervalInSeconds(minimumFetchInterval)
            setFetchTimeoutInSeconds(fetchTimeout)
        }.build()
        suspendCoroutine<Unit> { continuation ->
            remoteConfig.setConfigSettingsAsync(settings)
                .addOnSuccessListener { continuation.resume(Unit) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
    }

    /**
     * Fetched values stay inactive until checkReady activates them.
     */
    suspend fun fetchCached() {
        suspendCoroutine<Unit> { continuation ->
            val config = FirebaseRemoteConfig.getInstance()
            config.fetch()
                .addOnSuccessListener { continuation.resume(Unit) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
    }

    suspend fun setDefaults() {
        suspendCoroutine<Unit> { continuation ->
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
                .addOnSuccessListener { continuation.resume(Unit) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        }
    }
    /**
     * A second property using an existing key fails here and names the class that tried to
     * register it.
     */
    fun registerDefault(clazz: Class<*>, key:String, defaultValue: Any) {
        if (defaults.containsKey(key)) {
            throw IllegalArgumentException("Key ${key} of ${clazz.simpleName} is already registered.")
        }

        defaults.put(key, defaultValue)
    }


    // Activates the last fetched config and returns whether the active values changed.
    suspend fun checkReady(): Boolean {
        return suspendCoroutine<Boolean> { continuation ->
            FirebaseRemoteConfig.getInstance().activate()
                .addOnSuccessListener {
                    continuation.resume(it)
                }.addOnFailureListener {
                    continuation.resumeWithException(it)
                }
        }
    }
}
