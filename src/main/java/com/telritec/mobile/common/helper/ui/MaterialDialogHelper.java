package com.telritec.mobile.common.helper.ui;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The dialogs of the app, built with material-dialogs: confirmation, alert, text input and single
 * choice. Each returns the dialog it shows.
 */
public class MaterialDialogHelper {

    /**
     * Asks for confirmation with "OK" / "Cancel".
     */
    public static MaterialDialog showAcceptDialog(Context context, String title, String content,
                                                  MaterialDialog.SingleButtonCallback onAccept,
                                                  MaterialDialog.SingleButtonCallback onCancel) {
        return showAcceptDialog(context, title, content, context.getString(android.R.string.ok), onAccept, onCancel);
    }

    /**
     * Asks for confirmation with the given accept label and "Cancel".
     */
    public static MaterialDialog showAcceptDialog(Context context, String title, String content, String acceptText,
                                                  MaterialDialog.SingleButtonCallback onAccept,
                                                  MaterialDialog.SingleButtonCallback onCancel) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
        }
        builder.positiveText(!TextUtils.isEmpty(acceptText) ? acceptText : context.getString(android.R.string.ok));
        builder.negativeText(context.getString(android.R.string.cancel));
        if (onAccept != null) {
            builder.onPositive(onAccept);
        }
        if (onCancel != null) {
            builder.onNegative(onCancel);
        }
        return builder.show();
    }

    /**
     * Shows a message with a single "OK" button.
     */
    public static MaterialDialog showAlertDialog(Context context, String title, String content,
                                                 MaterialDialog.SingleButtonCallback onOk) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
        }
        builder.positiveText(context.getString(android.R.string.ok));
        if (onOk != null) {
            builder.onPositive(onOk);
        }
        return builder.show();
    }

    /**
     * Asks the user to type a text. The input callback is told of every change of the field; the
     * buttons then decide what to do with the last text.
     *
     * @param content      the question (may be null)
     * @param title        the dialog title (may be null)
     * @param hint         the field hint (may be null)
     * @param prefill      the text the field starts with (may be null)
     * @param positiveText the accept label (null for "OK")
     * @param inputType    the android.text.InputType of the field
     */
    public static MaterialDialog showInputDialog(Context context, String content, String title, String hint,
                                                 String prefill, String positiveText, int inputType,
                                                 MaterialDialog.SingleButtonCallback onPositive,
                                                 MaterialDialog.SingleButtonCallback onNegative,
                                                 MaterialDialog.InputCallback onInput) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
        }
        builder.inputType(inputType);
        builder.input(hint != null ? hint : "", prefill != null ? prefill : "", true, onInput);
        builder.alwaysCallInputCallback();
        builder.positiveText(!TextUtils.isEmpty(positiveText) ? positiveText : context.getString(android.R.string.ok));
        builder.negativeText(context.getString(android.R.string.cancel));
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        if (onNegative != null) {
            builder.onNegative(onNegative);
        }
        return builder.show();
    }

    /**
     * Lets the user pick one of the items; the current choice is preselected.
     */
    public static MaterialDialog showChoiceDialog(Context context, String title, String content, String[] items,
                                                  int selectedIndex,
                                                  MaterialDialog.ListCallbackSingleChoice callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content);
        }
        builder.items((CharSequence[]) items);
        builder.itemsCallbackSingleChoice(selectedIndex, callback);
        return builder.show();
    }
}
