/*
 * Store a nullable Size or SizeF in the bundle under key, each passing straight through to the
 * matching Bundle setter.
 */
@file:JvmName("BundleApi21Impl")

package androidx.core.os

import android.os.Bundle
import android.util.Size
import android.util.SizeF

public fun putSize(bundle: Bundle, key: String, size: Size?) {
    bundle.putSize(key, size)
}

public fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
    bundle.putSizeF(key, sizeF)
}
