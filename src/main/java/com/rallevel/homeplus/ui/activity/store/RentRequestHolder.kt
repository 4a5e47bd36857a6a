/*
 * Declares a rentRequest property and a reset method for implementers.
 */
package com.rallevel.homeplus.ui.activity.store

import com.rallevel.homeplus.entity.house.RentListRequest

interface RentRequestHolder {
    val rentRequest: RentListRequest
    fun reset()
}
