/*
 * Helpers over a raw value that is either a success or a failure wrapped in b: c reports a
 * failure, d a success, b returns the failure's Throwable or null, and a returns its argument
 * unchanged.
 */
package i

import java.io.Serializable

class Result<out T> : Serializable {
    companion object a {
        @JvmStatic
        fun a(any: Any?): Any? {
            return any
        }

        @JvmStatic
        fun d(value: Any?): Boolean {
            return value !is b
        }

        @JvmStatic
        fun c(value: Any?): Boolean {
            return value is b
        }

        @JvmStatic
        fun b(value: Any?): Throwable? {
            return if (value is b)
                value.e_4
            else
                null
        }
    }
    class b(
        @JvmField val e_4: Throwable
    ) : Serializable {
        /**
         * Two failures are equal when their throwables are equal.
         */
        override fun equals(other: Any?): Boolean = other is b && e_4 == other.e_4

        override fun hashCode(): Int = e_4.hashCode()

        override fun toString(): String = "Failure($e_4)"
    }
}
