// Stand-in for the rate helper's preference reader, under the name the app's code uses: the launch
// count that android-rate keeps in its preferences file.
package e.d.b.a.d.o

import android.content.Context

object e_2 {
    @JvmStatic
    fun a(context: Context): Int =
        context.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0)
}
