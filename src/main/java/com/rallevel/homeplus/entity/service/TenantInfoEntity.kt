/*
 * Holds one tenant's profile as a plain Kotlin data class, with no logic of its own. Every
 * property is nullable, so callers must handle any field being absent. Attachments and the three
 * photo lists all reuse ReceiptDetailsItemEntity items. Only those three photo lists are var;
 * every other field is fixed at construction.
 */
package com.rallevel.homeplus.entity.service

/**
 * The generated equals, hashCode and copy cover every constructor property, including the mutable
 * photo lists. Reassigning a photo list after the object is stored as a hash key therefore changes
 * its hash.
 */
data class TenantInfoEntity(
        val attachments: List<ReceiptDetailsItemEntity>?,
        val authType: String?,
        val company: String?,
        val counter: Int?,
        val createdBy: Long?,
        val creationDate: Long?,
        val customerName: String?,
        val nationId: String?,
        val nationName: String?,
        val householdProvinceId: String?,//户籍地区
        val householdCityId: String?,//城市
        val householdCountyId: String?,//区
        val householdAddress: String?,//详细地址
        val householdDetailAddress: String?,//详细地址
        val customerType: String?,
        val ecMobileNum: String?,
        val email: String?,
        val emergencyContact: String?,
        val gender: Int?,
        var handHeldPhotos: List<ReceiptDetailsItemEntity>?,//手持身份证
        var IDPhotos:List<ReceiptDetailsItemEntity>?,//身份证照片
        val id: Long?,
        val idCard: String?,
        val idType: String?,
        val industry: String?,
        val lastUpdateDate: Long?,
        val lastUpdatedBy: Long?,
        val mobileNum: String?,
        val owCity: Int?,
        var personalPhotos:List<ReceiptDetailsItemEntity>?,//本人照片
        val sourceType: String?,
        val status: String?,
        val voidFlag: Int?,
        val workAddress: String?,
        val workCityId: Int?,
        val workCountyId: Int?,
        val workRegionId: Int?)
