package be.misafen.sudinfo.androidApp.logic.purchases

import android.content.Context

import be.misafen.sudinfo.androidApp.logic.purchases.manager.GoogleV4PurchaseManager
import be.misafen.sudinfo.androidApp.logic.purchases.manager.PurchasesManager

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/** The purchases manager the subscription screens ask for trial periods and introductory prices. */
fun purchaseModule(context: Context) = DI.Module("purchase") {
    bind<PurchasesManager>() with singleton { GoogleV4PurchaseManager(context) }
}
