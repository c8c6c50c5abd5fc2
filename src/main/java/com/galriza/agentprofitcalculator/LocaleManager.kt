/*
 * Stores the chosen UI language code in a private preferences file and returns the Bangla code
 * when nothing has been saved yet.
 */
package com.galriza.agentprofitcalculator

import android.content.Context

object LocaleManager {
    private const val LANGUAGE_KEY = "language_key"
    const val LANGUAGE_KEY_ENGLISH = "en"
    const val LANGUAGE_KEY_BANGLA = "bn"

    fun getLanguagePref(mContext: Context): String? {
        return mContext.getSharedPreferences("locale", Context.MODE_PRIVATE).getString(LANGUAGE_KEY, LANGUAGE_KEY_BANGLA)
    }

    fun setLanguagePref(mContext: Context, localeKey: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        mContext.getSharedPreferences("locale", Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, localeKey)
            .apply()
    }
}
