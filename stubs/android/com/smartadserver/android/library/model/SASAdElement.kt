// Stand-in for the Smart AdServer (Equativ) display SDK (not served by the registry): a delivered banner ad; none is ever delivered.
package com.smartadserver.android.library.model

abstract class SASAdElement
