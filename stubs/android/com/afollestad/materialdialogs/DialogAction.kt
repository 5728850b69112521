// Stand-in for material-dialogs (the served 0.9.6.0 needs the old support library): the button of a dialog that was pressed.
package com.afollestad.materialdialogs

enum class DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE,
}
