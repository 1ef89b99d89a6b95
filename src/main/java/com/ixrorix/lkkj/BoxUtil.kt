/*
 * Holds one minesweeper-style grid as shared singleton state. initBoxMap sizes the grids from a
 * level and resets the counters. createMine is meant to run on the first dig and lays mines away
 * from that cell. expandBox then reveals cells, and both read neighbours through getAroundBoxInfo.
 */
package com.ixrorix.lkkj

object BoxUtil {

    var rowSpan = 0

    var colSpan = 0

    private var mineNum = 0

    var level = 0

    var hardDegree = 0.0


    //炸弹标志，-1 表示炸弹，否则表示周围的炸弹数目。
    lateinit var boxNumArr: Array<IntArray>

    //格子标志，0 表示未挖，1 表示已挖
    lateinit var boxMarkArr: Array<IntArray>

    var isExpandMap: Boolean = false

    var isFlag = false

    var isCreateMine = false

    var lastFlagNum=0

    var lastNotMineNum=0

    var shovelFailPos=-1

    var flagWrongPosList = ArrayList<Int>()

    var isWin = -1

    /**
     * 初始化地图信息
     */
    fun initBoxMap(level :Int){

        this.level = level

        // Level 4 gives hardDegree 0.103, rowSpan 8 and colSpan 10, so mineNum = (80 *
        // 0.103).toInt() = 8.
        hardDegree = 0.1 + (level -1) / 1000.0

        //总行数,最多10行
        rowSpan = if (level > 9) 10 else 7 + (level-1)/3

        //总列数
        colSpan = 8 + (level-1)/3*2

        //总炸弹数
        mineNum = (rowSpan * colSpan * hardDegree).toInt()

        // Both grids are indexed [column][row], so i runs to colSpan and j to rowSpan.
        boxNumArr = Array(colSpan){ IntArray(rowSpan) }

        boxMarkArr = Array(colSpan){ IntArray(rowSpan) }

        //未插旗子的炸弹数
        lastFlagNum = mineNum

        //未挖出的非炸弹数
        lastNotMineNum = rowSpan * colSpan - lastFlagNum

        shovelFailPos = -1

        flagWrongPosList.clear()

        isWin = -1

        isExpandMap=false

        isCreateMine=false

    }

    /**
     * 准备盒子信息
     */
    fun createMine(i :Int,j :Int){

        //挖的坐标一定不安排地雷
        val mineIndexSet = mutableSetOf<List<Int>>()

        // Random draws may repeat, but the set drops duplicates, so the loop ends only once
        // mineNum distinct cells are held.
        while (true){
            val ii = (0 until colSpan).random()
            val jj = (0 until rowSpan).random()

            // Skips the dug cell and its eight neighbours, so the first dig always lands on a zero
            // and opens an area.
            if (ii==i-1 && jj==j-1 || ii==i-1 && jj==j || ii == i-1 && jj == j+1 || ii==i && jj==j-1 || ii==i && jj==j || ii==i && jj==j+1 || ii==i+1 && jj==j-1 || ii==i+1 && jj==j || ii==i+1 && jj==j+1) continue
            mineIndexSet.add(listOf(ii,jj))
            if (mineIndexSet.size == mineNum) {
                //摆放炸弹
                mineIndexSet.forEach {
                    val ii = it[0]
                    val jj = it[1]
                    boxNumArr[ii][jj] = -1
                    // Neighbours that are already mines keep -1; a mine placed later overwrites
                    // any count given to its cell.
                    val aroundBox = getAroundBoxInfo(ii,jj).filter { it[2] != -1 }
                    aroundBox.forEach {
                        boxNumArr[it[0]][it[1]] = boxNumArr[it[0]][it[1]] + 1
                    }
                }

                isCreateMine = true

                return
            }
        }
    }

    //挖出某个格子周围的0号区域
    fun expandBox(i :Int,j :Int){
        //判断自身是否该翻开
        if (boxMarkArr[i][j] == 0){
            // The count drops only for a cell not yet dug, so calling again on a revealed cell
            // leaves lastNotMineNum unchanged.
            lastNotMineNum --
            boxMarkArr[i][j] = 1
        }

        if (boxNumArr[i][j] > 0) return

        //翻开周围无雷格子
        val aroundBox = getAroundBoxInfo(i,j)
            .filter { it[2] != -1 && it[3] == 0 }

        if (aroundBox.isEmpty()) return

        // All neighbours are marked before any recursion, so the recursive calls find mark 1 and
        // do not count them twice.
        aroundBox.forEach {
            lastNotMineNum --
            boxMarkArr[it[0]][it[1]] = 1
        }
        aroundBox.forEach {
            expandBox(it[0],it[1])
        }

    }

    /**
     * 获取某个格子周围的格子信息
     */
    fun getAroundBoxInfo(i :Int,j :Int) :List<List<Int>>{
        val aroundBoxList = mutableListOf<List<Int>>()

        // Each entry is [column, row, number, mark], and off-grid cells are left out, so a corner
        // yields 3 entries, an edge 5 and an inner cell 8.
        if (i==0 || j==0) else aroundBoxList.add(listOf(i-1,j-1,boxNumArr[i-1][j-1],boxMarkArr[i-1][j-1]))

        if (i==0) else aroundBoxList.add(listOf(i-1,j,boxNumArr[i-1][j],boxMarkArr[i-1][j]))

        if (i==0 || j==rowSpan-1) else aroundBoxList.add(listOf(i-1,j+1,boxNumArr[i-1][j+1],boxMarkArr[i-1][j+1]))

        if (j==0) else aroundBoxList.add(listOf(i,j-1,boxNumArr[i][j-1],boxMarkArr[i][j-1]))

        if (j==rowSpan-1) else aroundBoxList.add(listOf(i,j+1,boxNumArr[i][j+1],boxMarkArr[i][j+1]))

        if (i==colSpan-1 || j==0) else aroundBoxList.add(listOf(i+1,j-1,boxNumArr[i+1][j-1],boxMarkArr[i+1][j-1]))

        if (i==colSpan-1) else aroundBoxList.add(listOf(i+1,j,boxNumArr[i+1][j],boxMarkArr[i+1][j]))

        if (i==colSpan-1 || j==rowSpan-1) else aroundBoxList.add(listOf(i+1,j+1,boxNumArr[i+1][j+1],boxMarkArr[i+1][j+1]))


        return aroundBoxList
    }



}
