/*
 * Serializable province name/id pair usable as a LinkageView adapter item, whose getText returns
 * provincename, including null.
 */
package com.rallevel.homeplus.entity.service

import com.rallevel.homeplus.weiget.LinkageView

import java.io.Serializable

data class ProvinceEntity(var provincename: String?, var provinceid: String?):
        Serializable, LinkageView.LinkageAdapter.LinkageItem {
    override fun getText(): String? {
        return provincename
    }

}
