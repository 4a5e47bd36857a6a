/*
 * Immutable location record of nullable address parts and coordinates kept as strings; @Keep stops
 * code shrinking from stripping or renaming it.
 */
package com.rallevel.homeplus.jsbridge

import android.support.annotation.Keep

@Keep
data class GPSLocationInfo(val country: String?, val province: String?, val city: String?,
                           val area: String?, val street: String?, val address: String?,
                           val latitude: String?, val longitude: String?)
