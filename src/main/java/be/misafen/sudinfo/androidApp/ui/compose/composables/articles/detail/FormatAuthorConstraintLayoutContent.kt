/*
 * Lays out an article byline inside a ConstraintLayout scope: a "by" label, the uppercased author
 * names, an optional quality line, an optional main-destination line, a vertical divider and the
 * author date. The boolean flags set while emitting the optional texts decide what the divider and
 * date are anchored to. After each composition, a SideEffect hands the scope's constraint set to
 * the caller, either by filling the start/end states on the first pass or by sending it through
 * the channel afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package be.misafen.sudinfo.androidApp.ui.compose.composables.articles.detail

import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

import kotlinx.coroutines.channels.Channel

internal class FormatAuthorConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val names: List<String>,
    private val article: Article,
    private val isSecondaryArticle: Boolean,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a source already set elsewhere is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // The scope is reset before createRefs so that the refs and constraints from the previous
        // composition pass do not carry over into this one.
        scope.reset()

        with(scope) {
            // Mutable boolean holders let the constraint lambdas and helper builders read flags
            // that are set further down during this same pass.
            val hasQuality = kotlin.jvm.internal.Ref.BooleanRef()
            val hasMainDestination = kotlin.jvm.internal.Ref.BooleanRef()

            // Displays the authors and their quality
            val formerNames = stringResource(R.string.articleDetail_author_by)
            // With three or more names the result is "A, B, C"; with exactly two it is "A and B"
            // using the localized word; a single name gets no separator.
            val separator = if (names.size > 2) {
                ", "
            } else {
                " " + stringResource(R.string.articleDetail_author_and) + " "
            }
            val authorNames = names.joinToString(separator = separator)

            // Six refs are destructured, one for each child; qualityRef and mainDestinationRef
            // stay unused when their texts are not emitted.
            val (authorRef, authorNamesRef, qualityRef, mainDestinationRef, authorDateRef, dividerRef) = scope.createRefs()

            Text(
                formerNames + " ",
                Modifier.constrainAs(authorRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                color = grey8D,
                fontSize = textDimen.fs_10,
                fontWeight = FontWeight.Bold
            )

            val temporaryFullAuthorNames = authorNames.uppercase()
            Text(temporaryFullAuthorNames, Modifier.constrainAs(authorNamesRef) {
                top.linkTo(parent.top)
                start.linkTo(authorRef.end)
            },
                color = redSI,
                fontSize = textDimen.fs_10,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )

            // The quality comes only from the first author; with no authors or a null quality, no
            // quality text is emitted and hasQuality stays false.
            if (article.authors.isNotEmpty()) {
                article.authors[0].quality?.let {
                    hasQuality.element = true
                    Text(it, Modifier.constrainAs(qualityRef) {
                        top.linkTo(authorRef.bottom)
                        start.linkTo(parent.start)
                    },
                        color = grey8D,
                        fontSize = textDimen.fs_10,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // The main destination appears only for articles that are neither embedded nor
            // secondary, and sits under the quality line if one exists, otherwise under the "by"
            // label.
            if (!article.isEmbed && !isSecondaryArticle) {
                hasMainDestination.element = true
                Text(article.mainDestinationName, Modifier.constrainAs(
                    mainDestinationRef
                ) {
                    top.linkTo(if (hasQuality.element) qualityRef.bottom else authorRef.bottom)
                    start.linkTo(parent.start)
                },
                    color = grey8D,
                    fontSize = textDimen.fs_10,
                    fontWeight = FontWeight.Bold
                )
            }

            // The divider's constraints depend on which optional lines were emitted, so this must
            // come after both flags have been set.
            VerticalDivider(
                modifier = Modifier.constrainAs(dividerRef,
                    createVerticalDividerConstraints(
                        hasQuality,
                        qualityRef,
                        authorRef,
                        hasMainDestination,
                        mainDestinationRef
                    )
                ),
                color = greyDA
            )

            AuthorDateComposable(article,
                Modifier.constrainAs(authorDateRef,
                    createAuthorDateConstraints(
                        hasQuality,
                        qualityRef,
                        authorRef,
                        dividerRef
                    )
                )
            )
        }

        // Keyed on scope and channel, so the same lambda is reused across recompositions until one
        // of them changes.
        val constraintSetAsRawConstraintSet: () -> Unit = remember(scope, channel) {
            {
                val set = RawConstraintSet(scope.containerObject.clone())
                val theStart = start
                val theEnd = end
                // On the first pass both states are null, so start and end receive the same set;
                // on later passes the set goes to the channel instead, and trySend drops it
                // without suspending if the channel cannot take it.
                if (theStart.value != null && theEnd.value != null) {
                    channel.trySend(set)
                } else {
                    theStart.value = set
                    theEnd.value = theStart.value
                }
            }
        }

        // SideEffect runs only after the composition is applied, so the set reflects the
        // constraints declared in this pass.
        SideEffect(constraintSetAsRawConstraintSet)
    }
}
