package com.dalladex.zoomlens.data.mock

import androidx.annotation.StringRes
import com.dalladex.zoomlens.R

/** Reader document categories; [key] is what a Document stores. */
enum class ReaderDocCategory(val key: String, @StringRes val labelRes: Int) {
    DIGEST("digest", R.string.reader_category_digest),
    MANUAL("manual", R.string.reader_category_manual),
    NOTICE("notice", R.string.reader_category_notice),
    CUSTOM("custom", R.string.reader_category_custom);

    companion object {
        /** An unknown key falls back to CUSTOM. */
        fun fromKey(key: String?): ReaderDocCategory = values().firstOrNull { it.key == key } ?: CUSTOM
    }
}
