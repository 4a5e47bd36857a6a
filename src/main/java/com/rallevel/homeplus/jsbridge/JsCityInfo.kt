/*
 * Nullable city name, code, id and coordinates, all held as strings.
 */
package com.rallevel.homeplus.jsbridge

import android.support.annotation.Keep

@Keep
data class JsCityInfo(val cityChineseName: String?, val cityCode: String?, val cityId: String?,
                      val latitude: String?, val longitude: String?)
