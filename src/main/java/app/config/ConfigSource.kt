package app.config

/**
 * An object whose properties are read from remote config; config gives the delegate of one key.
 */
interface ConfigSource {
    fun config(key: String, defaultValue: String) = RemoteConfigStringDelegate(key, defaultValue)
}
