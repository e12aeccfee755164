package com.lorretec.refreshlayout

import android.content.Context
import android.util.AttributeSet
import app.util3.CallbackAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.DimensionStatus

class MySmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs) {

    /**
     * 自定义的刷新监听器
     */
    interface OnXRefreshListener {


    }

    /**
     * Flags are set and the header is installed before the header height is resolved below.
     */
    init {

        var smartRefreshLayout = this

        smartRefreshLayout.mManualLoadMore = true

        smartRefreshLayout.mEnableLoadMore = false

        smartRefreshLayout.mEnableAutoLoadMore = false

        var refreshHeader = MyRefreshHeader(context)

        smartRefreshLayout.setRefreshHeader(refreshHeader)

        // Keep this 4f in step with the header height * 4 passed below: a header height of 60 gives 240.
        smartRefreshLayout.mHeaderMaxDragRate = 4f

        if (smartRefreshLayout.mRefreshHeader != null && mAttachedToWindow) {
            smartRefreshLayout.mRefreshHeader?.onInitialized(mKernel, smartRefreshLayout.mHeaderHeight, (smartRefreshLayout.mHeaderHeight * 4f).toInt())
        } else {

            var iHFixedH = smartRefreshLayout.mHeaderHeightStatus

            // Index ordinal - 1 needs an ordinal of at least 1, or the array read throws. If the entry found
            // there is also notified, DimensionStatus.DefaultUnNotify is used.
            if (iHFixedH.notified) {
                iHFixedH = DimensionStatus.values[iHFixedH.ordinal - 1]
                if (iHFixedH.notified) {
                    iHFixedH = DimensionStatus.DefaultUnNotify
                }
            }
            smartRefreshLayout.mHeaderHeightStatus = iHFixedH
        }

        smartRefreshLayout.mEnableOverScrollDrag = true


    }


    fun setXOnRefreshListener(listener:OnXRefreshListener){
        // The listener is wrapped together with this layout, and the wrapper replaces any earlier
        // mRefreshListener.
        this.mRefreshListener = CallbackAdapter(listener,this)
    }

}
