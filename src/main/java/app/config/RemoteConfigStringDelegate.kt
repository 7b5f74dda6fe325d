package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RemoteConfigStringDelegate(key: String, private val defaultValue: String): ReadOnlyProperty<ConfigSource, String> {
    private val keyName = key
    override fun getValue(thisRef: ConfigSource, property: KProperty<*>): String {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // defaultValue applies here only after RemoteConfigHelper.setDefaults has pushed it.
        return remoteConfig.getString(keyName)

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
