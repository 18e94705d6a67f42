package com.qianfanyun.base.util

/**
 * Whether a scene (1: replies) needs face verification first. This part of the app has no face
 * verification, so no scene is limited.
 */
object FaceAuthLimitUtil {

    fun isLimited(scene: Int): Boolean = false
}
