/*
 * Subclass of WonderfulOrHotActivity whose only change is returning 2 from getType.
 */
package com.rallevel.homeplus.ui.activity.life

class YoungHotsActivity : WonderfulOrHotActivity() {

    override fun getType() = 2
}
