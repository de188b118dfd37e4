// Stand-in for image-library internals R8 merged into the purchase launcher object (a bitmap pool
// and a reference cleaner; not app code): plain defaults.
package ai.dordevik.anurasdk.output.bitmappool

import android.graphics.Bitmap

interface BitmapPool {
    fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun onTrimMemory(level: Int)
    fun onReset()
}
