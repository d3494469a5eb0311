package com.lorsalin.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import com.lorsalin.widget.R

/**
 * A dialog with a title, a message, a horizontal progress bar with its numbers and one button.
 * Progress may be set from any thread; the numbers are redrawn on the main thread.
 */
class ProgressDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
    private val titleView: TextView = view.findViewById(R.id.tv_progress_title)
    private val messageView: TextView = view.findViewById(R.id.tv_progress_message)
    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val numberView: TextView = view.findViewById(R.id.tv_progress_number)
    private val leftButton: TextView = view.findViewById(R.id.btn_progress_left)

    @Volatile
    private var numberFormat = "%1d/%2d"

    init {
        setContentView(view)
        progressBar.isIndeterminate = false
        updateNumber()
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }

    fun setMax(max: Int) {
        progressBar.max = max
        updateNumber()
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
        updateNumber()
    }

    /**
     * The format takes the progress, then the maximum.
     */
    fun setProgressNumberFormat(format: String) {
        numberFormat = format
        updateNumber()
    }

    fun setLeftButton(text: String, listener: DialogInterface.OnClickListener) {
        leftButton.text = text
        leftButton.setOnClickListener { listener.onClick(this, DialogInterface.BUTTON_NEGATIVE) }
    }

    private fun updateNumber() {
        numberView.post { numberView.text = String.format(numberFormat, progressBar.progress, progressBar.max) }
    }
}
