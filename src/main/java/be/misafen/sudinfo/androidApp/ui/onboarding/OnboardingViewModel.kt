/*
 * Checks whether the user counts as logged in after an automatic login attempt and publishes the
 * result on a shared flow. A caller should collect userLogged before calling isUserLogged, because
 * the flow has no replay and a value emitted with no collector is lost. Each call launches one
 * coroutine that emits one UserLogged value.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.misafen.library.core.utils.getApplication
import be.misafen.library.user.UserManager
import be.misafen.sudinfo.androidApp.domain.entity.UserLogged
import be.misafen.sudinfo.androidApp.domain.enums.NotLoggedCause
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class OnboardingViewModel : ViewModel(), DIAware {

    override val di: DI by closestDI(getApplication().applicationContext)
    private val _userLogged: MutableSharedFlow<UserLogged> = MutableSharedFlow()
    val userLogged: SharedFlow<UserLogged> = _userLogged

    private val userManager: UserManager by instance()

    /**
     * Checks in order: a missing login gives EMPTY_LOGIN, a login whose loginId is empty gives
     * EMPTY_LOGIN_ID, and anything else gives Logged.
     */
    private fun tryGiveMeCorrectUserLogged(): UserLogged {
        return when {
            userManager.login == null -> UserLogged.NotLogged(NotLoggedCause.EMPTY_LOGIN)
            userManager.login != null && userManager.login!!.loginId.isEmpty() -> UserLogged.NotLogged(
                NotLoggedCause.EMPTY_LOGIN_ID
            )
            else -> UserLogged.Logged
        }
    }

    fun isUserLogged() {
        viewModelScope.launch {
            try {
                userManager.autoLogin()
                _userLogged.emit(tryGiveMeCorrectUserLogged())
            } catch (e: Exception) {
                e.printStackTrace()
                _userLogged.emit(UserLogged.NotLogged(NotLoggedCause.NOTHING))
            }
        }
    }
}
