/*
 * Serializable pair of e and f with value equality: two pairs are equal when both components are
 * equal by ==, so two nulls match.
 */
package i

import java.io.Serializable

class Pair<out A, out B>(@JvmField val e: A, @JvmField val f: B) : Serializable {
    override fun toString(): String = "($e, $f)"
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            if (other is Pair<*, *>) {
                val that = other
                if (e == that.e && f == that.f) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            true
        }
    }
    /**
     * Hash is 31 times the first component's hash plus the second's, with null counting as 0.
     */
    override fun hashCode(): Int {
        val result = (if (e != null) {
            e!!.hashCode()
        } else {
            0
        }) * 31
        return result + if (f != null) {
            f!!.hashCode()
        } else {
            0
        }
    }

}
