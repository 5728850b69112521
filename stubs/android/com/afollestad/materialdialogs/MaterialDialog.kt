// Stand-in for material-dialogs (the served 0.9.6.0 needs the old support library): a plain dialog with title, text, input field or single-choice list, and buttons.
package com.afollestad.materialdialogs

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

/**
 * Buttons: the positive button first hands the typed text to the input callback (unless it is
 * told of every change), then calls onPositive; the negative button calls onNegative; both then
 * close the dialog. A single-choice list without positive button reports the tapped item at once
 * and closes when the callback returns true.
 */
class MaterialDialog private constructor(private val builder: Builder) : Dialog(builder.context) {

    fun interface SingleButtonCallback {
        fun onClick(dialog: MaterialDialog, which: DialogAction)
    }

    fun interface ListCallbackSingleChoice {
        /** Returns true to accept the choice. */
        fun onSelection(dialog: MaterialDialog, itemView: View?, which: Int, text: CharSequence?): Boolean
    }

    fun interface InputCallback {
        fun onInput(dialog: MaterialDialog, input: CharSequence)
    }

    /**
     * Only positive and negative buttons are ever created here, so a neutral one is never present;
     * material-dialogs' builder also offers a neutral button.
     */
    private val buttons = HashMap<DialogAction, Button>()
    private var inputField: EditText? = null
    private var selectedIndex = builder.selectedIndex

    init {
        // The title goes to the platform Dialog's own title bar, whereas material-dialogs draws it
        // in its own layout.
        builder.title?.let { setTitle(it) }
        setContentView(buildContent())
    }

    /** The button of that action, or null when the dialog has none. */
    fun getActionButton(which: DialogAction): View? = buttons[which]

    /** The input field, or null when the dialog asks for no input. */
    fun getInputEditText(): EditText? = inputField

    private fun buildContent(): View {
        val context = builder.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        builder.content?.let { column.addView(TextView(context).apply { text = it }) }
        builder.inputCallback?.let { callback ->
            val field = EditText(context).apply {
                hint = builder.inputHint
                setText(builder.inputPrefill)
                inputType = builder.inputType
            }
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString().orEmpty()
                    buttons[DialogAction.POSITIVE]?.isEnabled = builder.allowEmptyInput || text.isNotEmpty()
                    if (builder.alwaysCallInputCallback) callback.onInput(this@MaterialDialog, text)
                }
            })
            inputField = field
            column.addView(field)
        }
        if (builder.items.isNotEmpty()) {
            val group = RadioGroup(context)
            builder.items.forEachIndexed { index, item ->
                val radio = RadioButton(context).apply {
                    id = View.generateViewId()
                    text = item
                    isChecked = index == selectedIndex
                }
                radio.setOnClickListener { onItemTapped(radio, index) }
                group.addView(radio)
            }
            column.addView(ScrollView(context).apply { addView(group) })
        }
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        builder.negativeText?.let { row.addView(button(DialogAction.NEGATIVE, it)) }
        builder.positiveText?.let { row.addView(button(DialogAction.POSITIVE, it)) }
        if (row.childCount > 0) column.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        buttons[DialogAction.POSITIVE]?.isEnabled = builder.inputCallback == null || builder.allowEmptyInput || builder.inputPrefill.isNotEmpty()
        return column
    }

    private fun button(action: DialogAction, label: CharSequence): Button =
        Button(builder.context).apply {
            text = label
            setOnClickListener { onButton(action) }
            buttons[action] = this
        }

    private fun onItemTapped(itemView: View, index: Int) {
        val callback = builder.singleChoiceCallback ?: return
        if (builder.positiveText != null) {
            selectedIndex = index
            return
        }
        if (callback.onSelection(this, itemView, index, builder.items[index])) {
            selectedIndex = index
            dismiss()
        }
    }

    private fun onButton(action: DialogAction) {
        if (action == DialogAction.POSITIVE) {
            val inputCallback = builder.inputCallback
            if (inputCallback != null && !builder.alwaysCallInputCallback) {
                inputCallback.onInput(this, inputField?.text?.toString().orEmpty())
            }
            val choice = builder.singleChoiceCallback
            if (choice != null && selectedIndex in builder.items.indices) {
                if (!choice.onSelection(this, null, selectedIndex, builder.items[selectedIndex])) return
            }
            builder.onPositive?.onClick(this, action)
        } else if (action == DialogAction.NEGATIVE) {
            builder.onNegative?.onClick(this, action)
        }
        dismiss()
    }

    class Builder(internal val context: Context) {
        internal var title: CharSequence? = null
        internal var content: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var onPositive: SingleButtonCallback? = null
        internal var onNegative: SingleButtonCallback? = null
        internal var items: List<CharSequence> = emptyList()
        internal var selectedIndex = -1
        internal var singleChoiceCallback: ListCallbackSingleChoice? = null
        internal var inputType = InputType.TYPE_CLASS_TEXT
        internal var inputHint: CharSequence = ""
        internal var inputPrefill: CharSequence = ""
        internal var allowEmptyInput = true
        internal var inputCallback: InputCallback? = null
        internal var alwaysCallInputCallback = false

        fun title(title: CharSequence): Builder = apply { this.title = title }

        fun content(content: CharSequence): Builder = apply { this.content = content }

        fun positiveText(text: CharSequence): Builder = apply { positiveText = text }

        fun negativeText(text: CharSequence): Builder = apply { negativeText = text }

        fun onPositive(callback: SingleButtonCallback): Builder = apply { onPositive = callback }

        fun onNegative(callback: SingleButtonCallback): Builder = apply { onNegative = callback }

        fun items(vararg items: CharSequence): Builder = apply { this.items = items.toList() }

        /** selectedIndex: the item checked at first (-1 for none). */
        fun itemsCallbackSingleChoice(selectedIndex: Int, callback: ListCallbackSingleChoice): Builder = apply {
            this.selectedIndex = selectedIndex
            singleChoiceCallback = callback
        }

        /** An android.text.InputType value for the input field. */
        fun inputType(type: Int): Builder = apply { inputType = type }

        fun input(hint: CharSequence, prefill: CharSequence, allowEmptyInput: Boolean, callback: InputCallback): Builder = apply {
            inputHint = hint
            inputPrefill = prefill
            this.allowEmptyInput = allowEmptyInput
            inputCallback = callback
        }

        /** The input callback is told of every change of the field, not only on the positive button. */
        fun alwaysCallInputCallback(): Builder = apply { alwaysCallInputCallback = true }

        fun build(): MaterialDialog = MaterialDialog(this)

        fun show(): MaterialDialog = build().also { it.show() }
    }
}
