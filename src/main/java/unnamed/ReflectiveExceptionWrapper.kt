/*
 * Wraps a cause in a new Throwable via a reflected constructor whose argument shape variant
 * selects; failures yield null.
 */
package unnamed

import java.lang.reflect.Constructor

class ReflectiveExceptionWrapper(val variant : Int, val constructor : Any) : (Throwable) -> Throwable? {
    override fun invoke(cause: Throwable): Throwable? {
            // Variants outside 0 to 3 throw before any reflection.
            if (variant < 0 || variant > 3) throw NullPointerException()
            return runCatching {
                val ctor = constructor as Constructor<*>
                // Variant 0 passes message and cause; 2 and 3 attach the cause with initCause
                // afterwards.
                if(variant == 0) {
                     ctor.newInstance(cause.message, cause) as Throwable
                }else if(variant ==1){
                     ctor.newInstance(cause) as Throwable
                }else if(variant ==2){
                     (ctor.newInstance(cause.message) as Throwable).also { it.initCause(cause) }
                } else {
                     (ctor.newInstance() as Throwable).also { it.initCause(cause) }
                }
            }.getOrNull()
    }

}
