/*
 * Hosts the authentication screen and decides where the user goes when leaving it. newInstance
 * builds the launch intent, storing the launching context's simple class name and a back-button
 * flag as extras. The lazy properties read those extras from the activity's intent on first
 * access, so they must not be touched before the intent exists. navigateOut uses the stored name
 * to either close this screen or open the main screen.
 */
package be.misafen.sudinfo.androidApp.ui.connection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.databinding.AuthenticationActivityBinding
import com.telritec.mobile.news.activity.OLDKioskActivity
import com.telritec.mobile.news.activity.OLDSupplementsActivity

class AuthenticationActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CALLING_ACTIVITY = "EXTRA_CALLING_ACTIVITY"
        private const val EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK"

        fun newInstance(context: Context, showBack: Boolean = true): Intent {
            return Intent(context, AuthenticationActivity::class.java).apply {
                // A context that is not an Activity, such as an application context, falls back to
                // a name taken from MainActivity rather than from the context's own class.
                putExtra(EXTRA_CALLING_ACTIVITY, (context as? Activity ?: MainActivity).javaClass.simpleName)
                putExtra(EXTRA_SHOW_BACK, showBack)
            }
        }
    }

    //region -  injections and binding  - ###############################################################################
    private lateinit var binding: AuthenticationActivityBinding
    //endregion

    //region - Members  - ###############################################################################
    private val callingActivity: String? by lazy {
        intent.getStringExtra(EXTRA_CALLING_ACTIVITY)
    }

    /**
     * Defaults to true when the extra is absent, so the value is never null despite the nullable
     * type.
     */
    val showBack: Boolean? by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_BACK, true)
    }
    //endregion

    //region - Methods  - ###############################################################################
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setContentView, which takes its root view.
        binding = AuthenticationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun setLoadingState(isLoading: Boolean) {
    }

    fun navigateOut() {
        // These callers only get this screen closed; any other name, or null when the extra is
        // missing, opens the main screen instead.
        when (callingActivity) {
            "ArticlesActivity",
            OLDKioskActivity::class.java.simpleName,
            OLDSupplementsActivity::class.java.simpleName,
            -> finish()
            else -> startActivity(MainActivity.newInstance(this))
        }
    }
}
