/*
 * Draws a minesweeper-style grid from the shared BoxUtil state and turns taps into game moves.
 * Each list position is split into a row and column that index BoxUtil's mark and number arrays,
 * and the mark code chooses how the cell looks. Click handlers attached during binding change
 * those arrays, report each move through OnBehaviorListener, then redraw the whole grid and check
 * for a win. A listener must be set before the first tap, because the handlers call it without a
 * check.
 */
package com.ixrorix.lkkj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerAdapter.Holder>() {

    /**
     * Being lateinit, reading this before setOnBehaviorListener runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBehaviorListener: OnBehaviorListener

    fun setOnBehaviorListener(onBehaviorListener: OnBehaviorListener) {
        this.onBehaviorListener = onBehaviorListener
    }

    /**
     * The adapter only calls these. gameStart fires just before mines are created on the first
     * move, and gameFail fires after the map is revealed and redrawn.
     */
    interface OnBehaviorListener {
        fun useFlag()
        fun useShovel(x: Int, y: Int)
        fun cancelFlag()
        fun gameStart()
        fun gameFail()
        fun gameWin()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val boxTv: TextView = view.findViewById(R.id.item_box_rv_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_box, parent, false)
        return Holder(view)
    }

    /**
     * There is one cell per grid square, so the list size is the product of both spans.
     */
    override fun getItemCount() = BoxUtil.rowSpan * BoxUtil.colSpan

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val i = position / BoxUtil.rowSpan
        val j = position - (BoxUtil.rowSpan * i)
        val isExpand = BoxUtil.isExpandMap
        /**0:初始状态 1:已探索状态 2:标记状态*/
        val markCode = BoxUtil.boxMarkArr[i][j]
        val numWeight = BoxUtil.boxNumArr[i][j]

        /**设置控件显示信息*/
        when (markCode) {
            0 -> {
                holder.boxTv.text = ""
                // Once the map is revealed, the cell whose shovel failed shows the error trap,
                // other mines show open, and everything else stays plain.
                val boxBack =
                    if (isExpand && BoxUtil.shovelFailPos == position) R.mipmap.box_trap_open_error
                    else if (isExpand && numWeight == -1) R.mipmap.box_trap_open
                    else R.mipmap.box_empty
                holder.boxTv.setBackgroundResource(boxBack)
            }
            1 -> {
                // A count of 0 shows no text.
                holder.boxTv.text = if (numWeight == 0) "" else "${numWeight}"
                holder.boxTv.setTextColor(
                    when (numWeight) {
                        1 -> ContextCompat.getColor(context, R.color.box_1)
                        2 -> ContextCompat.getColor(context, R.color.box_2)
                        3 -> ContextCompat.getColor(context, R.color.box_3)
                        4 -> ContextCompat.getColor(context, R.color.box_4)
                        5 -> ContextCompat.getColor(context, R.color.box_5)
                        6 -> ContextCompat.getColor(context, R.color.box_6)
                        7 -> ContextCompat.getColor(context, R.color.box_7)
                        else -> ContextCompat.getColor(context, R.color.box_8)
                    }
                )
                holder.boxTv.setBackgroundResource(R.drawable.box_rectangle_empty_frame)
            }
            2 -> {
                holder.boxTv.text = ""
                val boxBack =
                    if (isExpand && numWeight != -1) R.mipmap.box_flag_error else R.mipmap.box_flag
                holder.boxTv.setBackgroundResource(boxBack)
            }
        }

        // Chords on an explored cell. If the flags around it match its number, every unmarked
        // neighbour is shovelled. If flags plus unmarked neighbours match, all unmarked neighbours
        // are flagged: a 3 with 1 flag and 2 unmarked neighbours flags both. Returning true tells
        // the caller to skip the redraw and win check, either because the game was lost and
        // already redrawn, or because nothing applied.
        fun openClickMethod(i: Int, j: Int): Boolean {
            val aroundBoxInfo = BoxUtil.getAroundBoxInfo(i, j)
            val aroundFlagBoxArr = aroundBoxInfo.filter { it[3] == 2 }
            val aroundEmptyBoxArr = aroundBoxInfo.filter { it[3] == 0 }
            if (aroundFlagBoxArr.size == BoxUtil.boxNumArr[i][j]) {
                //此处展开
                aroundEmptyBoxArr.forEach {
                    // The first unmarked neighbour that is a mine ends the loop at once.
                    // Neighbours earlier in the list have already been shovelled.
                    if (BoxUtil.boxNumArr[it[0]][it[1]] == -1) {
                        BoxUtil.shovelFailPos = it[0] * BoxUtil.rowSpan + it[1]
                        BoxUtil.isExpandMap = true
                        notifyDataSetChanged()
                        onBehaviorListener.gameFail()
                        return true
                    } else onBehaviorListener.useShovel(it[0], it[1])
                }
            } else if (aroundFlagBoxArr.size + aroundEmptyBoxArr.size == BoxUtil.boxNumArr[i][j]) {
                //此处标记
                aroundEmptyBoxArr.forEach {
                    BoxUtil.boxMarkArr[it[0]][it[1]] = 2
                    onBehaviorListener.useFlag()
                    if (BoxUtil.boxNumArr[it[0]][it[1]] != -1)
                        BoxUtil.flagWrongPosList.add(position)
                }
            } else return true
            return false
        }

        fun useShovelMethod(i: Int, j: Int): Boolean {
            // Mines are placed lazily on the first move, with the tapped cell passed to
            // createMine.
            if (!BoxUtil.isCreateMine) {
                onBehaviorListener.gameStart()
                BoxUtil.createMine(i, j)
            }
            if (BoxUtil.boxNumArr[i][j] == -1) {
                BoxUtil.shovelFailPos = position
                BoxUtil.isExpandMap = true
                notifyDataSetChanged()
                onBehaviorListener.gameFail()
                return true
            } else onBehaviorListener.useShovel(i, j)
            return false
        }

        fun useFlagMethod(i: Int, j: Int) {
            if (!BoxUtil.isCreateMine) {
                onBehaviorListener.gameStart()
                BoxUtil.createMine(i, j)
            }
            BoxUtil.boxMarkArr[i][j] = 2
            onBehaviorListener.useFlag()
            if (BoxUtil.boxNumArr[i][j] != -1)
                BoxUtil.flagWrongPosList.add(position)
        }

        fun cancelFlagMethod(i: Int, j: Int) {
            BoxUtil.boxMarkArr[i][j] = 0
            onBehaviorListener.cancelFlag()
            if (BoxUtil.boxNumArr[i][j] != -1)
                BoxUtil.flagWrongPosList.remove(position)
        }

        /**设置触发行为*/
        holder.boxTv.setOnClickListener {
            when (markCode) {
                0 -> {
                    if (BoxUtil.isFlag) useFlagMethod(i, j)
                    else {
                        if (useShovelMethod(i, j)) return@setOnClickListener
                    }
                }
                1 -> {
                    if (openClickMethod(i, j)) return@setOnClickListener
                }
                2 -> cancelFlagMethod(i, j)
            }
            notifyDataSetChanged()
            // The game is won once lastNotMineNum reaches zero after a move.
            if (BoxUtil.lastNotMineNum == 0)
                onBehaviorListener.gameWin()
        }

        holder.boxTv.setOnLongClickListener {
            when (markCode) {
                0 -> {
                    if (!BoxUtil.isFlag) useFlagMethod(i, j)
                    else {
                        if (useShovelMethod(i, j)) return@setOnLongClickListener true
                    }
                }
                1 -> {
                    if (openClickMethod(i, j)) return@setOnLongClickListener true
                }
                2 -> cancelFlagMethod(i, j)
            }

            notifyDataSetChanged()
            if (BoxUtil.lastNotMineNum == 0)
                onBehaviorListener.gameWin()
            // Returning true consumes the long press.
            true
        }

    }

}
