/*
 * Registers app-wide defaults for SmartRefreshLayout: a color initializer plus factories for the
 * classic pull-down header and load-more footer. These defaults are static, so initialize has to
 * run before any layout is constructed.
 */
package com.lorsalin.widget.refresh

import android.content.Context
import android.graphics.Color
import com.lorsalin.widget.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

object SmartRefreshModule {

    fun initialize() {
        // The first id is the primary background color and the second is the accent color used for
        // text and icons.
        SmartRefreshLayout.setDefaultRefreshInitializer { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.color_F3F5F8, R.color.color_66)
        }

        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            ClassicsHeader(context).apply {
                // Hides the last-updated time line under the header text.
                setEnableLastTime(false)
                setBackgroundColor(Color.WHITE)
                setProgressResource(R.drawable.ic_progress_puzzle)
                // Scale keeps the header in place and stretches it with the drag instead of
                // sliding it in.
                setSpinnerStyle(SpinnerStyle.Scale)
            }
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            ClassicsFooter(context).apply {
                setBackgroundColor(Color.WHITE)
                setProgressResource(R.drawable.ic_progress_puzzle)
                setSpinnerStyle(SpinnerStyle.Scale)
            }
        }
    }
}
