/*
 * Checks the board rules of BoxUtil directly on its shared state: the sizes each level gives,
 * random mine placement around the first dug cell, flood opening and neighbour lookup. The grids
 * are indexed [column][row], with i running over colSpan and j over rowSpan, and -1 marks a mine.
 * Each test calls initBoxMap first, so none depends on what an earlier test left behind.
 */
package com.ixrorix.lkkj

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The board rules that the game's jobs rest on. */
class BoxUtilTest {

    /**
     * Off-grid coordinates count as no mine, so neighbour sums at the board's edges need no bounds
     * checks of their own.
     */
    private fun mineAt(i: Int, j: Int) =
        i in 0 until BoxUtil.colSpan && j in 0 until BoxUtil.rowSpan && BoxUtil.boxNumArr[i][j] == -1

    @Test
    fun initBoxMapGrowsRowsColumnsAndMinesWithTheLevel() {
        // level to rowSpan, colSpan and mines
        for ((level, rows, columns, mines) in listOf(listOf(1, 7, 8, 5), listOf(4, 8, 10, 8), listOf(10, 10, 14, 15), listOf(19, 10, 20, 23))) {
            BoxUtil.initBoxMap(level)
            assertEquals(listOf(rows, columns), listOf(BoxUtil.rowSpan, BoxUtil.colSpan))
            assertEquals(listOf(columns, rows), listOf(BoxUtil.boxNumArr.size, BoxUtil.boxNumArr[0].size))
            assertEquals(mines, BoxUtil.lastFlagNum)
            assertEquals(rows * columns - mines, BoxUtil.lastNotMineNum)
        }
    }

    @Test
    fun createMineKeepsTheDugBlockClearPlacesEveryMineAndCountsNeighbours() {
        // Mines are placed at random, so each dug cell is tried twenty times; (0, 0) and (9, 7)
        // are opposite corners of the 10 by 8 level-4 board, and (5, 3) is an inner cell.
        repeat(20) {
            for ((i, j) in listOf(0 to 0, 9 to 7, 5 to 3)) {
                BoxUtil.initBoxMap(4)
                BoxUtil.createMine(i, j)
                assertEquals(8, BoxUtil.boxNumArr.sumOf { column -> column.count { it == -1 } })
                for (di in -1..1) for (dj in -1..1) assertEquals(false, mineAt(i + di, j + dj))
                // Each safe cell must hold the number of mines in its 3 by 3 block; the cell
                // itself adds nothing, since it is no mine.
                for (x in 0 until 10) for (y in 0 until 8) if (!mineAt(x, y)) {
                    val around = (-1..1).sumOf { dx -> (-1..1).count { dy -> mineAt(x + dx, y + dy) } }
                    assertEquals(around, BoxUtil.boxNumArr[x][y])
                }
            }
        }
    }

    @Test
    fun expandBoxOpensTheEmptyAreaOncePerCellAndStopsAtNumbersAndFlags() {
        // Level 1 is 8 columns by 7 rows, 56 cells; one mine at (0, 0) leaves 55 safe, its three
        // neighbours are set to 1, and the test expects every other count to be zero.
        BoxUtil.initBoxMap(1)
        BoxUtil.boxNumArr[0][0] = -1
        for ((i, j) in listOf(0 to 1, 1 to 0, 1 to 1)) BoxUtil.boxNumArr[i][j] = 1
        BoxUtil.lastNotMineNum = 55

        // (1, 1) holds a number, so only it opens: 55 falls to 54 and its neighbour (0, 1) stays
        // closed.
        BoxUtil.expandBox(1, 1)
        assertEquals(54, BoxUtil.lastNotMineNum)
        assertEquals(0, BoxUtil.boxMarkArr[0][1])

        BoxUtil.boxMarkArr[5][5] = 2
        // The flood from the empty far corner opens the other 53 safe unflagged cells once each,
        // leaving 54 - 53 = 1 for the flagged cell; the numbers around the mine stop it before (0,
        // 0).
        BoxUtil.expandBox(7, 6)
        assertEquals(1, BoxUtil.lastNotMineNum)
        assertEquals(2, BoxUtil.boxMarkArr[5][5])
        assertEquals(0, BoxUtil.boxMarkArr[0][0])
        assertEquals(54, BoxUtil.boxMarkArr.sumOf { it.count { mark -> mark == 1 } })
    }

    @Test
    fun aroundBoxInfoLeavesOffGridNeighboursOut() {
        BoxUtil.initBoxMap(1)
        BoxUtil.boxNumArr[1][1] = -1
        BoxUtil.boxMarkArr[0][1] = 2
        // Each entry reads column, row, count and mark; the corner (0, 0) has just three
        // neighbours on the grid.
        assertEquals(setOf(listOf(0, 1, 0, 2), listOf(1, 0, 0, 0), listOf(1, 1, -1, 0)), BoxUtil.getAroundBoxInfo(0, 0).toSet())
        assertEquals(setOf(listOf(6, 5), listOf(6, 6), listOf(7, 5)), BoxUtil.getAroundBoxInfo(7, 6).map { it.take(2) }.toSet())
        // edges: first column, last row; then an inner cell
        assertEquals(5, BoxUtil.getAroundBoxInfo(0, 3).size)
        assertEquals(5, BoxUtil.getAroundBoxInfo(4, 6).size)
        assertEquals(8, BoxUtil.getAroundBoxInfo(4, 3).toSet().size)
    }
}
