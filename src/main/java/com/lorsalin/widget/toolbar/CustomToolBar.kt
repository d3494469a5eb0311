/*
 * Builds a toolbar whose left button, title and two right buttons are TextViews inflated from
 * toolbar_layout and set up from XML attributes. The constructor first reads the styled attributes
 * into fields, then inflates the layout into the toolbar, and onFinishInflate then finds the four
 * TextViews and applies the stored visibility, drawables and texts. The setters update both the
 * field and the TextView, so they can only be used after onFinishInflate has run. Click listeners
 * are installed only on buttons that are visible at call time, and each click is checked with
 * AntiShakeUtils.isInvalidClick before it reaches the caller.
 */
package com.lorsalin.widget.toolbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lorsalin.util.AntiShakeUtils
import com.lorsalin.widget.R

/**
 * Toolbar with a left button, a title and two right buttons.
 */
class CustomToolBar : Toolbar {

    /**
     * The visibility flags default to false, so a button stays GONE unless its attribute or a show
     * call turns it on.
     */
    private var mFirstRightVisibility: Boolean = false
    private var mSecondRightVisibility: Boolean = false
    private var mLeftVisibility: Boolean = false
    private var mFirstRightText: CharSequence? = ""
    private var mSecondRightText: CharSequence? = ""
    private var mTitleText: CharSequence? = ""
    private var mLeftDrawable: Drawable? = null
    private var mFirstRightDrawable: Drawable? = null
    private var mSecondRightDrawable: Drawable? = null
    private var mLeftText: CharSequence? = ""
    /**
     * These are lateinit and assigned only in onFinishInflate, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFirstRightTextTv: TextView
    private lateinit var mSecondRightTextTv: TextView
    private lateinit var mTitleTextTv: TextView
    private lateinit var mLeftTextTv: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        // Attributes must be parsed before inflation, because onFinishInflate reads these fields
        // to set up the child views.
        parseAttributes(context, attributeSet)
        initView(context)
    }

    private fun parseAttributes(context: Context?, attrs: AttributeSet?) {
        // With no attribute set, the fields keep their defaults: hidden buttons, empty texts and
        // no drawables.
        if (context == null || attrs == null) return
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
        mLeftVisibility = typeArray.getBoolean(R.styleable.CustomToolBar_leftVisibility, false)
        mFirstRightVisibility = typeArray.getBoolean(R.styleable.CustomToolBar_firstRightVisibility, false)
        mSecondRightVisibility = typeArray.getBoolean(R.styleable.CustomToolBar_secondRightVisibility, false)

        mLeftDrawable = typeArray.getDrawable(R.styleable.CustomToolBar_leftDrawable)
        mFirstRightDrawable = typeArray.getDrawable(R.styleable.CustomToolBar_firstRightDrawable)
        mSecondRightDrawable = typeArray.getDrawable(R.styleable.CustomToolBar_secondRightDrawable)

        // Bounds are set here because setCompoundDrawables draws with the drawable's existing
        // bounds, and a drawable with no bounds would draw at zero size.
        mLeftDrawable?.setBounds(0, 0, mLeftDrawable!!.intrinsicWidth, mLeftDrawable!!.intrinsicHeight)
        mFirstRightDrawable?.setBounds(0, 0, mFirstRightDrawable!!.intrinsicWidth, mFirstRightDrawable!!.intrinsicHeight)
        mSecondRightDrawable?.setBounds(0, 0, mSecondRightDrawable!!.intrinsicWidth, mSecondRightDrawable!!.intrinsicHeight)

        // getText returns null when an attribute is absent, so these fields may hold null, and the
        // TextViews then show no text.
        mFirstRightText = typeArray.getText(R.styleable.CustomToolBar_firstRightText)
        mSecondRightText = typeArray.getText(R.styleable.CustomToolBar_secondRightText)
        mTitleText = typeArray.getText(R.styleable.CustomToolBar_titleText)
        mLeftText = typeArray.getText(R.styleable.CustomToolBar_leftText)
        typeArray.recycle()
    }

    fun hideFirstRightText() {
        // Acts only on a visible button, and clears its click listener so a hidden button keeps no
        // handler.
        if (mFirstRightTextTv.visibility == View.VISIBLE) {
            mFirstRightVisibility = false
            mFirstRightTextTv.visibility = View.GONE
            mFirstRightTextTv.setOnClickListener(null)
        }
    }

    fun hideLeftText() {
        if (mLeftTextTv.visibility == View.VISIBLE) {
            mLeftVisibility = false
            mLeftTextTv.visibility = View.GONE
            mLeftTextTv.setOnClickListener(null)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mLeftTextTv = findViewById(R.id.left_text)
        // Default left action: goes back when hosted in an AppCompatActivity, and does nothing
        // otherwise; setOnLeftClickListener replaces it.
        mLeftTextTv.setOnClickListener {
            (context as? AppCompatActivity)?.onBackPressed()
        }
        mTitleTextTv = findViewById(R.id.title_text)
        mFirstRightTextTv = findViewById(R.id.first_right_text)
        mSecondRightTextTv = findViewById(R.id.second_right_text)
        // Init different value
        mLeftTextTv.visibility = if (mLeftVisibility) View.VISIBLE else View.GONE
        mFirstRightTextTv.visibility = if (mFirstRightVisibility) View.VISIBLE else View.GONE
        mSecondRightTextTv.visibility = if (mSecondRightVisibility) View.VISIBLE else View.GONE

        mLeftTextTv.setCompoundDrawables(mLeftDrawable, null, null, null)
        mFirstRightTextTv.setCompoundDrawables(null, null, mFirstRightDrawable, null)
        mSecondRightTextTv.setCompoundDrawables(null, null, mSecondRightDrawable, null)

        mFirstRightTextTv.text = mFirstRightText
        mSecondRightTextTv.text = mSecondRightText
        mTitleTextTv.text = mTitleText
        mLeftTextTv.setText(mLeftText)
    }

    /**
     * TextView.textSize is in sp, so the default 12f gives 12sp.
     */
    fun setFirstRightButton(text: String?, size: Float = 12f) {
        mFirstRightText = text
        mFirstRightTextTv.text = mFirstRightText
        mFirstRightTextTv.textSize = size
    }

    fun setFirstRightButtonDrawable(drawable: Drawable?) {
        mFirstRightDrawable = drawable
        // A new drawable gets its intrinsic bounds before it is attached; null removes every
        // compound drawable from the button.
        mFirstRightDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            mFirstRightTextTv.setCompoundDrawables(null, null, mFirstRightDrawable, null)
        } ?: run {
            mFirstRightTextTv.setCompoundDrawables(null, null, null, null)
        }
    }

    fun setFirstRightButtonText(text: String?) {
        mFirstRightText = text
        mFirstRightTextTv.text = mFirstRightText
    }

    fun setFirstRightTextColor(colorStr: String) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for input it cannot parse.
        mFirstRightTextTv.setTextColor(Color.parseColor(colorStr))
    }

    fun setLeftText(leftText: String?) {
        mLeftText = leftText
        mLeftTextTv.text = mLeftText
    }

    fun setOnFirstRightClickListener(listener: View.OnClickListener?) {
        // On a hidden button the call does nothing, and the listener is not stored, so it must be
        // set again after the button is shown.
        if (mFirstRightTextTv.visibility == View.VISIBLE) {
            mFirstRightTextTv.setOnClickListener {
                // A null listener still replaces the old one, so clicks are consumed and do
                // nothing.
                listener ?: return@setOnClickListener
                // A click that AntiShakeUtils reports as invalid is dropped before the listener
                // runs.
                if (AntiShakeUtils.isInvalidClick(mFirstRightTextTv)) return@setOnClickListener
                listener.onClick(mFirstRightTextTv)
            }
        }
    }

    fun setOnLeftClickListener(listener: View.OnClickListener?) {
        // This replaces the default back-press handler only while the left button is visible.
        if (mLeftTextTv.visibility == View.VISIBLE) {
            mLeftTextTv.setOnClickListener {
                listener ?: return@setOnClickListener
                if (AntiShakeUtils.isInvalidClick(mLeftTextTv)) return@setOnClickListener
                listener.onClick(mLeftTextTv)
            }
        }
    }

    fun setOnSecondRightClickListener(listener: View.OnClickListener?) {
        if (mSecondRightTextTv.visibility == View.VISIBLE) {
            mSecondRightTextTv.setOnClickListener {
                listener ?: return@setOnClickListener
                if (AntiShakeUtils.isInvalidClick(mSecondRightTextTv)) return@setOnClickListener
                listener.onClick(mSecondRightTextTv)
            }
        }
    }

    /**
     * Same steps as setFirstRightButtonDrawable, for the second right button.
     */
    fun setSecoundRightButtonDrawable(drawable: Drawable?) {
        mSecondRightDrawable = drawable
        mSecondRightDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            mSecondRightTextTv.setCompoundDrawables(null, null, mSecondRightDrawable, null)
        } ?: run {
            mSecondRightTextTv.setCompoundDrawables(null, null, null, null)
        }
    }


    fun setTitleText(titleText: String?) {
        mTitleText = titleText
        mTitleTextTv.text = mTitleText
    }

    /**
     * Show the first button text
     *
     * @param listener The listener for listening the button click
     */
    fun showFirstRightText(listener: View.OnClickListener?) {
        // Only a GONE button is shown; if it is already VISIBLE or INVISIBLE, nothing changes and
        // the passed listener is not installed.
        if (mFirstRightTextTv.visibility == View.GONE) {
            mFirstRightVisibility = true
            mFirstRightTextTv.visibility = View.VISIBLE
            mFirstRightTextTv.setOnClickListener {
                listener ?: return@setOnClickListener
                if (AntiShakeUtils.isInvalidClick(mFirstRightTextTv)) return@setOnClickListener
                listener.onClick(mFirstRightTextTv)
            }
        }
    }

    fun setTitleText(@StringRes resId: Int) {
        // context.getText keeps any styling in the string resource.
        mTitleText = context.getText(resId)
        mTitleTextTv.text = mTitleText
    }

    /**
     * Init the View
     *
     * @param context The context
     */
    private fun initView(context: Context?) {
        if (context == null) return
        // Passing this as the root attaches the inflated children directly to the toolbar, where
        // onFinishInflate later finds them by id.
        LayoutInflater.from(context).inflate(R.layout.toolbar_layout, this)
    }

}
