package unnamed

import app.ads.size.AdSizes
import com.google.android.gms.ads.AdSize
import i.b
import i.d_2
import i.e_2
import i.f_2
import org.junit.Assert.*
import org.junit.Test
import java.io.IOException
import i.e_2.b as Failure

class RulesTest {
    @Test
    fun adSizesMapsANameAndAnUnknownOneToBanner() {
        assertEquals(AdSize.MEDIUM_RECTANGLE, AdSizes.toAdSize("medium_rectangle"))
        assertEquals(AdSize.LEADERBOARD, AdSizes.toAdSize("leader_board"))
        assertEquals(AdSize.BANNER, AdSizes.toAdSize("Large_Banner"))
    }

    @Test
    fun reflectiveExceptionWrapperBuildsEachFormAroundTheCause() {
        val cause = IOException("boom")
        val withMessage = IllegalStateException::class.java.getConstructor(String::class.java, Throwable::class.java)
        val withCause = RuntimeException::class.java.getConstructor(Throwable::class.java)
        val messageOnly = IllegalStateException::class.java.getConstructor(String::class.java)
        val none = IllegalStateException::class.java.getConstructor()

        val forms = listOf(withMessage, withCause, messageOnly, none).mapIndexed { variant, constructor ->
            ReflectiveExceptionWrapper(variant, constructor)(cause)!!
        }
        forms.forEach { assertSame(cause, it.cause) }
        assertEquals(listOf("boom", cause.toString(), "boom", null), forms.map { it.message })
        assertTrue(forms[1] is RuntimeException && forms[3] is IllegalStateException)

        assertThrows(NullPointerException::class.java) { ReflectiveExceptionWrapper(4, none)(cause) }
        assertNull(ReflectiveExceptionWrapper(1, messageOnly)(cause))
        assertNull(ReflectiveExceptionWrapper(0, "not a constructor")(cause))
    }

    @Test
    fun versionIsOrderedByItsPackedValueAndRefusesPartsOutOfRange() {
        assertEquals(66335, b(1, 3, 31).e)
        assertEquals(b.i_4, b(1, 3, 31))
        assertTrue(b(1, 2, 255) < b(1, 3, 0))
        assertTrue(b(2, 0, 0) > b(1, 255, 255))
        assertThrows(IllegalArgumentException::class.java) { b(256, 0, 0) }
        assertThrows(IllegalArgumentException::class.java) { b(0, 0, -1) }
    }

    @Test
    fun pairIsEqualAndHashedByItsTwoParts() {
        assertEquals(d_2(1, "a"), d_2(1, "a"))
        assertEquals(d_2(1, "a").hashCode(), d_2(1, "a").hashCode())
        assertNotEquals(d_2(1, "a"), d_2(1, "b"))
        assertNotEquals(d_2(1, "a"), d_2(2, "a"))
        assertEquals(31 * 1 + "a".hashCode(), d_2(1, "a").hashCode())
        assertEquals(0, d_2(null, null).hashCode())
    }

    @Test
    fun resultTellsAFailureFromASuccess() {
        val error = IllegalStateException()
        val failure = Failure(error)
        assertTrue(e_2.c(failure))
        assertFalse(e_2.d(failure))
        assertSame(error, e_2.b(failure))
        assertTrue(e_2.d("value") && e_2.d(null))
        assertNull(e_2.b("value"))
    }

    @Test
    fun lazyComputesOnceAndTriesAgainAfterAThrow() {
        var calls = 0
        val lazy = f_2({
            calls++
            if (calls == 1) throw IllegalStateException()
            "value"
        })
        assertThrows(IllegalStateException::class.java) { lazy.value }
        assertFalse(lazy.isInitialized())
        assertEquals("value", lazy.value)
        assertEquals("value", lazy.value)
        assertEquals(2, calls)
        assertTrue(lazy.isInitialized())
    }
}
