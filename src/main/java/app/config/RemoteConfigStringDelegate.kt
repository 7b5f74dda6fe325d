package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RemoteConfigStringDelegate(key: String, private val defaultValue: String): ReadOnlyProperty<ConfigSource, String> {
    private val keyName = key
    override fun getValue(thisRef: ConfigSource, property: KProperty<*>): String {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Until RemoteConfigHelper.setDefaults has pushed the defaults, the key has only its static
        // value, and this delegate's own default applies.
        val value = remoteConfig.getValue(keyName)
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) defaultValue else value.asString()

    }

    /**
     * Runs once per delegated property when its owner initializes, so the default is registered
     * before any read.
     */
    operator fun provideDelegate(thisRef: ConfigSource, property: KProperty<*>): ReadOnlyProperty<ConfigSource, String> {
        RemoteConfigHelper.registerDefault(thisRef::class.java, keyName, defaultValue);
        return this
    }


}
