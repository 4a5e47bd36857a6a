package com.rallevel.homeplus.entity.service

import java.math.BigDecimal

/**
 * 发票详情
 */
data class InvoiceDetailsEntity (
        var id:Long = 0,                            //id
		var invoiceAmount:BigDecimal = 0.toBigDecimal(),               //发票金额
		var invoiceContent:String,//	发票内容	String
		var invoiceDate:String,//		发票开出日期	String
		var invoiceHost:String,//		发票抬头	String
		var invoiceType:String,//	发票类型	String
		var remark:String,//		备注	String
		var serialNumber:String,//		序列号	String
		var status:String,//		状态	String
		var invoiceNumber:String,//		发票号码	String
		var invoiceCode:String,//		发票代码	String
		var invoiceCategory:String,//	发票类别	String
		var invoiceRemark:String,//		发票备注	String
		var invoiceUseType:String,//	发票用途	String
		var billPeriod:Long,//		Long
		var contractCode:String,//		String
		var contractId:Long,//	合同id	Long
		var hostType:String,//		String
		var houseFullName:String,//	房源名称	String
		var sendAddress:String,//	邮寄地址	String
		var rentMailBox:String?,//	邮箱	String
		var rentPhone:String?//		电话	String
		)
