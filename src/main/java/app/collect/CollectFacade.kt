/*
 * Each function looks up CollectManager.getInstance() again on every call and passes its arguments
 * unchanged to one manager method. Nothing is returned, so results and failures stay inside the
 * manager. @JvmStatic lets Java code call these functions as plain static methods.
 */
package app.collect

import android.content.Context
import manager.CollectManager

/**
 * Static entry points that forward to the collect manager singleton.
 */
object CollectFacade {

    @JvmStatic
    fun initCollect() {
        CollectManager.getInstance().collectInit()
    }

    @JvmStatic
    fun deleteUploadedCollect() {
        CollectManager.getInstance().deleteAlreadyUploadCollectEntity()
    }

    @JvmStatic
    fun uploadWithLimit(mContext: Context) {
        CollectManager.getInstance().getLimitAndUpload(mContext)
    }

    @JvmStatic
    fun insertCollectData(fid: Int) {
        CollectManager.getInstance().insertData(fid)
    }

    /**
     * Nothing is returned here, so callers cannot receive any generated UUID through this
     * function.
     */
    @JvmStatic
    fun createRandomUuid(limit: Int) {
        CollectManager.getInstance().createRandomUUID(limit)
    }

    @JvmStatic
    fun uploadToQfCollect() {
        CollectManager.getInstance().uploadToQfCollectEntity()
    }
}
