/*
 * Shows every item as a normal article card with no facet and forwards taps on articles to the
 * shared article click callback.
 */
package be.misafen.sudinfo.androidApp.ui.section.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.compose.ArticleComposeViewHolder

class SimpleArticlesVariantAdapter(fragment: Fragment) : AbstractSectionAdapter(fragment) {

    /**
     * viewType is ignored: every cell is a normal ArticleComposeViewHolder built from
     * article_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleComposeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.article_item, parent, false)
        return ArticleComposeViewHolder(view, CellType.ARTICLE_NORMAL, null)
    }
    override fun onBindViewHolder(holder: AbstractSectionItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        (items[position] as? Article)?.let {
            // The cast holds because onCreateViewHolder only creates ArticleComposeViewHolder.
            // Items that are not articles get no listener.
            callToAction(holder as ArticleComposeViewHolder, it, position)
        }
    }

    /**
     * The listener captures the article and the position from the bind that set it.
     */
    private fun callToAction(holder: ArticleComposeViewHolder, article: Article, position: Int) {
        holder.itemView.setOnClickListener {
            articleClickCallback?.invoke(article, position)
        }
    }
}
