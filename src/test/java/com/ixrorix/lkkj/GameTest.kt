/*
 * Drives GameActivity under Robolectric with taps, long presses and button clicks, and checks its
 * views against the shared BoxUtil state. start stores the level before the activity is built,
 * board swaps in a known mine layout after one real move, and win opens all but one safe cell so
 * the next tap ends the game. idle runs the main looper and moves the clock only by its argument,
 * so each countdown check states how much time passes. Cells are found by adapter position, where
 * p stands for column p / rowSpan and row p % rowSpan.
 */
package com.ixrorix.lkkj

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The game, its board and its result dialog. */
@RunWith(RobolectricTestRunner::class)
class GameTest {

    /**
     * The same "level" preferences file that the game writes after a win and the level screen
     * reads.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level", Context.MODE_PRIVATE)
    private lateinit var game: GameActivity
    private lateinit var screen: ActivityController<GameActivity>
    private val recycler get() = game.findViewById<RecyclerView>(R.id.mine_body_recycler)
    /**
     * The most recently shown dialog, cast to ResultDialog; it only exists once a game has ended.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as ResultDialog

    @Before
    fun setUp() {
        // BoxUtil fields are shared, so the tool goes back to digging in case an earlier test left
        // flag mode on.
        BoxUtil.isFlag = false
        // Frames come without moving the clock, so only idle(millis) lets the countdown run.
        ShadowChoreographer.setFrameDelay(Duration.ZERO)
    }

    private fun start(level: Int) {
        // Written before the activity is built, because the level is read during setup; level 4,
        // for example, gives a 10 by 8 board.
        preferences.edit().putInt("level", level).apply()
        screen = Robolectric.buildActivity(GameActivity::class.java).setup()
        game = screen.get()
        idle()
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun timeColour() = game.findViewById<TextView>(R.id.mine_top_tv_time).currentTextColor
    private fun click(id: Int) = game.findViewById<View>(id).performClick().also { idle() }
    private fun pos(i: Int, j: Int) = i * BoxUtil.rowSpan + j
    /**
     * Throws for a cell the RecyclerView has not laid out, so a cell off the screen needs a scroll
     * first.
     */
    private fun cell(p: Int) = recycler.findViewHolderForAdapterPosition(p)!!.itemView as TextView
    private fun tap(p: Int) = cell(p).performClick().also { idle() }
    private fun press(p: Int) = cell(p).performLongClick().also { idle() }
    /**
     * The resource the cell's background was made from, which tells closed, open, flagged and mine
     * cells apart.
     */
    private fun image(p: Int) = shadowOf(cell(p).background).createdFromResId
    private fun dialogImage() = shadowOf(dialog.findViewById<ImageView>(R.id.dialog_result_iv).drawable).createdFromResId
    private fun dialogView(id: Int) = dialog.findViewById<View>(id)

    /**
     * After a real first move (a flag in the last cell, which starts the countdown), puts the mines on
     * exactly these cells and closes every cell, as the game's own state.
     */
    private fun board(mines: List<Int> = List(BoxUtil.lastFlagNum) { it * BoxUtil.rowSpan }) {
        // The default mines list is worked out when board is called, before this press, so the
        // flag does not lower its length; at level 1 that gives mines at (0, 0) through (4, 0).
        press(BoxUtil.rowSpan * BoxUtil.colSpan - 1)
        val rows = BoxUtil.rowSpan
        // Fresh arrays drop the marks and mines left by the real move, so only the listed mines
        // remain and every cell is closed.
        BoxUtil.boxNumArr = Array(BoxUtil.colSpan) { IntArray(rows) }
        BoxUtil.boxMarkArr = Array(BoxUtil.colSpan) { IntArray(rows) }
        mines.forEach { BoxUtil.boxNumArr[it / rows][it % rows] = -1 }
        // Each mine adds one to every on-grid neighbour that is not itself a mine, giving each
        // safe cell its count of neighbouring mines.
        mines.forEach { m ->
            BoxUtil.getAroundBoxInfo(m / rows, m % rows).filter { it[2] != -1 }.forEach { BoxUtil.boxNumArr[it[0]][it[1]]++ }
        }
        // The safe-cell and flag counters must match the new layout, or the win check and the task
        // counter would still follow the old board.
        BoxUtil.lastNotMineNum = rows * BoxUtil.colSpan - mines.size
        BoxUtil.lastFlagNum = mines.size
        refresh()
    }

    /**
     * Cells show the swapped arrays only after the adapter is told and the looper runs.
     */
    private fun refresh() = recycler.adapter!!.notifyDataSetChanged().also { idle() }

    /** Opens every safe cell but the last one of the board, then digs that one. */
    private fun win() {
        val rows = BoxUtil.rowSpan
        val last = rows * BoxUtil.colSpan - 1
        // These cells are opened straight in the arrays, so no flood or chord runs; the last cell
        // must be safe, which holds for the default board, whose mines all sit in row 0.
        for (p in 0 until last) if (BoxUtil.boxNumArr[p / rows][p % rows] != -1) BoxUtil.boxMarkArr[p / rows][p % rows] = 1
        // With one safe cell left, the tap on it brings the count to zero and wins.
        BoxUtil.lastNotMineNum = 1
        refresh()
        tap(last)
    }

    @Test
    fun setUpFollowsTheStoredLevel() {
        start(4)
        assertEquals("第 4 关", text(R.id.mine_top_level))
        // Level 4 has 10 columns of 8 rows, 80 cells, laid out 8 to a line.
        assertEquals(80, recycler.adapter!!.itemCount)
        assertEquals(8, (recycler.layoutManager as GridLayoutManager).spanCount)
        // The time reads minutes, seconds and a part of a second: level 4 starts at 11 seconds and
        // level 1 at six, grey at 11 and red at 6.
        assertEquals("00:11:00", text(R.id.mine_top_tv_time))
        assertEquals(0xFF8A8A8A.toInt(), timeColour())
        assertEquals("8", text(R.id.mine_top_tv_task))
        assertEquals(R.mipmap.way_shovel, shadowOf(game.findViewById<ImageButton>(R.id.mine_top_btn_way).drawable).createdFromResId)
        assertEquals(R.mipmap.box_empty, image(0))

        start(1)
        assertEquals("00:06:00", text(R.id.mine_top_tv_time))
        assertEquals(0xFFC50909.toInt(), timeColour())
    }

    @Test
    fun scrollHintShowsOnBigBoardsUntilTheLastRowIsInView() {
        start(19)
        assertEquals("可向下滑动", text(R.id.mine_foot))
        recycler.scrollToPosition(199)
        idle()
        assertEquals("", text(R.id.mine_foot))
    }

    @Test
    fun firstDigKeepsItsBlockClearOpensAnAreaAndStartsTheCountdown() {
        start(4)
        // On the first dig at (4, 4) its 3 by 3 block is kept free of mines, so the centre counts
        // zero and the area around it floods open.
        tap(pos(4, 4))
        for (i in 3..5) for (j in 3..5) assertEquals(1, BoxUtil.boxMarkArr[i][j])
        assertEquals(8, BoxUtil.boxNumArr.sumOf { column -> column.count { it == -1 } })
        val colours = listOf(R.color.box_1, R.color.box_2, R.color.box_3, R.color.box_4, R.color.box_5, R.color.box_6, R.color.box_7, R.color.box_8)
        var opened = 0
        // Each opened cell shows its count, or nothing for zero, coloured box_1 to box_8 by that
        // count.
        for (p in 0 until 80) {
            val count = BoxUtil.boxNumArr[p / 8][p % 8]
            if (BoxUtil.boxMarkArr[p / 8][p % 8] != 1) continue
            opened++
            assertEquals(if (count == 0) "" else "$count", cell(p).text)
            if (count > 0) assertEquals(game.getColor(colours[count - 1]), cell(p).currentTextColor)
            assertEquals(R.drawable.box_rectangle_empty_frame, image(p))
        }
        // 80 cells less 8 mines leaves 72 safe, less one for each opened cell.
        assertEquals(72 - opened, BoxUtil.lastNotMineNum)
        // Half a second after the dig, 11 seconds have fallen to 00:10 and a part, so the dig
        // started the countdown.
        idle(500)
        assertTrue(text(R.id.mine_top_tv_time).startsWith("00:10:"))
    }

    @Test
    fun longPressFlagsAndTapUnflags() {
        start(1)
        // In digging mode a long press flags and the task counter falls from 5 to 4; a tap on the
        // flag takes it off again.
        press(0)
        assertEquals(R.mipmap.box_flag, image(0))
        assertEquals("4", text(R.id.mine_top_tv_task))
        tap(0)
        assertEquals(R.mipmap.box_empty, image(0))
        assertEquals("5", text(R.id.mine_top_tv_task))
    }

    @Test
    fun toolToggleSwapsTapAndLongPress() {
        start(1)
        val way = game.findViewById<ImageButton>(R.id.mine_top_btn_way)
        // Flag mode swaps the gestures: a tap flags and a long press digs.
        click(R.id.mine_top_btn_way)
        assertEquals(R.mipmap.way_flag, shadowOf(way.drawable).createdFromResId)
        tap(0)
        assertEquals(R.mipmap.box_flag, image(0))
        press(pos(1, 1))
        assertEquals(1, BoxUtil.boxMarkArr[1][1])
        click(R.id.mine_top_btn_way)
        assertEquals(R.mipmap.way_shovel, shadowOf(way.drawable).createdFromResId)
        assertFalse(BoxUtil.isFlag)
    }

    @Test
    fun chordOpensAroundMatchedFlagsAndFlagsTheOnlyClosedCells() {
        start(1)
        // Mines at positions 0, 6, 31, 49 and 55, which are cells (0, 0), (0, 6), (4, 3), (7, 0)
        // and (7, 6) on the 8 by 7 level-1 board.
        board(listOf(0, 6, 31, 49, 55))
        // Around (6, 6) only the mine (7, 6) is left closed, so a tap on it flags the mine.
        for ((i, j) in listOf(5 to 5, 5 to 6, 6 to 5, 6 to 6, 7 to 5)) BoxUtil.boxMarkArr[i][j] = 1
        refresh()
        tap(pos(6, 6))
        assertEquals(R.mipmap.box_flag, image(55))
        assertEquals("4", text(R.id.mine_top_tv_task))

        // (1, 1) touches one mine, (0, 0), so the first tap opens it alone; once (0, 0) is flagged
        // the flags match the count, and the second tap opens the other seven neighbours.
        tap(pos(1, 1))
        press(0)
        tap(pos(1, 1))
        for ((i, j) in listOf(0 to 1, 0 to 2, 1 to 0, 1 to 2, 2 to 0, 2 to 1, 2 to 2)) assertEquals(1, BoxUtil.boxMarkArr[i][j])
        // (0, 1) touches only the mine at (0, 0), so it shows 1.
        assertEquals("1", cell(pos(0, 1)).text)
    }

    @Test
    fun chordOnAWrongFlagExplodesTheMineItHits() {
        start(1)
        board(listOf(0, 6, 31, 49, 55))
        tap(pos(1, 1))
        // (0, 1) is safe, so this flag is wrong; because it still matches the count of 1, the
        // chord opens the mine (0, 0) and the game is lost.
        press(pos(0, 1))
        tap(pos(1, 1))
        assertEquals(0, BoxUtil.isWin)
        assertEquals(R.mipmap.box_trap_open_error, image(0))
        assertEquals(R.mipmap.box_flag_error, image(pos(0, 1)))
    }

    @Test
    fun diggingAMineShowsEveryMineStopsTheCountdownAndOffersRetry() {
        start(1)
        board(listOf(0, 6, 31, 49, 55))
        // A wrong flag on the safe cell (1, 1) before the losing dig, so that the loss also marks
        // it.
        press(pos(1, 1))
        tap(0)
        assertEquals(R.mipmap.box_trap_open_error, image(0))
        for (mine in listOf(6, 31, 49, 55)) assertEquals(R.mipmap.box_trap_open, image(mine))
        assertEquals(R.mipmap.box_flag_error, image(pos(1, 1)))
        val time = text(R.id.mine_top_tv_time)
        // A second of looper time must leave the time unchanged, which shows the countdown
        // stopped.
        idle(1000)
        assertEquals(time, text(R.id.mine_top_tv_time))
        assertTrue(dialog.isShowing)
        assertEquals(R.mipmap.result_fail, dialogImage())
        // After a loss the dialog offers retry and home and hides next.
        assertEquals(View.VISIBLE, dialogView(R.id.dialog_result_btn_retry).visibility)
        assertEquals(View.VISIBLE, dialogView(R.id.dialog_result_btn_home).visibility)
        assertEquals(View.GONE, dialogView(R.id.dialog_result_btn_next).visibility)
    }

    @Test
    fun openingTheLastSafeCellWinsAndStoresTheNextLevel() {
        start(1)
        // The default board puts its mines in row 0 of the first five columns, so win can finish
        // on the last cell.
        board()
        win()
        assertEquals(R.mipmap.result_success, dialogImage())
        // At level 1 there is no lower level to show, so the left label is hidden; the stored
        // level moves on to 2.
        assertEquals(View.INVISIBLE, dialogView(R.id.dialog_result_level_l).visibility)
        assertEquals("1", (dialogView(R.id.dialog_result_level) as TextView).text)
        assertEquals("2", (dialogView(R.id.dialog_result_level_r) as TextView).text)
        assertEquals(View.VISIBLE, dialogView(R.id.dialog_result_btn_next).visibility)
        assertEquals(View.GONE, dialogView(R.id.dialog_result_btn_retry).visibility)
        assertEquals(2, preferences.getInt("level", 0))
    }

    @Test
    fun resultDialogPlaysNextRetriesClosesAndGoesHome() {
        // Level 3, so that the dialog shows levels 2, 3 and 4 and next leads to level 4.
        start(3)
        board()
        win()
        assertEquals("2", (dialogView(R.id.dialog_result_level_l) as TextView).text)
        // Next starts level 4 in the same activity: 80 cells, 8 to a line.
        dialogView(R.id.dialog_result_btn_next).performClick()
        idle()
        assertEquals("第 4 关", text(R.id.mine_top_level))
        assertEquals(8, (recycler.layoutManager as GridLayoutManager).spanCount)
        assertEquals(80, recycler.adapter!!.itemCount)

        board()
        // Position 0 is a mine on the default board, so this dig loses.
        tap(0)
        // Retry stays at level 4 and starts it again: isWin goes back to -1, cell 0 is closed, and
        // the loss leaves the stored level at 4.
        dialogView(R.id.dialog_result_btn_retry).performClick()
        idle()
        assertEquals("第 4 关", text(R.id.mine_top_level))
        assertEquals(-1, BoxUtil.isWin)
        assertEquals(R.mipmap.box_empty, image(0))
        assertEquals(4, preferences.getInt("level", 0))

        board()
        tap(0)
        // Close only hides the dialog; the game stays open.
        dialogView(R.id.dialog_result_btn_close).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(game.isFinishing)

        // The level screen is built and sent to the background first, so that coming back to it
        // after home shows the level it reads on resume.
        val levelScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        levelScreen.pause().stop()
        board()
        tap(0)
        // Home finishes the game.
        dialogView(R.id.dialog_result_btn_home).performClick()
        assertTrue(game.isFinishing)
        levelScreen.restart().start().resume()
        assertEquals("第 4 关", levelScreen.get().findViewById<TextView>(R.id.main_btn_start).text)
    }

    @Test
    fun countdownTicksInRealTimeTurnsRedAndLosesAtZero() {
        start(4)
        // A flag as the first move starts the countdown; after 1.5 seconds the time reads 00:09
        // and has turned red.
        press(0)
        idle(500)
        assertTrue(text(R.id.mine_top_tv_time).startsWith("00:10:"))
        idle(1000)
        assertTrue(text(R.id.mine_top_tv_time).startsWith("00:09:"))
        assertEquals(0xFFC50909.toInt(), timeColour())
        // 11.5 seconds in all pass the 11 seconds of level 4, so the time stops at zero and the
        // game is lost with its mines shown.
        idle(10_000)
        assertEquals("00:00:00", text(R.id.mine_top_tv_time))
        assertEquals(0, BoxUtil.isWin)
        // Any mine will do, since the layout is random; first throws if no mine was placed.
        val mine = (0 until 80).first { BoxUtil.boxNumArr[it / 8][it % 8] == -1 }
        assertEquals(R.mipmap.box_trap_open, image(mine))
        assertEquals(R.mipmap.result_fail, dialogImage())
    }

    @Test
    fun resetStopsTheCountdownAndStartsTheLevelAgain() {
        start(1)
        press(0)
        // 300 ms is enough for the shown time to change.
        idle(300)
        assertNotEquals("00:06:00", text(R.id.mine_top_tv_time))
        click(R.id.mine_top_btn_reset)
        // A second after the reset the time still reads 00:06:00, so the old countdown stopped and
        // no new one runs before a move.
        idle(1000)
        assertEquals("00:06:00", text(R.id.mine_top_tv_time))
        assertEquals("5", text(R.id.mine_top_tv_task))
        assertEquals(R.mipmap.box_empty, image(0))
    }

    @Test
    fun backStopsTheCountdownAndLeaves() {
        start(1)
        press(0)
        // The back button finishes the game, and the time must then stay frozen.
        click(R.id.mine_top_btn_back)
        assertTrue(game.isFinishing)
        val time = text(R.id.mine_top_tv_time)
        idle(1000)
        assertEquals(time, text(R.id.mine_top_tv_time))

        // The system back gesture finishes the screen without the button.
        start(1)
        press(0)
        game.onBackPressedDispatcher.onBackPressed()
        assertTrue(game.isFinishing)
        // The time is read again after destroy, so the countdown must not outlive the activity
        // either.
        screen.pause().stop().destroy()
        val left = text(R.id.mine_top_tv_time)
        idle(1000)
        assertEquals(left, text(R.id.mine_top_tv_time))
    }
}
