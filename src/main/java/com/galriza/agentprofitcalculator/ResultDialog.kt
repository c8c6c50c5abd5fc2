/*
 * Wraps one Dialog bound to the given context. Each show call inflates a fresh result layout,
 * installs it as the dialog content, and fills in localized titles and two-decimal amounts.
 * Closing goes through cancelPreviewDialog, which is called from the close icon and from the
 * activity's onDestroy.
 */
package com.galriza.agentprofitcalculator

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ResultDialog constructor(context: Context) {
    /**
     * One Dialog instance is reused across calls. Each show replaces its content view.
     */
    private val dialog: Dialog = Dialog(context)
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)



    fun showPreviewDialog(amount: Double, collectAmount: Double, moneyToBeSent: Double, profit: Double, cost: Double, selectedLanguage: String) {
        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied.
        val v = layoutInflater.inflate(R.layout.result_layout, null)
        dialog.setContentView(v)
        val ivCloseDialog = v.findViewById<ImageView>(R.id.ivCloseDialog)

        val tvAmount = v.findViewById<TextView>(R.id.tv_sending_amount)
        val tvGivenAmount = v.findViewById<TextView>(R.id.tv_collect_amount)
        val tvMoneyToBeSent = v.findViewById<TextView>(R.id.tv_moneyToBe_sent)
        val tvProfit = v.findViewById<TextView>(R.id.tv_your_profit)
        val tvCharge = v.findViewById<TextView>(R.id.tv_your_cost)

        val titleAmount = v.findViewById<TextView>(R.id.title_amount)
        val titleCollectAmount = v.findViewById<TextView>(R.id.title_collect_amount)
        val titleSendingAmount = v.findViewById<TextView>(R.id.title_sending_amount)
        val titleCost = v.findViewById<TextView>(R.id.title_cost)
        val titleProfit = v.findViewById<TextView>(R.id.title_profit)

        // Each title shows English only for the exact English code. Any other value falls back to
        // Bangla.
        titleAmount.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Amount" else "টাকার পরিমাণ"

        titleCollectAmount.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Collect from customer" else "গ্রাহকের কাছ থেকে নিন"

        titleSendingAmount.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Money to be sent" else "টাকা পাঠানোর পরিমাণ"

        titleCost.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Your Cost" else "আপনার খরচ"

        titleProfit.text =
            if (selectedLanguage == LocaleManager.LANGUAGE_KEY_ENGLISH) "Your Profit" else "আপনার লাভ"

        // Values are formatted to two decimals in the default locale after the currency sign. For
        // example, 6.958 becomes "৳ 6.96" and 1000 becomes "৳ 1000.00".
        tvAmount.text = String.format("৳ %.2f", amount)
        tvGivenAmount.text = String.format("৳ %.2f", collectAmount)
        tvMoneyToBeSent.text = String.format("৳ %.2f", moneyToBeSent)
        tvProfit.text = String.format("৳ %.2f", profit)
        tvCharge.text = String.format("৳ %.2f", cost)

        // A new listener is attached to the freshly inflated close icon on every call.
        ivCloseDialog.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                cancelPreviewDialog()
            }


        })



        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        dialog.show()
    }

    fun cancelPreviewDialog() {
        // The isShowing check means a call with no visible dialog does nothing.
        if (dialog.isShowing) dialog.dismiss()
    }




}
