@file:JvmName("d_2")

package u

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * A null size is stored under key as a null value.
 */
public fun a(bundle: Bundle, key: String, size: Size?) {
    bundle.putSize(key, size)
}

public fun b(bundle: Bundle, key: String, sizeF: SizeF?) {
    bundle.putSizeF(key, sizeF)
}
