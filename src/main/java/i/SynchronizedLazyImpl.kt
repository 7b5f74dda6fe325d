/*
 * Lazy value computed at most once under a lock: the initializer in e runs on the first read of
 * value, its result goes into f, and e is then cleared.
 */
package i

class SynchronizedLazyImpl<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>,
    java.io.Serializable {
    @JvmField
    var e: (() -> T)? = initializer
    @Volatile
    @JvmField
    var f: Any? = UNINITIALIZED_VALUE
    @JvmField
    val g: Any = lock ?: this

    override val value: T
        get() {
            val _v1 = f
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // f is checked again inside the lock because another thread may have stored a value
            // while this one waited, and the initializer must not run twice.
            return synchronized(g) {
                val _v2 = f
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = e!!()
                    f = typedValue
                    e = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = f !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized())
        value.toString() else "Lazy value not initialized yet."

}
