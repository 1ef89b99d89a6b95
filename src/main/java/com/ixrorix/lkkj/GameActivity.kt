/*
 * Runs one round of the grid game: it loads the stored level, has BoxUtil build the board, shows
 * the board in a RecyclerView grid and runs a countdown on the main thread. RecyclerAdapter
 * reports taps and game events through OnBehaviorListener. The activity responds by starting or
 * stopping the countdown, expanding boxes, updating the flag count or opening ResultDialog. The
 * adapter, the countdown and the dialog callbacks all read and write the game state in BoxUtil.
 * The level reached is saved to the same SharedPreferences that MainActivity reads.
 */
package com.ixrorix.lkkj

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @description 游戏界面
 *
 */
class GameActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var backBtn: ImageButton// 返回按钮
    private lateinit var resetBtn: ImageButton// 重新开始按钮
    private lateinit var wayBtn: ImageButton// 使用工具按钮
    private lateinit var levelTv: TextView// 关卡级别文本框
    private lateinit var timeTv: TextView// 倒计时文本框
    private lateinit var taskTv: TextView// 标记格子数文本框
    private lateinit var footTv: TextView// 表格列表框滑动到底部提示文本框
    private lateinit var recyclerView: RecyclerView// 游戏背景数据列表框
    private lateinit var recyclerAdapter: RecyclerAdapter// 背景列表适配器
    private lateinit var preferences: SharedPreferences// 配置文件

    /**
     * Bound to the main looper, so the countdown can change views directly and removeCallbacks
     * stops any pending tick before it runs.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())// 后台任务

    private var minute: Int = 0// 倒计时剩余的分钟
    private var second: Int = 0// 倒计时剩余的秒
    /**
     * Counts hundredths from 99 down to 0, because each countdown tick is 10 ms.
     */
    private var millisecond: Int = 0// 倒计时剩余的毫秒

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        // MainActivity uses the same file and key, so a level saved here is what the start button
        // shows.
        preferences = getSharedPreferences("level", MODE_PRIVATE)
        instantView()
        // instantView must run first, because initGame inside initPage writes to levelTv, timeTv
        // and taskTv.
        initPage()
    }

    override fun onDestroy() {
        // The system back gesture finishes the screen without the back button, so the timer stops
        // here too.
        handler.removeCallbacks(countdown)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 点击返回按钮，返回主页面
            R.id.mine_top_btn_back -> {
                handler.removeCallbacks(countdown)
                finish()
            }

            // 点击重新开始按钮
            R.id.mine_top_btn_reset -> {
                handler.removeCallbacks(countdown)
                // Rebuilds the board for the stored level without posting the countdown again; the
                // timer restarts only when the adapter calls gameStart.
                initGame(preferences.getInt("level", 0))
                recyclerAdapter.notifyDataSetChanged()
            }

            // 点击替换工具按钮
            R.id.mine_top_btn_way -> {
                replaceWay()
            }
        }
    }

    /**
     * @description 弹出选择提示框
     *
     */
    private fun showResultDialog() {
        val resultDialog = ResultDialog(this@GameActivity)
        resultDialog.show()
        val lastLevel = BoxUtil.level// 获取当然结束关卡级别
        // Defaults to 0 when nothing has been stored.
        val lastLevelSave = preferences.getInt("level", 0)// 获取配置文件保存的最后一关级别
        val editor = preferences.edit()

        // 关卡级别有变化时保存新的级别
        if (lastLevel != lastLevelSave) {
            // clear() wipes every key in this preferences file, not just "level", before the new
            // value is put.
            editor.clear()
            editor.putInt("level", lastLevel)
            editor.apply()
        }

        // 监听
        resultDialog.setOnBehaviorListener(object : ResultDialog.OnBehaviorListener {
            override fun next() {
                initGame(lastLevel)
                // A new GridLayoutManager is created so the grid uses BoxUtil.rowSpan as it stands
                // after initGame for the new level; the reset button does not do this.
                recyclerView.layoutManager = GridLayoutManager(this@GameActivity, BoxUtil.rowSpan)
                recyclerView.adapter = recyclerAdapter
                recyclerAdapter.notifyDataSetChanged()
            }

            override fun home() {
                finish()
            }

            override fun retry() {
                // After a win the level was already saved above, so retrying writes back the level
                // that was stored before and replays it.
                if (BoxUtil.isWin == 1) {
                    editor.clear()
                    editor.putInt("level", lastLevelSave)
                    editor.apply()
                }
                initGame(lastLevelSave)
                recyclerAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * @description 初始化界面控件
     *
     */
    private fun instantView() {
        backBtn = findViewById(R.id.mine_top_btn_back)
        resetBtn = findViewById(R.id.mine_top_btn_reset)
        levelTv = findViewById(R.id.mine_top_level)
        timeTv = findViewById(R.id.mine_top_tv_time)
        wayBtn = findViewById(R.id.mine_top_btn_way)
        taskTv = findViewById(R.id.mine_top_tv_task)
        backBtn.setOnClickListener(this)
        resetBtn.setOnClickListener(this)
        wayBtn.setOnClickListener(this)
        footTv = findViewById(R.id.mine_foot)
        recyclerView = findViewById(R.id.mine_body_recycler)
        // 表格滚动监听器
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Takes the last visible child to decide whether the grid is scrolled fully to its
                // bottom.
                val lastView = recyclerView.layoutManager?.getChildAt(recyclerView.layoutManager!!.childCount - 1)
                val lastBottom = lastView?.bottom
                val lastPosition = recyclerView.layoutManager?.getPosition(lastView!!)
                val listHeight = recyclerView.bottom - recyclerView.paddingBottom
                val lastItem = recyclerView.layoutManager!!.itemCount - 1
                // For grids of 181 items or fewer the hint is always blank; for larger grids it
                // shows until the last item's bottom sits exactly at the list's inner bottom edge.
                if (lastItem <= 180) {
                    footTv.text = ""
                } else {
                    if (null != lastBottom && lastBottom == listHeight && lastPosition != null && lastPosition == lastItem)
                        footTv.text = ""
                    else
                        footTv.text = "可向下滑动"
                }
            }
        })
    }

    /**
     * @description 初始化或更新页面
     *
     */
    private fun initPage() {
        // The board is built before the layout manager is created, so BoxUtil.rowSpan is read
        // after initBoxMap has run.
        initGame(preferences.getInt("level", 0))
        // 初始化“使用工具”按钮
        if (BoxUtil.isFlag) {
            wayBtn.setImageResource(R.mipmap.way_flag)
        } else {
            wayBtn.setImageResource(R.mipmap.way_shovel)
        }

        recyclerView.layoutManager = GridLayoutManager(this@GameActivity, BoxUtil.rowSpan)
        recyclerAdapter = RecyclerAdapter(this@GameActivity)
        recyclerView.adapter = recyclerAdapter
        // “使用工具”对表格点击的监听器
        recyclerAdapter.setOnBehaviorListener(object : RecyclerAdapter.OnBehaviorListener {
            override fun gameStart() {
                // Starts the repeating countdown chain; each run of countdown posts the next one.
                handler.post(countdown)
            }

            override fun gameWin() {
                handler.removeCallbacks(countdown)
                // isWin is set before the dialog opens, because the dialog's retry callback checks
                // it.
                BoxUtil.isWin = 1
                showResultDialog()
            }

            override fun gameFail() {
                handler.removeCallbacks(countdown)
                BoxUtil.isWin = 0
                showResultDialog()
            }

            override fun useShovel(x: Int, y: Int) {
                // 游戏结束后点击屏幕不处理
                when (BoxUtil.isWin) {
                    -1 -> BoxUtil.expandBox(x, y)
                    0 -> this.gameFail()
                    1 -> this.gameWin()
                }
            }

            override fun useFlag() {
                // 游戏结束后点击屏幕不处理
                when (BoxUtil.isWin) {
                    -1 -> {
                        // Placing a flag lowers the remaining count and cancelFlag raises it, so
                        // taskTv always shows BoxUtil.lastFlagNum.
                        BoxUtil.lastFlagNum = BoxUtil.lastFlagNum - 1
                        taskTv.text = BoxUtil.lastFlagNum.toString()
                    }
                    0 -> this.gameFail()
                    1 -> this.gameWin()
                }
            }

            override fun cancelFlag() {
                // 游戏结束后点击屏幕不处理
                when (BoxUtil.isWin) {
                    -1 -> {
                        BoxUtil.lastFlagNum = BoxUtil.lastFlagNum + 1
                        taskTv.text = BoxUtil.lastFlagNum.toString()
                    }
                    0 -> this.gameFail()
                    1 -> this.gameWin()
                }
            }
        })

    }

    /**
     * @description 初始化游戏界面并重置表格背景是全背景状态
     * @param level
     *
     */
    private fun initGame(level: Int) {
        BoxUtil.initBoxMap(level)
        levelTv.text = "第 $level 关"

        // 计算剩余时间
        val sumSecond = (BoxUtil.lastNotMineNum * BoxUtil.hardDegree + level).toInt()
        minute = sumSecond / 60
        second = sumSecond % 60
        millisecond = 0

        // 初始化时间显示
        timeTv.text = StringBuilder()
            .append(if (minute < 10) "0$minute" else minute.toString())
            .append(":")
            .append(if (second < 10) "0$second" else second.toString())
            .append(":")
            .append(if (millisecond < 10) "0$millisecond" else millisecond.toString())
            .toString()
        // With millisecond just set to 0, the text turns red when 10 seconds or fewer are given
        // from the start.
        if (minute == 0 && second <= 10 && millisecond == 0) {
            timeTv.setTextColor(Color.parseColor("#FFC50909"))
        } else {
            timeTv.setTextColor(Color.parseColor("#FF8A8A8A"))
        }

        // 设置待标记数
        taskTv.text = BoxUtil.lastFlagNum.toString()
    }

    /**
     * @description 倒计时线程
     *
     */
    private val countdown: Runnable = object : Runnable {
        override fun run() {
            // 循环该线程 每10ms执行一个循环，毫秒位每次减1，100次为1秒
            handler.postDelayed(this, 10L)
            // 时间耗尽，游戏失败
            if (minute == 0 && second == 0 && millisecond == 0) {
                // 停止倒计时
                handler.removeCallbacks(this)
                // 展开表格全部格子
                BoxUtil.isExpandMap = true
                // 游戏失败
                BoxUtil.isWin = 0
                // 更新表格
                recyclerAdapter.notifyDataSetChanged()
                // 选择返回主页面或者重新开始
                showResultDialog()
            }

            // 剩余10s变红色
            if (minute == 0 && second < 10) {
                timeTv.setTextColor(Color.parseColor("#FFC50909"))
            } else {
                timeTv.setTextColor(Color.parseColor("#FF8A8A8A"))
            }

            // 分钟时间的减法，将分钟时间赋值秒钟，并且分钟时间-1
            if (minute > 0 && second == 0) {
                minute--
                second = 59
            }
            // 秒时间的减法，将秒时间赋值毫秒，并且秒时间-1
            if (second > 0 && millisecond == 0) {
                millisecond = 99
                second--
            }
            // 当毫秒大于0时，秒时间的数字不变，然后毫秒时间自动减法
            if (millisecond > 0) {
                millisecond--
            }

            // Each field is zero-padded to two digits, giving the mm:ss:hh form.
            timeTv.text = StringBuilder()
                .append(if (minute < 10) "0$minute" else minute.toString())
                .append(":")
                .append(if (second < 10) "0$second" else second.toString())
                .append(":")
                .append(if (millisecond < 10) "0$millisecond" else millisecond.toString())
                .toString()
        }
    }

    /**
     * @description 切换不同的替换工具
     *
     */
    private fun replaceWay() {
        // Toggles BoxUtil.isFlag, which tells the adapter whether a tap places a flag or uses the
        // shovel, and swaps the button icon to match.
        if (BoxUtil.isFlag) {
            wayBtn.setImageResource(R.mipmap.way_shovel)
            BoxUtil.isFlag = false
        } else {
            wayBtn.setImageResource(R.mipmap.way_flag)
            BoxUtil.isFlag = true
        }
    }

}
