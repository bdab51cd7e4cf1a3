@file:JvmName("c_2")

package u

import android.os.Bundle
import android.os.IBinder

/**
 * A null binder is still stored under key, as a null value.
 */
public fun a(bundle: Bundle, key: String, binder: IBinder?) {
    bundle.putBinder(key, binder)
}
