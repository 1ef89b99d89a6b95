/*
 * Shows the end-of-level result dialog. On creation it inflates the layout, binds the views and
 * wires the four buttons to itself, then reads the shared BoxUtil level and win flag to fill in
 * the level numbers and choose the success or fail image and buttons. A win also advances
 * BoxUtil.level, so the outcome must be recorded before the dialog is created. A click cancels the
 * dialog, then passes home, next or retry on to the listener.
 */
package com.ixrorix.lkkj

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

class ResultDialog(context: Context) : Dialog(context), View.OnClickListener {
    private lateinit var closeBtn: ImageButton
    private lateinit var resultIv: ImageView
    private lateinit var levelLTv: TextView
    private lateinit var lIv: ImageView
    private lateinit var levelTv: TextView
    private lateinit var levelRTv: TextView
    private lateinit var homeBtn: ImageButton
    private lateinit var nextBtn: ImageButton
    private lateinit var retryBtn: ImageButton
    /**
     * This is lateinit, so setOnBehaviorListener must be called before a home, next or retry
     * click, or reading it throws.
     */
    private lateinit var onBehaviorListener: OnBehaviorListener

    interface OnBehaviorListener {
        fun next()
        fun home()
        fun retry()
    }
    fun setOnBehaviorListener(onBehaviorListener: OnBehaviorListener) {
        this.onBehaviorListener = onBehaviorListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before instantView, because findViewById searches this
        // layout.
        setContentView(R.layout.dialog_result)
        instantView()
        initPage()
    }

    private fun instantView() {
        closeBtn = this.findViewById(R.id.dialog_result_btn_close)
        resultIv = this.findViewById(R.id.dialog_result_iv)
        levelLTv = this.findViewById(R.id.dialog_result_level_l)
        lIv = this.findViewById(R.id.dialog_result_l)
        levelTv = this.findViewById(R.id.dialog_result_level)
        levelRTv = this.findViewById(R.id.dialog_result_level_r)
        homeBtn = this.findViewById(R.id.dialog_result_btn_home)
        nextBtn = this.findViewById(R.id.dialog_result_btn_next)
        retryBtn = this.findViewById(R.id.dialog_result_btn_retry)

        closeBtn.setOnClickListener(this)
        homeBtn.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
        retryBtn.setOnClickListener(this)

    }

    private fun initPage() {
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The labels are computed before a win increments the level, so they show the level just
        // played; for example, level 3 shows 2, 3 and 4.
        val level = BoxUtil.level
        val levelL = level - 1
        val levelR = level + 1

        // Level 1 has no previous level. INVISIBLE hides the label and its image but keeps their
        // layout space.
        if (level == 1) {
            levelLTv.visibility = View.INVISIBLE
            lIv.visibility = View.INVISIBLE
        } else {
            levelLTv.visibility = View.VISIBLE
            lIv.visibility = View.VISIBLE
            levelLTv.text = levelL.toString()
        }
        levelTv.text = level.toString()
        levelRTv.text = levelR.toString()

        // If isWin is neither 1 nor 0, the image and button visibility stay as the layout defines
        // them.
        if (BoxUtil.isWin == 1) {
            resultIv.setImageResource(R.mipmap.result_success)
            nextBtn.visibility = View.VISIBLE
            retryBtn.visibility = View.GONE
            BoxUtil.level = BoxUtil.level + 1
        } else if (BoxUtil.isWin == 0) {
            resultIv.setImageResource(R.mipmap.result_fail)
            nextBtn.visibility = View.GONE
            retryBtn.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Every click, including close, cancels the dialog before any listener call.
        this.cancel()
        when (v?.id) {
            R.id.dialog_result_btn_close ->{
                // Closing only cancels the dialog
            }
            R.id.dialog_result_btn_home ->{
                onBehaviorListener.home()
            }
            R.id.dialog_result_btn_next -> {
                onBehaviorListener.next()
            }
            R.id.dialog_result_btn_retry -> {
                onBehaviorListener.retry()
            }
        }

    }
}
