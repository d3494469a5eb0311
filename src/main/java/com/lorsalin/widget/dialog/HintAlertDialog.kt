/*
 * Builds and shows an alert dialog from a fixed layout. The nested Builder collects texts,
 * listeners and flags through chained setters. create() then inflates the layout, fills in or
 * hides each part, and returns a new HintAlertDialog. Any part left unset (the title, either
 * message or either button) is hidden with GONE rather than left empty. Button clicks only call
 * the given listener, so the dialog stays open unless that listener dismisses it. show() displays
 * the dialog only when it was made from an Activity that is not finishing.
 */
package com.lorsalin.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorsalin.widget.R

/**
 * Keeps the Context so show() can check whether it is a live Activity; theme is passed straight to
 * Dialog.
 */
class HintAlertDialog(private val mContextReference: Context, theme: Int) : Dialog(mContextReference, theme) {

    override fun show() {
        // With a non-Activity context, or an Activity that is finishing, show() does nothing, so
        // no window is added for a screen that is going away.
        if (mContextReference is Activity) {
            if (!mContextReference.isFinishing) {
                super.show()
            }
        }
    }

    /**
     * Collects the dialog's texts, listeners and flags through setters that each return this;
     * create() then turns them into a new dialog.
     */
    class Builder
    /**
     * Constructor using a context for this builder and the [HintAlertDialog] it creates.
     */
    constructor(
            /**
             * The Context this Builder uses to create its alert dialog with.
             */
            private val context: Context) {
        // A null text field means create() hides the matching view instead of showing it empty.
        private var title: String? = null
        private var message: String? = null
        private var spannableMessage: String? = null
        private var rightButtonText: String? = null
        private var leftButtonText: String? = null

        // Holds a color resource id, not a color value, since create() resolves it through
        // getColor; -1 means keep the layout's own color.
        private var rightButtonTextColor: Int = 0
        private var rightButtonClickListener: DialogInterface.OnClickListener? = null
        private var leftButtonClickListener: DialogInterface.OnClickListener? = null

        private var customeView: View? = null

        private var cancelable = true

        private var isTitleBold = false

        private var show = false


        init {
            rightButtonTextColor = -1
        }

        /**
         * Create the [HintAlertDialog] and return a reference to it.
         *
         * @return A reference to the created dialog, after it has been built.
         */
        fun create(): HintAlertDialog {

            val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

            // Dialog using custom dialog theme for custom layout
            val dialog = HintAlertDialog(context, R.style.AppTheme_Dialog)

            // inflate with a root attaches the layout to group and returns group, so view is this
            // LinearLayout and findViewById searches inside it.
            val group = LinearLayout(context)
            // Inflating custom layout for dialog
            val view = inflater.inflate(R.layout.dialog_hint_alert, group)

            dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.setCancelable(cancelable)

            if (rightButtonText != null) {
                view.findViewById<TextView>(R.id.btn_right).text = rightButtonText
                if (rightButtonClickListener != null) {
                    // The click only calls the listener with the dialog and BUTTON_POSITIVE;
                    // dismissing is left to the listener.
                    view.findViewById<TextView>(R.id.btn_right).setOnClickListener { rightButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
                }
                if (rightButtonTextColor != -1) {
                    view.findViewById<TextView>(R.id.btn_right).setTextColor(
                            context.resources.getColor(rightButtonTextColor))
                }
            } else {
                view.findViewById<TextView>(R.id.btn_right).visibility = View.GONE
            }

            if (leftButtonText != null) {
                view.findViewById<TextView>(R.id.btn_left).text = leftButtonText
                if (leftButtonClickListener != null) {
                    // Works like the right button but reports BUTTON_NEGATIVE.
                    view.findViewById<TextView>(R.id.btn_left).setOnClickListener { leftButtonClickListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) }
                }
            } else {
                view.findViewById<TextView>(R.id.btn_left).visibility = View.GONE
            }
            val messageView = view.findViewById<TextView>(R.id.tv_dialog_content)
            if (message != null) {
                messageView.text = message
            } else {
                messageView.visibility = View.GONE
            }
            val spannableMessageView = view.findViewById<TextView>(R.id.tv_span_content)
            // Both message views can be visible at once if both texts are set.
            if (spannableMessage != null) {
                spannableMessageView.text = spannableMessage
            } else {
                spannableMessageView.visibility = View.GONE
            }
            if (title != null) {
                view.findViewById<TextView>(R.id.title).text = title
                if (isTitleBold) {
                    view.findViewById<TextView>(R.id.title).setTypeface(Typeface.DEFAULT_BOLD)
                }
            } else {
                view.findViewById<TextView>(R.id.title).visibility = View.GONE
            }
            // The custom view is appended at the end of layout_content.
            if (customeView != null) {
                val layout = view.findViewById<LinearLayout>(R.id.layout_content)
                customeView?.let { layout.addView(it) }
            }

            dialog.setContentView(view)

            return dialog
        }

        fun setCustomeLayout(view: View): Builder {
            this.customeView = view
            return this
        }

        fun setLeftButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            this.leftButtonText = context.getText(textId) as String
            this.leftButtonClickListener = listener

            return this
        }

        fun setMessage(textId: Int): Builder {
            this.message = context.getText(textId) as String

            return this
        }

        fun setRightButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            this.rightButtonText = context.getText(textId) as String
            this.rightButtonClickListener = listener

            return this
        }

        // Despite the name, this takes a plain String, which is shown in its own view,
        // tv_span_content, apart from the normal message.
        fun setSpannableMessage(message: String): Builder {
            this.spannableMessage = message

            return this
        }

        fun setTitle(textId: Int): Builder {
            this.title = context.getText(textId) as String

            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message

            return this
        }

        fun setTitle(message: String): Builder {
            this.title = message

            return this
        }

        fun setLeftButton(leftButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.leftButtonText = leftButtonText
            this.leftButtonClickListener = listener

            return this
        }

        fun setRightButton(rightButtonText: String, listener: DialogInterface.OnClickListener): Builder {
            this.rightButtonText = rightButtonText
            this.rightButtonClickListener = listener

            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable

            return this
        }

        fun setRightButtonTextColor(color: Int): Builder {
            this.rightButtonTextColor = color

            return this
        }

        // Has an effect only when a title is set, since the bold style is applied inside the title
        // branch of create().
        fun setTitleBold(bold: Boolean): Builder {
            this.isTitleBold = bold

            return this
        }

    }

}
