/*
 * Checks the small rules that the app's helper types keep, each against hand-worked values: ad
 * size names, the reflective exception wrapper's constructor forms, packed version ordering, Pair
 * equality and hashing, Result's failure test and the lazy value's retry after a throw. No Android
 * runtime is needed, so this runs as a plain JUnit test.
 */
package unnamed

import app.ads.size.AdSizes
import com.google.android.gms.ads.AdSize
import i.KotlinVersion
import i.Pair
import i.Result
import i.SynchronizedLazyImpl
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException
import i.Result.b as Failure

class RulesTest {
    @Test
    fun adSizesMapsANameAndAnUnknownOneToBanner() {
        assertEquals(AdSize.MEDIUM_RECTANGLE, AdSizes.toAdSize("medium_rectangle"))
        assertEquals(AdSize.LEADERBOARD, AdSizes.toAdSize("leader_board"))
        // This mixed-case spelling matches no known size and comes back as BANNER, not
        // LARGE_BANNER.
        assertEquals(AdSize.BANNER, AdSizes.toAdSize("Large_Banner"))
    }

    @Test
    fun reflectiveExceptionWrapperBuildsEachFormAroundTheCause() {
        val cause = IOException("boom")
        val withMessage = IllegalStateException::class.java.getConstructor(String::class.java, Throwable::class.java)
        val withCause = RuntimeException::class.java.getConstructor(Throwable::class.java)
        val messageOnly = IllegalStateException::class.java.getConstructor(String::class.java)
        val none = IllegalStateException::class.java.getConstructor()

        // The index picks the constructor form: 0 takes message and cause, 1 the cause alone, 2
        // the message alone and 3 nothing. For the last two forms the cause is attached
        // afterwards.
        val forms = listOf(withMessage, withCause, messageOnly, none).mapIndexed { variant, constructor ->
            ReflectiveExceptionWrapper(variant, constructor)(cause)!!
        }
        forms.forEach { assertSame(cause, it.cause) }
        // Java's Throwable(cause) constructor sets the message to cause.toString(), hence the
        // second entry.
        assertEquals(listOf("boom", cause.toString(), "boom", null), forms.map { it.message })
        assertTrue(forms[1] is RuntimeException && forms[3] is IllegalStateException)

        // An index past 3 throws NullPointerException. A constructor whose shape does not fit its
        // index, or an object that is not a constructor, gives null.
        assertThrows(NullPointerException::class.java) { ReflectiveExceptionWrapper(4, none)(cause) }
        assertNull(ReflectiveExceptionWrapper(1, messageOnly)(cause))
        assertNull(ReflectiveExceptionWrapper(0, "not a constructor")(cause))
    }

    @Test
    fun versionIsOrderedByItsPackedValueAndRefusesPartsOutOfRange() {
        assertEquals(66335, KotlinVersion(1, 3, 31).e)
        assertEquals(KotlinVersion.i_4, KotlinVersion(1, 3, 31))
        // 1.2.255 packs to 66303 and 1.3.0 to 66304; 2.0.0 gives 131072 against 131071 for
        // 1.255.255. A lower component can never outweigh a higher one.
        assertTrue(KotlinVersion(1, 2, 255) < KotlinVersion(1, 3, 0))
        assertTrue(KotlinVersion(2, 0, 0) > KotlinVersion(1, 255, 255))
        // Each component must lie in 0..255, so 256 and -1 are both refused.
        assertThrows(IllegalArgumentException::class.java) { KotlinVersion(256, 0, 0) }
        assertThrows(IllegalArgumentException::class.java) { KotlinVersion(0, 0, -1) }
    }

    @Test
    fun pairIsEqualAndHashedByItsTwoParts() {
        assertEquals(Pair(1, "a"), Pair(1, "a"))
        assertEquals(Pair(1, "a").hashCode(), Pair(1, "a").hashCode())
        assertNotEquals(Pair(1, "a"), Pair(1, "b"))
        assertNotEquals(Pair(1, "a"), Pair(2, "a"))
        assertEquals(31 * 1 + "a".hashCode(), Pair(1, "a").hashCode())
        assertEquals(0, Pair(null, null).hashCode())
    }

    @Test
    fun resultTellsAFailureFromASuccess() {
        val error = IllegalStateException()
        val failure = Failure(error)
        assertTrue(Result.c(failure))
        assertFalse(Result.d(failure))
        assertSame(error, Result.b(failure))
        assertTrue(Result.d("value") && Result.d(null))
        assertNull(Result.b("value"))
    }

    @Test
    fun lazyComputesOnceAndTriesAgainAfterAThrow() {
        var calls = 0
        val lazy = SynchronizedLazyImpl({
            calls++
            if (calls == 1) throw IllegalStateException()
            "value"
        })
        // The first call throws, so nothing is stored and the initializer is kept for a retry.
        assertThrows(IllegalStateException::class.java) { lazy.value }
        assertFalse(lazy.isInitialized())
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        // Two calls: the failed one and the successful one, whose value the third read reuses.
        assertEquals(2, calls)
        assertTrue(lazy.isInitialized())
    }
}
