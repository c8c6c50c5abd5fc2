/*
 * Robolectric tests drive MainActivity through one activity controller. Each test sets it up,
 * types an amount, clicks buttons or language tabs, then idles the main looper so posted work runs
 * before asserting on views, the latest dialog or the stored language preference. Switching
 * language is expected to replace the activity, so later steps read the current instance back from
 * the controller.
 */
package com.galriza.agentprofitcalculator

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own controller; tests
     * call setup() first, because get() alone returns an activity that has not been created.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    /**
     * Uses controller.get() so it acts on whichever activity the controller holds now, including
     * one made by recreate(); idling lets the dialog or snackbar appear before the caller asserts.
     */
    private fun calculate(amount: String): MainActivity {
        val activity = controller.get()
        activity.et_money_amount.setText(amount)
        activity.btn_calculate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads only the most recent dialog, so it fails if no dialog has been shown yet.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * The cast fails if a tab's background is not a plain ColorDrawable.
     */
    private fun highlighted(view: TextView) =
        (view.background as ColorDrawable).color == ContextCompat.getColor(view.context, R.color.colorPrimaryDark)

    @Test
    fun startsInBanglaWithBanglaHighlighted() {
        val activity = controller.setup().get()
        assertEquals("টাকার পরিমাণ লিখুন", activity.et_money_amount.hint)
        assertEquals("গননা করুন", activity.btn_calculate.text)
        assertEquals("রিসেট করুন", activity.btn_reset.text)
        assertTrue(highlighted(activity.tv_language_bangla))
        assertFalse(highlighted(activity.tv_language_eng))
    }

    @Test
    fun calculateShowsEveryFigureInTheDialog() {
        controller.setup()
        calculate("1000")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // For 1000 the figures agree: 1020 collected minus 1007 sent minus 6.04 cost leaves the
        // 6.96 profit below.
        assertEquals("৳ 1000.00", dialogText(R.id.tv_sending_amount))
        assertEquals("৳ 1020.00", dialogText(R.id.tv_collect_amount))
        assertEquals("৳ 1007.00", dialogText(R.id.tv_moneyToBe_sent))
        assertEquals("৳ 6.04", dialogText(R.id.tv_your_cost))
        assertEquals("৳ 6.96", dialogText(R.id.tv_your_profit))
        assertEquals("টাকার পরিমাণ", dialogText(R.id.title_amount))
        assertEquals("আপনার লাভ", dialogText(R.id.title_profit))
    }

    @Test
    fun wrongAmountShowsSnackbarInTheActiveLanguageAndNoDialog() {
        controller.setup()
        val snackbarText = com.google.android.material.R.id.snackbar_text
        assertEquals("টাকার সঠিক পরিমাণ দিন", calculate("").findViewById<TextView>(snackbarText).text)
        // The English preference is stored first, then recreate() builds an activity that reads
        // it.
        LocaleManager.setLanguagePref(controller.get(), LocaleManager.LANGUAGE_KEY_ENGLISH)
        controller.recreate()
        assertEquals("Enter valid money amount", calculate("12a").findViewById<TextView>(snackbarText).text)
        // Neither the empty nor the "12a" amount may have opened any dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun resetEmptiesTheAmount() {
        val activity = controller.setup().get()
        activity.et_money_amount.setText("250")
        activity.btn_reset.performClick()
        assertEquals("", activity.et_money_amount.text.toString())
    }

    @Test
    fun languageTabsStoreTheChoiceAndRelabel() {
        val bangla = controller.setup().get()
        bangla.tv_language_bangla.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the already active Bangla tab keeps the same activity instance.
        assertSame(bangla, controller.get())

        bangla.tv_language_eng.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val english = controller.get()
        // Choosing English replaces the activity, so the old reference no longer shows the current
        // labels.
        assertNotSame(bangla, english)
        assertEquals(LocaleManager.LANGUAGE_KEY_ENGLISH, LocaleManager.getLanguagePref(english))
        assertEquals("Enter money amount", english.et_money_amount.hint)
        assertEquals("CALCULATE", english.btn_calculate.text)
        assertEquals("RESET", english.btn_reset.text)
        assertTrue(highlighted(english.tv_language_eng))
        assertFalse(highlighted(english.tv_language_bangla))

        english.tv_language_bangla.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("গননা করুন", controller.get().btn_calculate.text)
    }

    @Test
    fun closeIconAndActivityEndDismissTheDialog() {
        controller.setup()
        calculate("500")
        // The close icon alone must dismiss the dialog.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.ivCloseDialog).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        calculate("500")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Ending the activity's lifecycle must also dismiss a dialog still showing.
        controller.pause().stop().destroy()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
