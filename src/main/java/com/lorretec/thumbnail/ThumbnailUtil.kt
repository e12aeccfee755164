/*
 * Hands out per-document thumbnail folders. initThumbnailPath picks a Thumbnail folder under the
 * app's external files directory, remembered in ThumbnailDirCache, or under internal files when
 * that is unavailable. It then returns a folder named after fileBaseName, first moving any
 * existing one to the next free tempcache name and passing the moved folders to b_2.c0 on the IO
 * dispatcher. deleteThumbnailCacheFile passes a given path to b_2.c0 on the same dispatcher.
 */
package com.lorretec.thumbnail

import android.content.Context
import android.text.TextUtils
import dh.b_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ThumbnailUtil {

    /**
     *
     * 根据文件获取临时目录，用于保存文件的临时缩略图
     *
     */
    fun initThumbnailPath(context: Context,fileBaseName:String):String{

        // Only a non-null directory is stored, so a null result is asked for again on the next
        // call.
        val externalCacheDir = ThumbnailDirCache.dirs["nullKey"] ?: context.getExternalFilesDir(null)?.apply {
            ThumbnailDirCache.dirs["nullKey"] = this
        }

        val fContextCacheDir = if (externalCacheDir != null) File(externalCacheDir, "Thumbnail") else null

        val contextCache =  fContextCacheDir
            ?: File(context.filesDir, "Thumbnail")

        if (!contextCache.exists()){
            contextCache.mkdirs()
            if(!contextCache.isDirectory){
                contextCache.mkdirs()
            }
        }

        val contextPath = contextCache.absolutePath

        var fileCacheDir: File = File(contextPath,fileBaseName)


        fileCacheDir?.let { cacheFile ->
            if (cacheFile.exists()) {
                val backupFiles = mutableListOf<File>()
                var backupIndex = 0

                // For fileBaseName "doc", if "doctempcache0" and "doctempcache1" exist, the
                // current folder is renamed to "doctempcache2" and all three go into backupFiles.
                val backupFile = File(contextPath, "${fileBaseName}tempcache$backupIndex")

                if (backupFile.exists()){
                    var backupIndexT = 1
                    backupFiles.add(backupFile)
                    var backupFileT = File(contextPath, "${fileBaseName}tempcache$backupIndexT")
                    while (backupFileT.exists()){
                        backupFiles.add(backupFileT)
                        backupIndexT++
                        backupFileT = File(contextPath, "${fileBaseName}tempcache$backupIndexT")
                    }
                    if (cacheFile.renameTo(backupFileT)){
                        backupFiles.add(backupFileT)
                    }else{
                        // When the rename fails, the current folder goes to b_2.c0 synchronously
                        // instead.
                        b_2.c0(cacheFile)
                    }
                }else{
                    if (!cacheFile.renameTo(backupFile)) {
                        b_2.c0(cacheFile)
                    }else{
                        backupFiles.add(backupFile)
                    }
                }

                // This scope is tied to no lifecycle, so the work runs after the method returns,
                // and only files that still exist are passed on.
                CoroutineScope(Dispatchers.IO).launch {
                    backupFiles.forEach { file ->
                        if (file.exists()) {
                            b_2.c0(file)
                        }
                    }
                }

            }
        }

        if(!fileCacheDir.exists()){
            // mkdir, not mkdirs, is enough here because the parent Thumbnail folder was created
            // above.
            fileCacheDir.mkdir()
        }

        var cachePath = fileCacheDir.absolutePath

        return cachePath

    }


    fun deleteThumbnailCacheFile(cacheFile:String?){
        // Null or empty input returns without launching anything, so the !! below never sees null.
        if (TextUtils.isEmpty(cacheFile)) {return}
        CoroutineScope(Dispatchers.IO).launch {
            var file = File(cacheFile!!)
            file.takeIf { it.exists() }?.also {
                b_2.c0(it)
            }
        }
    }

}
