/*
 * Function reference of arity 2 bound to a fragment, which forwards a link string and its
 * LinksList to onLinkListClick. The name and signature strings describe that target.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.editorial.entity.LinksList
import kotlin.jvm.internal.FunctionReferenceImpl

private class LinkListClickReference
internal constructor(receiver: ArticleDetailComposeFragment) : FunctionReferenceImpl(2, receiver,
        ArticleDetailComposeFragment::class.java, "onLinkListClick",
        "onLinkListClick(Ljava/lang/String;Lbe/misafen/library/editorial/entity/LinksList;)V", 0), Function2<String, LinksList, Any?> {

    // The cast is needed because the bound receiver is held as Any.
    override fun invoke(link: String, linkslist: LinksList) {
        (receiver as ArticleDetailComposeFragment).onLinkListClick(link, linkslist)
    }

}
