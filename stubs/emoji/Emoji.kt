// Stands in for emoji2's EmojiTextWatcher and EmojiEditableFactory.
package emoji

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Watches the EditText's text; with no EmojiCompat here, the text is left as typed. */
class EditTextWatcher(editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}

/** The one Editable.Factory shared by watched EditTexts. */
class WatchingEditableFactory : Editable.Factory() {
    companion object {
        @JvmField var instance: Editable.Factory? = null
        @JvmField val LOCK = Any()
        /** DynamicLayout's ChangeWatcher, when the platform has it. */
        @JvmField var watcherClass: Class<*>? = null
    }
}
