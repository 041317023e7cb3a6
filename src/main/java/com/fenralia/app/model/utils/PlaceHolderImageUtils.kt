package com.fenralia.app.model.utils

import android.content.Context
import java.io.File

/**
 * The path of a placeholder picture kept for a state view ("network", "noContent", "loading") in
 * the app's files as placeholder/<state>.png; null when there is none, so the bundled drawable is
 * used.
 */
fun getPlaceholderPath(context: Context, state: String): String? {
    // For example, state "loading" gives <filesDir>/placeholder/loading.png.
    val file = File(File(context.filesDir, "placeholder"), "$state.png")
    // isFile is false both for a missing file and for a directory of that name.
    return if (file.isFile) file.absolutePath else null
}
