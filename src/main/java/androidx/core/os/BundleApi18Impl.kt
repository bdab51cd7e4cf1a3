/*
 * Stores a nullable binder in the bundle under key by handing it straight to Bundle.putBinder.
 */
@file:JvmName("BundleApi18Impl")

package androidx.core.os

import android.os.Bundle
import android.os.IBinder

public fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
    bundle.putBinder(key, binder)
}
