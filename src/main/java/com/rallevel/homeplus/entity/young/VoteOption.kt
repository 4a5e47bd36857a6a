/*
 * Holds one option of a vote. isSelected is the only mutable field, so it can be toggled in place.
 * Every field except content and name has a default, so callers may leave those fields out.
 */
package com.rallevel.homeplus.entity.young

import android.support.annotation.Keep
import java.io.Serializable

@Keep
data class VoteOption(
        val content: String?,
        val createdBy: Long = 0L,
        val creationDate: Long = 0L,
        val id: Long = 0L,
        val lastUpdateDate: Long = 0L,
        val lastUpdatedBy: Long = 0L,
        val name: String?,
        val owCity: Int = 0,
        val ratio: Int = 0,
        var isSelected: Boolean = false,
        val reorder: Int = 0,
        val ticketNum: Int = 0,
        val voidFlag: Int = 0,
        val voteId: Long = 0L
) : Serializable
