package app.callbacks

import android.app.Activity
import android.app.Application
import android.os.Build
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import com.lorretec.pdfeditor.PDFCore
import com.lorretec.thumbnail.HorizontalThumbnailView
import com.lorretec.wpslib.system.beans.pagelist.APageListView
import com.lorretec.wpslib.viewer.scroll.WPSViewerScrollHandleInter
import com.common.pdfandwpscommon.w.FakeLoadingProgressBar
import com.common.pdfandwpscommon.w.R3FloatView
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.c0_2
import com.inmobi.media.d6_2
import com.inmobi.media.dd
import com.inmobi.media.e9_2
import com.inmobi.media.g6_2
import com.inmobi.media.m1_2
import com.inmobi.media.vd_2
import com.inmobi.media.w7_2
import functions.Action
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFChooseActivity
import pdfreader.pdfviewer.free.officetool.ui.convert.R3Img2PDFConvertActivity
import pdfreader.pdfviewer.free.officetool.ui.dialog.ConvertGuideDialog
// import pdfreader.pdfviewer.free.officetool.ui.search.R3NewUserGuideActivity
// import pdfreader.pdfviewer.free.officetool.ui.widget.R3ImgToPdfGuideLayout
// import prefetch.FontPrefetchTask
// import tasks.TaskScheduler
import tracing.TraceHelper
// import typeface.FontFileUtils
// import typeface.TypefaceHelper

// Runs the action selected by [type] on [target].
class ActionRunnable(val target: Any?, val type: Int) : Runnable {

    override fun run() {
        when (type) {
//            0->{
//                val activity = target as Activity
//                if (!activity.isFinishing) {
//                    val sdkInt = Build.VERSION.SDK_INT
//                    val recreated = if (sdkInt >= 28) {
//                        activity.recreate()
//                        true
//                    } else {
//                        val needsRelaunchMethod = sdkInt == 26 || sdkInt == 27
//                        val relaunchMethod = ActivityRecreateHelper.requestRelaunchActivity
//                        if ((!needsRelaunchMethod || relaunchMethod != null) &&
//                            (ActivityRecreateHelper.performStopActivity2Params != null ||
//                                ActivityRecreateHelper.performStopActivity3Params != null)
//                        ) {
//                            run relaunch@{
//                                val token: Any
//                                val activityThread: Any
//                                val application: Application
//                                val callbacks: ActivityRecreateHelper.LifecycleCheckCallbacks
//                                try {
//                                    token = ActivityRecreateHelper.tokenField.get(activity) ?: return@relaunch false
//                                    activityThread = ActivityRecreateHelper.mainThreadField.get(activity) ?: return@relaunch false
//                                    application = activity.application
//                                    callbacks = ActivityRecreateHelper.LifecycleCheckCallbacks(activity)
//                                    application.registerActivityLifecycleCallbacks(callbacks)
//                                } catch (e: Throwable) {
//                                    return@relaunch false
//                                }
//                                val mainHandler = ActivityRecreateHelper.mainHandler
//                                try {
//                                    mainHandler.post(RecreateStartRunnable(callbacks, token))
//                                    try {
//                                        if (needsRelaunchMethod) {
//                                            relaunchMethod!!.invoke(
//                                                activityThread, token, null, null, 0, false, null, null, false, false
//                                            )
//                                        } else {
//                                            activity.recreate()
//                                        }
//                                    } finally {
//                                        mainHandler.post(UnregisterCallbacksRunnable(application, callbacks))
//                                    }
//                                    true
//                                } catch (e: Throwable) {
//                                    false
//                                }
//                            }
//                        } else {
//                            false
//                        }
//                    }
//                    // Fall back to a plain recreate when the reflective relaunch did not happen
//                    if (!recreated) {
//                        activity.recreate()
//                    }
//                }
//            }
            1->{
                (target as ContentLoadingProgressBar).let { progressBar ->
                    System.currentTimeMillis()
                    progressBar.visibility = 0
                }

            }
//            2->{
//                val loadCallback = target as androidx.emoji2.text.k_2.b_2
//                synchronized(loadCallback.d) {
//                    if (loadCallback.h == null) return
//                }
//                try {
//                    val queryFonts = loadCallback.d()

//                    val fontResultStatusCode = queryFonts.resultCode
//                    if (fontResultStatusCode == 2) {
//                        synchronized(loadCallback.d) {}
//                    }
//                    if (fontResultStatusCode != 0) {
//                        throw RuntimeException(
//                            "fetchFonts result is not OK. (" + fontResultStatusCode + ")"
//                        )
//                    }
//                    val metadataRepoLoader = try {
//                        TraceHelper.Impl.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
//                        val resultTypeface = TypefaceHelper.impl.createFromFontInfo(loadCallback.a, arrayOf(queryFonts), 0)
//                        val byteBuffer = FontFileUtils.mapFile(
//                            loadCallback.a,
//                            queryFonts.uri
//                        )
//                        if (byteBuffer == null || resultTypeface == null) {
//                            throw RuntimeException("Unable to open file.")
//                        }
//                        try {
//                            TraceHelper.Impl.beginSection("EmojiCompat.MetadataRepo.create")
//                            androidx.emoji2.text.n_2(resultTypeface, androidx.emoji2.text.m_2.a(byteBuffer))
//                        } finally {
//                            TraceHelper.Impl.endSection()
//                        }
//                    } finally {
//                        TraceHelper.Impl.endSection()
//                    }
//                    synchronized(loadCallback.d) {
//                        val callback = loadCallback.h
//                        if (callback != null) {
//                            callback.b(metadataRepoLoader)
//                        }
//                    }
//                    loadCallback.b()
//                } catch (t: Throwable) {
//                    synchronized(loadCallback.d) {
//                        val callback = loadCallback.h
//                        if (callback != null) {
//                            callback.a(t)
//                        }
//                    }
//                    loadCallback.b()
//                }

//            }
            3->{
                (target as HorizontalThumbnailView).let {
                    it.redrawScheduled = false
                    it.invalidate()
                }

            }
            4->{
                (target as APageListView).let { localThumbListView ->
                    localThumbListView.requestLayout()
                }

            }
            5->{
                (target as WPSViewerScrollHandleInter).let { verticalListHandle ->
                    val pageView = verticalListHandle.pageView

                    pageView?.setVisibility(View.GONE)
                    if (pageView != null) {
                        pageView.progressBar?.clearAnimation()
                        pageView.rotateAnimation = null
                    }
                }

            }
            6->{
                (target as FakeLoadingProgressBar).let { fakeLoadingProgressBar ->
                    fakeLoadingProgressBar.advanceProgress()
                }

            }
            7->{
                (target as R3FloatView).let { r3FloatView ->
                    r3FloatView.measureVisibleRect()
                }

            }
            8->{
                (target as InMobiAudio).let {
                    InMobiAudio.a(it)
                }

            }
            9->{
                (target as com.inmobi.ads.controllers.e_2).let { adController ->
                    com.inmobi.ads.controllers.e_2.t(adController)
                }

            }
            10->{
                (target as com.inmobi.media.a_2).let { adLocalAudioController ->
                    com.inmobi.media.a_2.b(adLocalAudioController)
                }

            }
            11-> {
                (target as Action).let { action ->
                    c0_2.a(action)
                }
            }
            12->{
                val mediaTask = target as d6_2
                d6_2.c(mediaTask)
            }
            13->{
                val valueMap = target as HashMap<*, *>
                dd.a(valueMap)
            }
            14->{
                val mediaController = target as e9_2
                e9_2.C(mediaController)
            }
            15->{
                val adMetaController = target as g6_2
                g6_2.b(adMetaController)
            }
            16->{
                val adDataController = target as m1_2
                m1_2.g(adDataController)
            }
            17->{
                val adLocalAudioController = target as vd_2
                vd_2.a(adLocalAudioController)
            }
            18->{
                val invoke = target as w7_2
                w7_2.b(invoke)
            }
//            19->{
//                (target as FontPrefetchTask).let {
//                    val fontManager = it.owner.engine

//                    fontManager.prefetchDefaultFontManager()
//                }

//            }
//            20->{
//                (target as TaskScheduler.Task).execute()

//            }
//            21->{
//                (target as R3NewUserGuideActivity).let { guideActivity ->
//                    val step = guideActivity.guideStep + 1
//                    if (step != 1) {
//                        if (step == 2) {
//                            guideActivity.secondGuideView?.visibility = View.INVISIBLE
//                            guideActivity.secondGuideTipView?.visibility = View.INVISIBLE
//                        }
//                    } else {
//                        guideActivity.firstGuideView?.visibility = View.INVISIBLE
//                        guideActivity.firstGuideTipView?.visibility = View.INVISIBLE
//                    }

//                }

//            }
            22->{
                val chooseActivity = target as R3Img2PDFChooseActivity
                R3Img2PDFChooseActivity.startWelcome(chooseActivity)
                chooseActivity.finish()

            }
            23->{
                fun R3Img2PDFConvertActivity.clickExit() {
                    R3Img2PDFChooseActivity.startWelcome(this)
                    finish()
                }

                (target as R3Img2PDFConvertActivity).clickExit()

            }
            24->{
                (target as ConvertGuideDialog).let { convertGuideDialog ->
                    val layout = convertGuideDialog.motionLayout

                    layout.transitionToEnd()
                }

            }
            25->{
                (target as Ref.ObjectRef<*>).let { objectRef ->
                    try {
                        (objectRef.element as PDFCore?)?.onDestroy()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }

            }
//            else->{
//                (target as R3ImgToPdfGuideLayout).let { layout ->
//                    val tipsView = layout.tipsView

//                    if (tipsView == null || tipsView.visibility != 0) {
//                        layout.tipsView?.visibility = View.VISIBLE
//                    }
//                }
//            }
        }
    }
}
