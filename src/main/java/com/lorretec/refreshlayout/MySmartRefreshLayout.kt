package com.lorretec.refreshlayout

import android.content.Context
import android.util.AttributeSet
import app.util3.CallbackAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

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

        smartRefreshLayout.V = true

        smartRefreshLayout.C = false

        smartRefreshLayout.L = false

        var refreshHeader = MyRefreshHeader(context)

        smartRefreshLayout.x(refreshHeader)

        // Keep this 4f in step with the f0 * 4 passed below: an f0 of 60 gives 240.
        smartRefreshLayout.l0 = 4f

        if (smartRefreshLayout.q0_3 != null && B0) {
            smartRefreshLayout.q0_3?.i(v0, smartRefreshLayout.f0, (smartRefreshLayout.f0 * 4f).toInt())
        } else {

            var iHFixedH = smartRefreshLayout.g0

            // Index a - 1 needs a of at least 1, or the array read throws. If the entry found
            // there also has b set, hd.a_2.c is used.
            if (iHFixedH.b) {
                iHFixedH = hd.a_2.h[iHFixedH.a - 1]
                if (iHFixedH.b) {
                    iHFixedH = hd.a_2.c
                }
            }
            smartRefreshLayout.g0 = iHFixedH
        }

        smartRefreshLayout.K = true


    }


    fun setXOnRefreshListener(listener:OnXRefreshListener){
        // The listener is wrapped together with this layout, and the wrapper replaces any earlier
        // W.
        this.W = CallbackAdapter(listener,this)
    }

}
