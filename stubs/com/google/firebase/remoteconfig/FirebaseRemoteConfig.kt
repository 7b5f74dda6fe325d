// Stand-in for Firebase Remote Config, whose server can't be reached here. The server's template is
// a properties file: the system property "remoteconfig.template" gives its path, by default the
// template in stubs/. Fetched values stay apart until activate() makes them the active ones;
// getValue gives the active value, else the default, else an empty static value.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var lastFetch: Map<String, String>? = null
    private var lastFetchMillis = 0L

    @Synchronized
    fun setConfigSettingsAsync(configSettings: FirebaseRemoteConfigSettings): Task<Void> {
        settings = configSettings
        return Tasks.forResult(null)
    }

    @Synchronized
    fun setDefaultsAsync(defaultsMap: Map<String, Any>): Task<Void> {
        defaults = defaultsMap.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /** Within the minimum fetch interval since the last fetch, the cached fetch serves. */
    @Synchronized
    fun fetch(): Task<Void> {
        val now = System.currentTimeMillis()
        val cached = lastFetch
        if (cached != null && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            fetched = cached
            return Tasks.forResult(null)
        }
        val template = File(System.getProperty(TEMPLATE_PROPERTY, DEFAULT_TEMPLATE))
        val values = try {
            val properties = Properties()
            template.reader().use { properties.load(it) }
            properties.stringPropertyNames().associateWith { properties.getProperty(it) }
        } catch (e: IOException) {
            return Tasks.forException(e)
        }
        lastFetch = values
        lastFetchMillis = now
        fetched = values
        return Tasks.forResult(null)
    }

    /** Makes the fetched values active; answers whether the active values changed. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        val changed = values != active
        active = values
        return Tasks.forResult(changed)
    }

    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue = when (key) {
        in active -> Value(active.getValue(key), VALUE_SOURCE_REMOTE)
        in defaults -> Value(defaults.getValue(key), VALUE_SOURCE_DEFAULT)
        else -> Value("", VALUE_SOURCE_STATIC)
    }

    companion object {
        const val TEMPLATE_PROPERTY = "remoteconfig.template"
        const val DEFAULT_TEMPLATE = "stubs/remote_config_template.properties"
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

interface FirebaseRemoteConfigValue {
    val source: Int
    fun asString(): String
}

private class Value(private val value: String, override val source: Int) : FirebaseRemoteConfigValue {
    override fun asString() = value
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }

        /** The template is a local file: no fetch waits for a server. */
        fun setFetchTimeoutInSeconds(seconds: Long) = this

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval)
    }
}
