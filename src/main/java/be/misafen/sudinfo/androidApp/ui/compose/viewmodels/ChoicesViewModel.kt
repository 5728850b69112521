package be.misafen.sudinfo.androidApp.ui.compose.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.misafen.library.core.utils.application
import be.misafen.library.facets.FacetsManager
import be.misafen.library.user.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.extensions.toMapChoices
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesEvent
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesIntents
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesUIState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * [ChoicesViewModel] is responsible for managing the choice of home screen selection.
 * It provides methods for saving or restoring the selected home screen choice.
 */
class ChoicesViewModel : ViewModel(), DIAware {

    /**
     * ViewModel has no Activity context, so the DI container is resolved from the application
     * context, lazily on first access.
     */
    override val di: DI by closestDI(application.applicationContext)

    private val facetsManager: FacetsManager by instance()
    private val analyticsTracker: Tracker by instance()

    /**
     * Stays Loading until a Restore intent publishes a Choice.
     */
    private val _uiState = MutableStateFlow<ChoicesUIState>(ChoicesUIState.Loading)
    val uiState: StateFlow<ChoicesUIState> = _uiState

    private val _tempFacetId = MutableStateFlow("")
    val tempFacetId = _tempFacetId.asStateFlow()

    private val _navigateToNextScreen = MutableSharedFlow<ChoicesEvent>()
    val navigateToNextScreen: SharedFlow<ChoicesEvent> = _navigateToNextScreen

    private val selectChoiceHomeScreenUseCase: ISelectChoiceHomeScreenUseCase by instance()
    private val savingChoiceHomeScreenUseCase: ISavingChoiceHomeScreenUseCase by instance()
    private val restoreChoiceHomeScreenUseCase: IRestoreChoiceHomeScreenUseCase by instance()

    /**
     * The onboarding screen drives everything through intents, and each intent is handled
     * synchronously except the navigation emit.
     */
    fun handleIntents(intent: ChoicesIntents) {
        when (intent) {
            is ChoicesIntents.Restore -> onRestoreChoice()
            is ChoicesIntents.ChoiceConfirmation -> {
                // Runs before confirmChoiceAndSave and reads the same pending id, so the click is
                // tracked even when that id is empty and nothing gets saved.
                trackChoice()
                confirmChoiceAndSave()
            }
            is ChoicesIntents.UpdateTempFacetId -> updateTempFacetId(intent.facetId)
            is ChoicesIntents.Save -> saveChoice(intent.choiceHomeScreen)
        }
    }

    /**
     * Restores the saved home screen choice and publishes it with the available facets.
     * Falls back to "sudinfo" when the choice cannot be restored.
     */
    private fun onRestoreChoice() {
        try {
            val choiceHomeScreen = restoreChoiceHomeScreenUseCase.invoke()

            // A null identifier becomes "", which matches no facet and leaves the temp id empty,
            // so a later confirmation saves nothing and does not navigate.
            val facetId = choiceHomeScreen?.identifier ?: ""
            // The title is "" when the saved id is not among the current facets.
            val facetName = facetsManager.getFacets().find { it.id == facetId }?.name ?: ""

            _uiState.update {
                ChoicesUIState.Choice(
                    identifier = facetId,
                    name = facetName,
                    choices = facetsManager.getFacets().toMapChoices()
                )
            }
            updateTempFacetId(facetId)
        } catch (exception: ChoicesException) {
            // Only ChoicesException falls back; any other exception from the use case or facets
            // manager propagates to the caller.
            exception.printStackTrace()
            // The fallback reuses the identifier as the title instead of looking up the facet
            // name.
            val localFacetId = "sudinfo"
            _uiState.update {
                ChoicesUIState.Choice(
                    identifier = localFacetId,
                    name = localFacetId,
                    choices = facetsManager.getFacets().toMapChoices()
                )
            }
            updateTempFacetId(localFacetId)
        }
    }

    /**
     * Saves the user's selected home screen choice using the provided UseCase.
     *
     * @param choiceHomeScreen The selected choice.
     */
    private fun saveChoice(choiceHomeScreen: ChoiceHomeScreen) {
        savingChoiceHomeScreenUseCase.invoke(choiceHomeScreen)
    }

    /**
     * Selects a choice based on the provided identifier.
     *
     * @param identifier The identifier for the home screen choice.
     * @return The selected home screen choice.
     */
    fun giveMeChoiceHomeScreen(identifier: String): ChoiceHomeScreen =
        selectChoiceHomeScreenUseCase.invoke(identifier)

    /**
     * Updates the temporary facet identifier.
     *
     * @param facetId The ID of the selected facet (home screen option).
     */
    private fun updateTempFacetId(facetId: String) {
        // Setting an equal value does not re-emit, since StateFlow conflates equal values.
        _tempFacetId.update { facetId }
    }

    private fun emitNavigationToNextScreen(selected: String) {
        // emit suspends, so it needs a coroutine. With no replay, an event emitted while nothing
        // collects is lost.
        viewModelScope.launch {
            _navigateToNextScreen.emit(ChoicesEvent.NavigateToNextScreen(selected))
        }
    }

    /**
     * Confirms the user's selected choice, saves it and emits the navigation to the next screen
     * when a temporary ID is set.
     */
    private fun confirmChoiceAndSave() {
        val currentTempId = _tempFacetId.value
        // An empty id means nothing was restored or picked, so save and navigation are both
        // skipped.
        if (currentTempId.isNotEmpty()) {
            val choice = giveMeChoiceHomeScreen(currentTempId)
            saveChoice(choice)
            emitNavigationToNextScreen(currentTempId)
        }
    }

    /**
     * Tracks user choice for analytics, logging the selected home screen.
     */
    fun trackChoice() {
        analyticsTracker.track(PianoEvent.CLICK_ONBOARDING_HOME_CHOICE, tempFacetId.value)
    }
}
