/*
 * Checks MainActivity, the level screen, against the "level" preferences file it shares with the
 * game. On its first setup it stores level 1 and shows that level on its start button; each resume
 * reads the stored level again, and the button starts GameActivity.
 */
package com.ixrorix.lkkj

import android.content.Context
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The level screen. */
@RunWith(RobolectricTestRunner::class)
class LevelScreenTest {

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("level", Context.MODE_PRIVATE)

    @Test
    fun firstRunStoresLevelOneAndResumeShowsTheStoredLevel() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val startBtn = controller.get().findViewById<Button>(R.id.main_btn_start)
        // The default 0 comes back if nothing was stored, so reading 1 shows that the screen wrote
        // it.
        assertEquals(1, preferences.getInt("level", 0))
        assertEquals("第 1 关", startBtn.text)

        preferences.edit().putInt("level", 3).apply()
        // A pause and a resume are enough for the label to follow a changed level.
        controller.pause().resume()
        assertEquals("第 3 关", startBtn.text)
    }

    @Test
    fun startButtonOpensTheGame() {
        val levelScreen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        levelScreen.findViewById<Button>(R.id.main_btn_start).performClick()
        assertEquals(GameActivity::class.java.name, shadowOf(levelScreen).nextStartedActivity.component!!.className)
    }
}
