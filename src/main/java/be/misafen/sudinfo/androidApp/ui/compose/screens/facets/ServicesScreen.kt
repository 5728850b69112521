/*
 * Shows the services as a two-column grid on a white background, one card per service, and hands a
 * tapped service to the caller's navigation callback. The list is read from the view model during
 * composition, so the grid shows whatever that call returns at that time.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.facets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import be.misafen.sudinfo.androidApp.data.entity.Service
import be.misafen.sudinfo.androidApp.ui.compose.composables.ServiceCard
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim

@Composable
fun ServicesScreen(model: ServicesScreenViewModel = ServicesScreenViewModel(LocalContext.current), navigateToService: (Service) -> Unit) {
    val servicesState = model.getServices(LocalContext.current)

    // Rows and columns are both spaced by dim.dimen8, and the content padding wraps the whole grid
    // rather than each cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentPadding = PaddingValues(
            horizontal = dim.servicesHorizontalPadding,
            vertical = dim.dimen16
        ),
        verticalArrangement = Arrangement.spacedBy(dim.dimen8, Alignment.Top),
        horizontalArrangement = Arrangement.spacedBy(
            dim.dimen8,
            Alignment.CenterHorizontally
        )
    ) {
        // Each service becomes its own grid item, so an empty list gives an empty grid.
        servicesState.forEach { service ->
            item {
                ServiceItemView(service, navigateToService = navigateToService)
            }
        }
    }
}

/**
 * They are services but they are Card :)
 */
@Composable
private fun ServiceItemView(
    service: Service,
    navigateToService: (Service) -> Unit
) {
    ServiceCard(
        service = service,
        onClick = navigateToService,
    )
}
