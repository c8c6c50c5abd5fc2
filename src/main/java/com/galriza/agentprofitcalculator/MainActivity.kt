/*
 * Takes a money amount, works out what to collect, what to send, the charges and the profit, and
 * shows them in a result dialog. The language code is read once in onCreate, and every label is
 * chosen from that value. A language tap saves the new code and recreates the activity, so
 * onCreate reads the new code and relabels the screen. The code must be read before the label and
 * highlight helpers run, because both use the lateinit field.
 */
package com.galriza.agentprofitcalculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var resultDialog: ResultDialog
    private lateinit var selectedLanguage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This value is read only here and stays fixed for the life of this instance. Changing the
        // language needs a recreate.
        selectedLanguage = LocaleManager.getLanguagePref(this@MainActivity)!!

        updateUiTextWithLanguage()
        setupLanguageSection()

        resultDialog = ResultDialog(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        btn_calculate.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                try {
                    val moneyAmount = et_money_amount.text.toString().trim().toDouble()

                    // customer pays 2% extra, 0.7% extra is sent, and the cost is 0.6% of the sent amount
                    // Worked example for 1000: collect 1020, send 1007, charge 6.042, profit
                    // 6.958.
                    val givenToAgent = moneyAmount.times(1.02)
                    val sendingAmount = moneyAmount.times(1.007)
                    val charges = sendingAmount.times(0.006)
                    // The algebra gives a profit of 0.02 − 0.007 − 0.006 × 1.007 = 0.006958 of the
                    // entered amount for any input.
                    val profit = givenToAgent.minus(sendingAmount).minus(charges)


                    // Profit is passed before charges, matching the profit, cost parameter order
                    // of showPreviewDialog.
                    resultDialog.showPreviewDialog(moneyAmount, givenToAgent, sendingAmount, profit, charges, selectedLanguage)
                }catch (ex: Exception){
                    // The catch takes any exception from the try block. The message language
                    // follows the same rule as the labels: only the English code gets English.
                    Snackbar.make(view!!, if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Enter valid money amount" else "টাকার সঠিক পরিমাণ দিন", Snackbar.LENGTH_LONG).show()
                }



            }


        })


        btn_reset.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // Only the input field is cleared. The activity keeps no other calculation state.
                et_money_amount.setText("")

            }


        })

        tv_language_eng.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // A tap on the language already selected does nothing, which avoids a needless
                // recreate.
                if (selectedLanguage != LocaleManager.LANGUAGE_KEY_ENGLISH) {
                    LocaleManager.setLanguagePref(
                        this@MainActivity,
                        LocaleManager.LANGUAGE_KEY_ENGLISH
                    )
                    // recreate() runs onCreate again. Because apply() has already updated the
                    // in-memory preferences, the new instance reads the new code.
                    recreate()
                }
            }


        })

        tv_language_bangla.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                if (selectedLanguage != LocaleManager.LANGUAGE_KEY_BANGLA) {
                    LocaleManager.setLanguagePref(
                        this@MainActivity,
                        LocaleManager.LANGUAGE_KEY_BANGLA
                    )
                    recreate()
                }
            }


        })

    }



    // English text is used only when the code is exactly the English code. Any other value gets
    // Bangla.
    private fun updateUiTextWithLanguage() {
        et_money_amount.hint =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Enter money amount" else "টাকার পরিমাণ লিখুন"

        btn_calculate.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "CALCULATE" else "গননা করুন"

        btn_reset.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "RESET" else "রিসেট করুন"
    }

    private fun setupLanguageSection() {
        try {
            // Any value other than Bangla is highlighted as English.
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_BANGLA) {
                tv_language_bangla.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                tv_language_bangla.setTextColor(ContextCompat.getColor(this, android.R.color.white))

                tv_language_eng.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
                tv_language_eng.setTextColor(ContextCompat.getColor(this, android.R.color.black))
            } else {
                tv_language_eng.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                tv_language_eng.setTextColor(ContextCompat.getColor(this, android.R.color.white))

                tv_language_bangla.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
                tv_language_bangla.setTextColor(ContextCompat.getColor(this, android.R.color.black))
            }

        } catch (ex: Exception) {

        }


    }

    // Dismisses the result dialog, if it is showing, when the activity goes away, including during
    // a language recreate.
    override fun onDestroy() {
        super.onDestroy()
        resultDialog.cancelPreviewDialog()
    }
}
