/*
 * Supplies a ViewPager2 with one detail page per article, counting pages from the current articles
 * list and building each page's fragment only when the pager asks for it.
 */
package be.misafen.sudinfo.androidApp.ui.article.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.article.fragment.compose.ArticleDetailComposeFragment

open class ArticleDetailFragmentAdapter(
    val activity: ArticlesActivity,
    var articles: List<Article>,
    val section: Section?,
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = articles.size

    override fun createFragment(position: Int): Fragment {
        // The page index is used both to pick the article and as an argument to the fragment,
        // which also gets the shared, possibly null section.
        return ArticleDetailComposeFragment.newInstance(articles[position], false, section, position)
    }
}
