/*
 * Starts MainActivity1 from the package's launch intent and checks its three text buttons. Two of
 * them open an AlertDialog that either of its buttons only dismisses, leaving the menu open and
 * starting no other screen. The third opens MainActivity and finishes the menu.
 */
package com.ixrorix.lkkj

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The launcher menu. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private fun launch(): MainActivity1 {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails unless the manifest's launch intent points at MainActivity1.
        assertEquals(MainActivity1::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity1::class.java, intent).setup().get()
    }

    @Test
    fun menuShowsItsThreeTextButtons() {
        val menu = launch()
        assertEquals("开始游戏", menu.findViewById<TextView>(R.id.ks).text)
        assertEquals("隐私政策", menu.findViewById<TextView>(R.id.zc).text)
        assertEquals("玩法描述", menu.findViewById<TextView>(R.id.js).text)
    }

    /** Both buttons of the dialog that [button] opens only close it. */
    private fun assertDialog(button: Int, title: String, text: String) {
        val menu = launch()
        // The dialog is opened once for each button, positive then negative, since each click
        // dismisses it.
        for (which in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            menu.findViewById<TextView>(button).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals(title, shadowOf(dialog).title)
            // Only part of the message is matched, so a longer text still passes.
            assertTrue(shadowOf(dialog).message.contains(text))
            dialog.getButton(which).performClick()
            // The button's click reaches the dialog through the main looper's queue, so the queue
            // runs before isShowing is checked.
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isShowing)
        }
        // Neither dialog may finish the menu or start another screen.
        assertFalse(menu.isFinishing)
        assertNull(shadowOf(menu).nextStartedActivity)
    }

    @Test
    fun privacyPolicyOpensADialogThatOnlyCloses() = assertDialog(R.id.zc, "隱私政策", "我们收集的信息")

    @Test
    fun rulesOpenADialogThatOnlyCloses() = assertDialog(R.id.js, "玩法描述", "考验手速，戳球，不能碰到黑色否则输")

    @Test
    fun startOpensTheLevelScreenAndFinishesTheMenu() {
        val menu = launch()
        menu.findViewById<TextView>(R.id.ks).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertTrue(menu.isFinishing)
    }
}
