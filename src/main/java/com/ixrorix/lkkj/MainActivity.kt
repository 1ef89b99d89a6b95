/*
 * Shows the start screen, whose button is labelled with the level stored in SharedPreferences and
 * opens GameActivity when tapped. On first launch initLevel stores level 1. onResume refreshes the
 * label, so a level saved by GameActivity appears when the user returns.
 */
package com.ixrorix.lkkj

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

/**
 * @description 排雷游戏主页面
 *
 */
class MainActivity : AppCompatActivity() {

    private lateinit var startBtn: Button
    private lateinit var preferences: SharedPreferences// 配置文件

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        preferences = getSharedPreferences("level", MODE_PRIVATE)
        startBtn = findViewById(R.id.main_btn_start)
        initLevel()
        // 开始游戏
        startBtn.setOnClickListener {
            val intent = Intent(this@MainActivity, GameActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * @description 初始化关卡，记录最后通关级别到SharedPreferences
     *
     */
    private fun initLevel() {
        // 获取sharedPreferences记录的最后一关,若无则记录为1
        var lastLevel = preferences.getInt("level", 0)
        // A missing value reads as 0, which is replaced and saved as 1; any other stored level is
        // shown unchanged.
        when (lastLevel) {
            0 -> {
                lastLevel = 1
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.putInt("level", lastLevel)
                editor.apply()
            }
            1 -> {
                lastLevel = 1
            }
        }
        startBtn.text = "第 $lastLevel 关"
    }

    /**
     * @description 重新返回game
     *
     */
    override fun onResume() {
        super.onResume()
        // GameActivity may have saved a new level while it was open, so the value is read again on
        // every return.
        val lastLevel = preferences.getInt("level", 0)
        startBtn.text = "第 $lastLevel 关"
    }

}
