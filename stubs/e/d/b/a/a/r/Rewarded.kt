// Stand-in for the ads SDK's rewarded ad (b) and its listener (c_2), under the names the app's code
// uses; e.d.b.a.g.a.hg implements the ad.
package e.d.b.a.a.r

import e.d.b.a.g.a.cg

interface b

interface c_2 {
    /** Rewarded with the item. */
    fun a(item: cg)

    /** Opened. */
    fun A()

    /** Left the app. */
    fun z()

    /** Completed. */
    fun j()

    /** Started. */
    fun k()

    /** Closed. */
    fun I()

    /** Failed to load. */
    fun b(errorCode: Int)

    /** Loaded. */
    fun G()
}
