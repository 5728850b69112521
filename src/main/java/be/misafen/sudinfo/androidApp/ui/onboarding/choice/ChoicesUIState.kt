/*
 * Screen state is either Loading or a Choice with an identifier, a name and FacetChoice lists
 * keyed by Int.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.choice

import be.misafen.sudinfo.androidApp.domain.entity.FacetChoice

sealed interface ChoicesUIState {
    data class Choice(val identifier: String, val name: String, val choices: Map<Int, List<FacetChoice>>) : ChoicesUIState
    object Loading : ChoicesUIState
}
