/*
 * Renders the notification settings screen: a header row that goes back, a master switch, and,
 * once the view model's notification list has entries, an explanation text and a lazy list with
 * one switch row per push list. The list is read from the view model's LiveData, and every change
 * leaves through the caller's lambdas. The only state the screen keeps itself is each row's local
 * switch flag. Row toggles report the item together with its prior flag, and the whole list is
 * passed to saveSubscriptions on each recomposition that sees entries.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import be.misafen.library.editorial.entity.PushList
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.NavigationMenuItem
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuViewModel

@Composable
fun NotificationsScreen(
    viewModel: SlidingMenuViewModel,
    popupForScreenShot: @Composable (() -> Unit),
    onBack: () -> Unit,
    allNotificationsEnabled: Boolean,
    switchNotification: (notification: PushList, isSubscribed: Boolean) -> Unit,
    onSwitchAllNotifications: () -> Unit,
    saveSubscriptions: (subscriptions: List<PushList>) -> Unit
) {
    // observeAsState is given no initial value, so this is null until the LiveData emits; the list
    // section stays hidden until then, and each new emission recomposes the screen.
    val notificationsList = viewModel.notificationsList.observeAsState().value

    // popupForScreenShot is emitted before the Column, so it is composed in the caller's layout
    // rather than inside the column.
    popupForScreenShot()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        // The whole header row is clickable and calls onBack; the chevron icon has no handler of
        // its own.
        val modifier = Modifier
            .fillMaxWidth()
            .height(dim.dimen_54)
            .clickable { onBack() }
        NavigationMenuItem(
            modifier,
            dim.dimen_0,
            title = stringResource(R.string.settingsCustomizeNotifications_navBar).uppercase(),
            isHeader = true,
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(R.drawable.ic_chevron_left),
            iconOnLeft = true
        )

        // The master switch shows allNotificationsEnabled as passed in, and
        // onSwitchAllNotifications gets no value, so the caller must flip its own flag and pass it
        // back before the switch visibly changes.
        NavigationMenuItem(
            Modifier
                .padding(end = dim.dimen_23)
                .fillMaxWidth()
                .height(dim.dimen_54),
            title = stringResource(R.string.settingsCustomizeNotifications_switch),
            showSwitchRight = true,
            padding = dim.dimen_23,
            isRightSwitchChecked = allNotificationsEnabled,
            onRightSwitchClick = onSwitchAllNotifications
        )

        // isNullOrEmpty covers both the null before the first emission and an empty list; in
        // either case nothing is drawn below the master switch and saveSubscriptions is not
        // called.
        if (!notificationsList.isNullOrEmpty()) {
            // Execute save subscriptions at each recomposition where the notificationsList is not empty
            saveSubscriptions(notificationsList)
            Text(
                text = stringResource(R.string.settingsCustomizeNotifications_text),
                modifier =
                Modifier
                    .padding(start = dim.dimen_22, top = dim.dimen_30)
                    .width(dim.dimen_264)
                    .height(dim.dimen_44),
                style = appTypo.notificationsMessageStyle
            )
            // Rows follow the order of the observed list, and each row receives the same
            // switchNotification callback.
            NotificationsList(notificationsList, switchNotification)
        }
    }
}

@Composable
fun NotificationsList(notificationList: List<PushList>, switchNotification: (notification: PushList, isSubscribed: Boolean) -> Unit) {
    // The top padding separates the first row from the explanation text above it.
    LazyColumn(
        modifier = Modifier.padding(top = dim.dimen_43)
    ) {
        items(
            items = notificationList
        ) { notification ->
            NotificationListItem(notification = notification, switchNotification)
        }
    }
}

@Composable
fun NotificationListItem(notification: PushList, switchNotification: (notification: PushList, isSubscribed: Boolean) -> Unit) {
    val modifier = Modifier
        .padding(end = dim.dimen_23)
        .fillMaxWidth()
        .height(dim.dimen_48)
        .clickable(onClick = {})
    // The switch callback receives the state the switch shows, not the value it is moving to, so
    // switchNotification must derive the new state itself.
    var subscribed by remember(notification) { mutableStateOf(notification.subscribed) }
    // The row keeps its own subscribed flag, and remember is keyed on the notification object, so
    // a new PushList instance resets the flag to that object's subscribed value. Until that
    // happens, the switch shows local taps. For example, if subscribed is false, a tap calls
    // switchNotification(item, false) and the switch then shows true.
    NavigationMenuItem(
        modifier,
        title = notification.name,
        titleStyle = appTypo.notificationsStyle,
        isHeader = true,
        showSwitchRight = true,
        padding = dim.dimen_23,
        isRightSwitchChecked = subscribed,
        onRightSwitchClick = {
            switchNotification(notification, subscribed)
            subscribed = !subscribed
        }
    )
}
