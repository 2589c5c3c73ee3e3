package com.soltebex.util

// No-op.
fun logD(msg: String, tag: String = "") {
}

// No-op.
fun logE(msg: String, tag: String = "") {
}
