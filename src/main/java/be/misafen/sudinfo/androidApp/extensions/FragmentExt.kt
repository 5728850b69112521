/*
 * Adds fragments to, or removes them from, the receiver's parent fragment manager, using one
 * committed transaction per call and optionally showing the container frame first.
 */
package be.misafen.sudinfo.androidApp.extensions

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun Fragment.displayFragment(containerViewId: Int, fragment: Fragment) {
    val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
    // Uses add rather than replace, so earlier fragments in the container stay and repeated calls
    // stack on top; commit runs asynchronously.
    fragmentTransaction.add(containerViewId, fragment)
    fragmentTransaction.commit()
}

fun Fragment.displayFragmentWithVisibility(
    frameLayout: FrameLayout?,
    containerViewId: Int,
    fragment: Fragment
) {
    // A null frame is skipped and the transaction still runs.
    frameLayout?.visibility = View.VISIBLE
    val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
    fragmentTransaction.add(containerViewId, fragment)
    fragmentTransaction.commit()
}

fun Fragment.removeFragment(
    fragment: Fragment
) {
    val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
    fragmentTransaction.remove(fragment)
    fragmentTransaction.commit()
}
