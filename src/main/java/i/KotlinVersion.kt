/*
 * Holds a version triple f.g.h packed into one Int e, which alone drives ordering, equality and
 * hashing; toString prints the parts joined by dots.
 */
package i

class KotlinVersion(@JvmField val f: Int, @JvmField val g: Int, @JvmField val h: Int) :
    Comparable<KotlinVersion> {
    @JvmField
    val e: Int
    /**
     * Subtraction cannot overflow because packed values lie between 0 and 16777215.
     */
    override fun compareTo(other: KotlinVersion): Int = e - other.e
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val that = (other as? KotlinVersion)
        return that != null && e == that.e
    }
    override fun hashCode(): Int = e
    override fun toString(): String = "$f.$g.$h"
    companion object {
        @JvmField
        val i_4 = KotlinVersion(1, 3, 31)
    }

    init {
        val major = f
        val minor = g
        val patch = h
        // Each component must fit in one byte of the packed value
        if (!(major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch)) {
            // Example: 1.3.31 packs to 65536 + 768 + 31 = 66335; since each part is at most 255,
            // comparing packed values orders by major, then minor, then patch.
            e = (major shl 16) +
                    (minor shl 8) + patch
        } else {
            var s = "Version components are out of range: " + major + '.' + minor + '.' + patch
            throw IllegalArgumentException(s)
        }
    }
}
