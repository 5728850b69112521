package be.misafen.sudinfo.androidApp.component.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Both arguments default to null, so the framework can create the fragment again (rotation). It
 * then has no field to read or fill, and opens on today over its own activity.
 */
class DatePickerFragment(
    val activity: Activity? = null,
    private val targetEditText: EditText? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener{

    /**
     * Opens on the date already in the field, or on today when the field is null or empty.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()

        targetEditText?.text?.let { text ->
            if (text.isNotEmpty()) {
                // Same dd/MM/yyyy pattern that onDateSet writes, so a date picked earlier opens
                // again as the start date.
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                c.time = sdf.parse(text.toString())
            }
        }
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(activity ?: requireActivity(), this, year, month, day)
        // No date after the current moment can be picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        return datePickerDialog
    }

    /**
     * Month is zero-based, so month < 9 means month + 1 is a single digit. Day 5 with month index
     * 2 gives "05/03/" followed by the year.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int){
        targetEditText?.setText(
            "${
                if (day < 10) "0$day" else day
            }/${
                if (month < 9) "0${month + 1}" else month + 1
            }/$year"
        )
    }
}
