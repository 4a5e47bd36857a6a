/*
 * Collects the address pieces used to reach the app's servers: a host taken from saved preferences
 * with a built-in fallback, a fixed image host, many endpoint paths and several comma-joined
 * identifier strings. getAppHost reads the "app_host" preference again on each call, while every
 * path field holds only the text after the host and begins with "/". The class keeps no state
 * beyond its public static fields. None of them is final, so any code may reassign one at runtime
 * and every later read sees the new value.
 */
package com.rallevel.homeplus.api2;

import com.rallevel.homepluslib.utils.SpHelper;

/**
 * Every member is static, so the class is used without an instance. The String fields are not
 * final, so they are not compile-time constants: callers read the current field value at run time
 * instead of a copy fixed when they were compiled.
 */
public class ApiUrls {

    // 读取保存的 app_host，未设置时使用默认地址
    public static String getAppHost() {
        return SpHelper.getString("app_host", "https://www.app-host.example");
    }



    /**
     * Kept apart from getAppHost: it is not read from preferences, so saving a different
     * "app_host" leaves this value unchanged. Like the fallback app host, it ends without a slash.
     */
    public static String imageHost = "http://image-bucket.example";

    /**
     * Paths from here on carry no scheme or host. Most begin with "/crm", but some begin with
     * "/api" or "/zs", so the leading segment is part of each value and differs between groups. A
     * host must be put in front to form a full address.
     */
    public static String selectCountyListUrl = "/crm/hsAdapter/api/gds/selectCountyList";//区县接口
    public static String countyBuildListUrl = "/crm/hsAdapter/api/gds/countyBuildList";//区县板块接口
    public static String houseListUrl = "/crm/hsAdapter/list";//房源列表
    public static String houseDetailUrl = "/crm/hsAdapter/detail";//房源详情
    public static String communityDetailUrl = "/crm/hsAdapter/api/gds/communityDetail";//小区详情
    public static String shelfListUrl = "/crm/hsAdapter/api/shelf/list";
    public static String searchHouseUrl = "/crm/hsAdapter/api/common/searchHouse";//搜索房源


    public static String actCityListUrl = "/crm/hsAdapter/api/gds/house/actCityList";//活动城市列表
    /**
     * Both this and flexUrl sit under /crm/app/flex/. The ...Key and ...Keys fields that follow
     * are not paths but identifier strings, with no leading slash.
     */
    public static String flexByGroupUrl = "/crm/app/flex/getFlexByGroup";
    public static String appletsMenuListUrl = "/crm/wxHomePage/appletsMenuList";
    /**
     * Several identifiers are packed into one string, separated by commas with no spaces.
     * Splitting on "," gives six: appHomeBanner, appHomeAd1, wxHomeRecommend, appHomeYoung,
     * appHomeGift and appHomeServices. The fourth equals homeYoungKey, but neither is built from
     * the other, so editing one leaves the other as it was.
     */
    public static String homeBannerKeys = "appHomeBanner,appHomeAd1,wxHomeRecommend,appHomeYoung,appHomeGift,appHomeServices";//首页
    public static String homeSpecialKey = "wxHomeSpecial";
    public static String flashAdKey = "appFlashAd";//开屏广告
    /**
     * Three identifiers. The middle one is the same text as myRecommendKey but is kept as a
     * separate literal, so a change to that identifier has to be made in both places.
     */
    public static String myAdKeys = "appMyAd,appMyRecommend,appMyTopLabel";//我的广告
    public static String houseListBannerKey = "appHouseListBanner";//房源列表
    public static String billListBannerKey = "appBillListBanner";//账单
    public static String myInvitationKey = "appMyInvitationUrl";//我的邀请

    public static String homeYoungKey = "appHomeYoung";//年轻特惠
    public static String myRecommendKey = "appMyRecommend";//我的推荐


    /**
     * Six comma-separated identifiers. The last, appLifeVote, is the same text as lifeVoteKey, and
     * none of them is assembled from the single-key fields below.
     */
    public static String lifeBannerKeys = "appLifeBanner,appLifeGift,appLifeBonus,appLifeBrand,appLifeHots,appLifeVote";//生活banner
    public static String lifeListKey = "appLifeList";//生活列表
    public static String storyListKey = "appStoryList";//故事列表
    public static String actListKey = "appActList";//活动
    public static String actReviewKey = "appActReview";//活动回顾
    public static String youngHotsKey = "appYoungHots";//年轻有范
    public static String localActsKey = "appLocalActs";//同城活动
    public static String communityActKey = "communityAct";//小区活动keys
    /**
     * Three identifiers: the first two equal lifeListKey and storyListKey, while appPokerStories
     * has no single-key field of its own in this class.
     */
    public static String lifeStoryKeys = "appLifeList,appStoryList,appPokerStories";//故事列表
    public static String lifeVoteKey = "appLifeVote";//生活投票

    /**
     * The three tag paths differ only in their last segment (querySpecialTags, queryTags,
     * queryHotTags) under the same /crm/hsAdapter/api/common/ prefix.
     */
    public static String specialTagsUrl = "/crm/hsAdapter/api/common/querySpecialTags";//特色标签接口
    public static String tagsUrl = "/crm/hsAdapter/api/common/queryTags";//标签接口
    public static String hotTagsUrl = "/crm/hsAdapter/api/common/queryHotTags";//热门标签接口

    public static String updateUserInfoUrl = "/crm/customer/user/updateUserInfo";//修改个人信息
    /**
     * All four login paths share the /crm/app/pub/ prefix: pass/login here, and login, quickLogin
     * and loginWithThird further down.
     */
    public static String passLoginUrl = "/crm/app/pub/pass/login";//账号密码登录
    /**
     * This is a different path from quickLoginAuthCodeUrl, which sits under /crm/customer/user/
     * rather than /crm/app/pub/.
     */
    public static String sendCodeUrl = "/crm/app/pub/sendCode";//发送验证码
    public static String findPasswordUrl = "/crm/customer/user/findPassword";//找回密码
    public static String logoutUrl = "/crm/app/account/logout";//退出登录
    public static String userInfoUrl = "/crm/customer/user/getUserInfo";//用户个人信息初始化
    public static String isAuthenticationUrl = "/crm/customer/user/isAuthentication";//是否已认证
    /**
     * Changes the account mobile number under /crm/wx/changeCustomer/. The wallet's
     * changeCloundMobileUrl is a separate path under /crm/mem/wallet/.
     */
    public static String updateMobileUrl = "/crm/wx/changeCustomer/updateMobile";//修改手机号
    public static String distributionHouseCountUrl = "/crm/hsAdapter/api/common/distributionHouseCount";//代理房源个数校验
    public static String trafficLineUrl = "/crm/hsAdapter/api/common/queryTrafficLineByCityCode";//交通线路
    public static String trafficStationUrl = "/crm/hsAdapter/api/common/queryTrafficStationByLineId";//交通线路站点
    /**
     * Not the same path as flexValuesUrl (/crm/addedAdapter/...) or flexValuesByCodesUrl
     * (/crm/pubReq/...) further down. The three share a name pattern but point at different
     * prefixes.
     */
    public static String hsFlexValuesUrl = "/crm/hsAdapter/api/common/getFlexValues";//动态标签

    public static String recommendationCustomersUrl = "/crm/wxbroker/recommendation/customers";//我的推荐列表
    public static String myMessageUrl = "/crm/customer/messageManage/queryMyMessage";//消息列表
    public static String delMessageUrl = "/crm/customer/messageManage/delMessage";//删除消息
    public static String readMessageUrl = "/crm/customer/messageManage/readMessage";//阅读消息
    /**
     * One of the few /crm paths that ends in ".api"; the suffix is part of the stored text.
     */
    public static String cityListUrl = "/crm/apiAdapter/api/city/queryList.api";//城市列表
    public static String brokerShareUrl = "/crm/preview/page/brokerShare";//分享页
    public static String brokerRuleUrl = "/crm/preview/page/broker-brokerRule";//经纪人规则说明
    public static String takeRuleUrl = "/crm/preview/page/broker-takeRule";//获客规则
    /**
     * Ends with an open query parameter, so the project id is appended straight after it. With id
     * 42 the path becomes /crm/preview/page/broker-saleRule?projectId=42, and any further
     * parameter then needs "&" rather than "?".
     */
    public static String saleRuleUrl = "/crm/preview/page/broker-saleRule?projectId=";//销售规则
    public static String addFavoriteUrl = "/crm/wxfavorite/favorite/addFavorite";//添加收藏
    public static String ifFavoriteUrl = "/crm/wxfavorite/favorite/ifFavorite";//查询是否收藏
    public static String deleteFavoriteUrl = "/crm/wxfavorite/favorite/deletebyId";//删除收藏
    public static String favoriteListUrl = "/crm/wxfavorite/favorite/getPageFavoriteList";//收藏列表
    /**
     * Carries the same comment as houseDetailUrl, yet the two paths differ (/crm/hsAdapter/detail
     * versus /crm/hsAdapter/api/gds/getHouse), so swapping one field for the other changes which
     * endpoint is called.
     */
    public static String houseUrl = "/crm/hsAdapter/api/gds/getHouse";//房源详情

    /**
     * This path and the two trial-calculation paths, doInstallmentValideUrl and
     * doInstallmentPayAmountValidUrl, differ only in their endings under /crm/customer/, so the
     * field must be chosen by its exact name.
     */
    public static String doInstallmentPayAmountUrl = "/crm/customer/doInstallmentPayAmount";//分期还款
    public static String addAddressUrl = "/crm/wxCenter/personal/addAddress";//添加邮寄地址
    public static String getInstallmentPayAmountUrl = "/crm/customer/getInstallmentPayAmount";//单期可还总金额
    public static String doInstallmentValideUrl = "/crm/customer/doInstallmentValide";//单期还款试算
    public static String repRepaymentPlanUrl = "/crm/customer/getRepRepaymentPlan";//还款计划
    /**
     * myCardsUrl, enabledCardsUrl, enabledCardNumUrl and cardNumUrl all sit under
     * /crm/customer/card/.
     */
    public static String myCardsUrl = "/crm/customer/card/myCards";//我的卡券
    /**
     * Both this and orderQpPayUrl end in qpPay, but this one is under /crm/customer/ and
     * orderQpPayUrl is under /crm/addedAdapter/api/order/.
     */
    public static String customerQpPayUrl = "/crm/customer/qpPay";//客户还款
    public static String validChargePaidUrl = "/crm/mobile/leaseContract/queryValidChargePaid";//查询应缴费用
    public static String doInstallmentPayAmountValidUrl = "/crm/customer/doInstallmentPayAmountValid";//提前还款试算
    /**
     * receiptVoUrl and receiptVoByCouponUrl are under /crm/wx/bill/, apart from the receipt and
     * bill paths under /crm/customer/user/.
     */
    public static String receiptVoUrl = "/crm/wx/bill/getReceiptVo";//房租缴费-房租列表
    public static String receiptVoByCouponUrl = "/crm/wx/bill/getReceiptVoByCoupon";//按卡券查询账单
    public static String updateCustDetailInfoUrl = "/crm/customer/user/updateCustDetailInfo";//账户管理信息
    public static String wxBillVoByPageUrl = "/crm/customer/user/queryWxBillVoByPageAndDetail";//电子小票-账单列表
    public static String bankCardListUrl = "/crm/member/card/queryBankCardList";//账户管理-银行卡列表
    /**
     * Binding and unbinding share /crm/member/card/ with bankCardListUrl.
     */
    public static String bindBankCardUrl = "/crm/member/card/bindBankCard";//绑定银行卡
    public static String unbindBankCardUrl = "/crm/member/card/unbindBankCard";//解绑银行卡
    public static String bindThirdAccountUrl = "/crm/app/bindThirdAccount";//绑定第三方账号
    public static String unbindThirdAccountUrl = "/crm/app/unbindThirdAccount";//解绑第三方账号
    /**
     * The four commissionWithdrawals paths share one prefix and differ in their last segment. The
     * wallet withdrawal paths, confirmWithdrawUrl and withdrawalFundsUrl, live under
     * /crm/mem/wallet/ instead.
     */
    public static String applyRecordUrl = "/crm/commissionWithdrawals/applyRecord";//提现记录
    public static String commissionPageUrl = "/crm/commissionWithdrawals/getPage";//提现区
    public static String myAmountUrl = "/crm/commissionWithdrawals/myAmount";//提现区余额接口
    public static String extractUrl = "/crm/commissionWithdrawals/extract";//提现区提现接口
    public static String enabledCardsUrl = "/crm/customer/card/enabledCards";//账单电子小票--选择券
    public static String updateMyLockUrl = "/crm/wxlock/lock/updateMyLock";//编辑锁信息
    public static String createTenantPwdUrl = "/crm/wxlock/lock/createTenantPwd";//重新获取锁密码
    public static String myLockListUrl = "/crm/wxlock/lock/queryMyLockListApp";//查询绑定的锁
    public static String interestUrl = "/crm/customer/user/queryInterest";//查询用户感兴趣的
    public static String validateUserUrl = "/crm/customer/user/validateUser";//校验用户
    public static String submitInterestUrl = "/crm/customer/user/submitInterest";//用户感兴趣提交
    public static String receiptImageUrl = "/crm/customer/user/viewElectronicReceiptImage";//查看电子发票图片
    public static String enabledCardNumUrl = "/crm/customer/card/getEnabledCardNum";//可用卡券个数
    public static String cardNumUrl = "/crm/customer/card/getCardNum";//卡券总数
    public static String intentSubmitUrl = "/crm/pubReq/intent/submit";//意向提交
    public static String flexUrl = "/crm/app/flex/getFlex";//动态标签接口
    /**
     * Sits under /crm/pub/, not /crm/app/pub/ like the login paths around it.
     */
    public static String checkVersionUrl = "/crm/pub/version/checkVersion";//获取APP版本号
    public static String quickLoginUrl = "/crm/app/pub/quickLogin";//快速登录
    public static String quickLoginAuthCodeUrl = "/crm/customer/user/sendQuickLoginAuthCode";//快速登录发送验证码



    /**
     * 历史记录查询接口
     */
    public static String historyListUrl = "/crm/wxsmart/smartLock/queryHistoryList";
    /**
     * 电费储值记录查询接口
     */
    public static String rechargeListUrl = "/crm/wxsmart/smartLock/queryRechargeList";
    /**
     * 电费充值明细查询接口
     */
    public static String rechargeDetailListUrl = "/crm/wxsmart/smartLock/queryRechargeDetailList";
    /**
     * 冷水储值记录查询接口
     */
    public static String coldWaterRechargeListUrl = "/crm/wxsmart/smartLock/queryColdWaterRechargeList";
    /**
     * 冷水历史记录查询接口
     */
    public static String coldWaterHistoryListUrl = "/crm/wxsmart/smartLock/queryColdWaterHistoryList";
    /**
     * 查询充值后电表的金额
     */
    public static String currentMeterPriceUrl = "/crm/wxsmart/smartLock/queryCurrentMeterPrice";

    /**
     * 保存电费缴费订单接口
     */
    public static String saveElectRechargeUrl = "/crm/wxsmart/smartLock/saveElectRecharge";



    /**
     * 未读消息数
     */
    public static String noReadCountUrl = "/crm/customer/messageManage/noReadCount";
    /**
     * 保存标记用户不再提示认证
     */
    public static String setIsRemindUrl = "/crm/pubReq/setIsRemind";
    /**
     * 经纪人认证
     */
    public static String brokerAuthUrl = "/crm/pubReq/broker/auth";
    /**
     * 退订详情查询接口
     */
    public static String queryRefundInfoUrl = "/crm/addedAdapter/api/refund/queryRefundInfo";
    /**
     * 退订列表接口
     */
    public static String myRefundListUrl = "/crm/addedAdapter/api/refund/myRefundList";
    /**
     * 退订/换货接口
     */
    public static String createRefundUrl = "/crm/addedAdapter/api/refund/createRefund";

    /**
     * 退换货快递信息提交接口
     */
    public static String saveExpressUrl = "/crm/addedAdapter/api/refund/saveExpress";
    /**
     * 用户订单列表
     */
    public static String myOrderListUrl = "/crm/addedAdapter/api/orderManage/myOrderList";
    /**
     * 取消订单接口
     */
    public static String cancelOrderUrl = "/crm/addedAdapter/api/orderManage/cancleOrder";
    /**
     * 确认订单接口
     */
    public static String affirmOrderUrl = "/crm/addedAdapter/api/orderManage/affirmOrder";
    /**
     * 删除订单接口
     */
    public static String delOrderUrl = "/crm/addedAdapter/api/orderManage/delOrder";
    /**
     * 用户订单详情接口
     */
    public static String orderDetailUrl = "/crm/addedAdapter/api/orderManage/getOrderDetail";
    /**
     * 订单物流接口
     */
    public static String addDistributionUrl = "/crm/addedAdapter/api/orderManage/addDistribution";
    /**
     * Shares the /crm/addedAdapter/api/orderManage/ prefix with the order list, cancel, confirm,
     * delete, detail and distribution paths above it.
     */
    public static String remindDeliverUrl = "/crm/addedAdapter/api/orderManage/remindDeliver";//提醒发货
    /**
     * 活动列表接口
     */
    public static String activityListUrl = "/crm/addedAdapter/api/pub/activity/list";
    /**
     * 轮播图片接口
     */
    public static String advImgUrl = "/api/content/getImgForAdv.api";
    /**
     * 登录页图片接口
     */
    public static String loginImgUrl = "/api/content/getImgForLogin.api";
    /**
     * 内容分享接口
     */
    public static String contentShareUrl = "/api/content/share.api";

    /**
     * 物业报修接口
     */
    public static String saveRepairOrderUrl = "/crm/custservice/weixinRepairOrder/saveOrUpdateRepairOrder";
    /**
     * 查询问题
     */
    public static String tandemItemListUrl = "/crm/custservice/weixinRepairOrder/queryAllTandemItemList";
    /**
     * 报修状态查询接口
     */
    public static String repairOrderPageUrl = "/crm/custservice/weixinRepairOrder/queryByPage";
    /**
     * 取消报修
     */
    public static String cancelRepairOrderUrl = "/crm/custservice/weixinRepairOrder/cancelRepairOrder";
    /**
     * 预约查看
     */
    public static String saveReservationUrl = "/crm/pubReq/sales/weixinreservation/saveReservationNew";
    /**
     * 解决问题提交评价
     */
    public static String saveEvaluationUrl = "/crm/custservice/weixinRepairOrder/saveEvaluation";
    /**
     * 意见建议提交
     */
    public static String complaintSubmitUrl = "/crm/complaint/submit";
    /**
     * 意见建议列表
     */
    public static String complaintsUrl = "/crm/complaint/complaints";
    /**
     * 意见建议详情
     */
    public static String complaintDetailsUrl = "/crm/complaint/complaintDetails";
    /**
     * 评价确定
     */
    public static String complaintEvaluateUrl = "/crm/complaint/evaluate";
    /**
     * 取消投诉确认
     */
    public static String complaintCancelUrl = "/crm/complaint/cancel";
    /**
     * 未解决的维修单信息查询
     */
    public static String unsolvedRepairOrderUrl = "/crm/custservice/weixinRepairOrder/unsolvedRepairOrder";
    /**
     * 按照主键查询详情
     */
    public static String repairOrderByIdUrl = "/crm/custservice/weixinRepairOrder/queryAllRepairOrderById";

    /**
     * 登录获取token接口
     */
    public static String loginUrl = "/crm/app/pub/login";
    /**
     * 第三方快捷登录获取token接口
     */
    public static String loginWithThirdUrl = "/crm/app/pub/loginWithThird";
    /**
     * registerUrl and bindPhoneUrl share the /crm/app/pub/ prefix of the login paths just above.
     */
    public static String registerUrl = "/crm/app/pub/register";//注册
    public static String bindPhoneUrl = "/crm/app/pub/bindPhone";//第三方登录绑定手机号
    /**
     * 合同列表
     */
    public static String newContractListUrl = "/crm/wxcontract/contract/getNewContractList";
    /**
     * 合同详情接口
     */
    public static String contractDetailUrl = "/crm/wxcontract/contract/getContractDetail";
    /**
     * 缴费日历接口
     */
    public static String queryByHouseAndRoomsUrl = "/crm/mobile/leaseContract/queryByHouseAndRooms";
    /**
     * 房源锁信息查询接口
     */
    public static String myResInfoListUrl = "/crm/wxCenter/personal/queryMyResInfoList";
    /**
     * 预约门锁申请接口
     */
    public static String saveReservationInfoUrl = "/crm/wxCenter/personal/saveReservationInfo";
    /**
     * 查询地址
     */
    public static String selAddressUrl = "/crm/wxCenter/personal/selAddress";
    /**
     * 预约查看记录接口
     */
    public static String personReservationListUrl = "/crm/wxReservationNeedUser/reservation/personReservationList";
    /**
     * 取消预约查看记录接口
     */
    public static String cancelReservationUrl = "/crm/wxReservationNeedUser/reservation/cancelReservation";
    /**
     * 注册认证接口
     */
    public static String registVerifiedUrl = "/crm/wxCenter/personal/registVerified";
    /**
     * 小区介绍接口
     */
    public static String selDisProjectUrl = "/crm/addedAdapter/api/store/selDisProject";
    /**
     * 地址管理
     */
    public static String personSelAddressUrl = "/crm/wxCenter/personal/selAddress";
    /**
     * 我的管家
     */
    public static String myStewardUrl = "/crm/wxCenter/personal/mySteward";

    /**
     * 钱包签约校验
     */
    public static String checkSignUrl = "/crm/mem/wallet/checkSign";

    /**
     * 钱包余额
     */
    public static String balanceAndFeeUrl = "/crm/mem/wallet/balanceAndFee";
    /**
     * 确认提现
     */
    public static String confirmWithdrawUrl = "/crm/mem/wallet/confirmWithdraw";
    /**
     * 获取云端手机号接口
     */
    public static String cloundMobileNumUrl = "/crm/mem/wallet/getCloundMobileNum";
    /**
     * 云端修改手机号
     */
    public static String changeCloundMobileUrl = "/crm/mem/wallet/changeCloundMobile";
    /**
     * 云端发送短信
     */
    public static String sendCloundSmsUrl = "/crm/mem/wallet/sendCloundSms";
    /**
     * 提现提交
     */
    public static String withdrawalFundsUrl = "/crm/mem/wallet/withdrawalFunds";

    /**
     * 获取签约url接口
     */
    public static String signContractUrl = "/crm/mem/wallet/getSignContractUrl";
    /**
     * 客户查询交易信息接口
     */
    public static String profitAndExpenseUrl = "/crm/mem/wallet/profitAndExpenseDetail";
    /**
     * 消息详情接口
     */
    public static String messageInfoUrl = "/crm/customer/messageManage/getMessageInfoVo";
    /**
     * 客户端异常反馈
     */
    public static String feedbackAddUrl = "/crm/customer/feedback/add";

    /**
     * 活动申请接口
     */
    public static String addActivityApplyUrl = "/crm/preview/activities/activityInfo/addActivityApply";
    /**
     * 我的活动报名
     */
    public static String myActivityApplysUrl = "/crm/preview/activities/activityInfo/queryMyActivityApplys";

    /**
     * 任务列表
     */
    public static String myPointsTaskUrl = "/crm/memberPointsApp/myPointsTask";
    /**
     * 积分商品列表
     */
    public static String pointsGoodsListUrl = "/crm/memberPointsApp/pointsGoodsList";
    /**
     * 会员详情
     */
    public static String myPointsUrl = "/crm/memberPointsApp/myPoints";
    /**
     * 签到历史记录
     */
    public static String signInHistoryUrl = "/crm/memberPointsApp/signInHistory";
    /**
     * 会员积分记录
     */
    public static String myPointsRecordUrl = "/crm/memberPointsApp/myPointsRecord";
    /**
     * 获取规则说明
     */
    public static String ruleExplainUrl = "/crm/memberPointsApp/getRuleExplain";
    /**
     * 完成任务
     */
    public static String finishTaskUrl = "/crm/memberPointsApp/finishTask";
    /**
     * 商品兑换
     */
    public static String exchangeGoodsUrl = "/crm/memberPointsApp/exchangeGoods";
    /**
     * 门店详情
     */
    public static String appStoreDetailUrl = "/crm/addedAdapter/api/store/appStoreDetail";
    /**
     * 商品详情
     */
    public static String goodsDetailsUrl = "/crm/addedAdapter/api/pub/goods/goodsDetails";
    /**
     * 商品规格
     */
    public static String attrListUrl = "/crm/addedAdapter/api/pub/goods/attrList";
    /**
     * 商品库存
     */
    public static String hotelStockUrl = "/crm/addedAdapter/api/pub/goods/queryHotelStock";
    /**
     * 下订单
     */
    public static String addOrderUrl = "/crm/addedAdapter/api/orderManage/addOrder";
    /**
     * 下订单之服务协议
     */
    public static String hotelPageVoUrl = "/crm/addedAdapter/api/pub/homepage/getHotelPageVo";
    /**
     * 确认支付
     */
    public static String orderQpPayUrl = "/crm/addedAdapter/api/order/qpPay";
    /**
     * 首页
     */
    public static String homePageDetailUrl = "/crm/addedAdapter/api/pub/homepage/homePageDetail23";
    /**
     * 项目列表
     */
    public static String projectListUrl = "/crm/addedAdapter/api/pub/homepage/projectList23";


    public static String flexValuesUrl = "/crm/addedAdapter/api/pub/getFlexValues";
    /**
     * Lives under /crm/pubReq/wxSysAdmin/sysAdmin/, a different branch from flexValuesUrl just
     * above.
     */
    public static String flexValuesByCodesUrl = "/crm/pubReq/wxSysAdmin/sysAdmin/getFlexValuesByCodes";
    public static String uploadUrl = "/crm/file/upload";
    public static String recommendationAddUrl = "/crm/pubReq/recommendation/add";
    public static String searchProjectUrl = "/crm/pubReq/search/project";
    public static String oldBeltNewUrl = "/crm/pubReq/recommendation/oldBeltNew";
    public static String guideAssessUrl = "/crm/pubReq/guideRecord/assess";
    public static String guideAssessDetailUrl = "/crm/pubReq/guideRecord/assessDetail";
    public static String isAttendActivityUrl = "/crm/preview/activities/activityInfo/isAttendActivity";
    public static String rongYunTokenUrl = "/crm/preview/rongyun/getRongYunToken";
    /**
     * The wxbroker paths from brokerInfoUrl to recommendationCancelUrl share /crm/wxbroker/, as
     * does recommendationCustomersUrl higher up.
     */
    public static String brokerInfoUrl = "/crm/wxbroker/info";
    public static String invitesUrl = "/crm/wxbroker/invites";
    public static String recommendationProjectsUrl = "/crm/wxbroker/recommendation/projects";
    public static String customerProjectUrl = "/crm/wxbroker/recommendation/customerProject";
    public static String customerContractUrl = "/crm/wxbroker/recommendation/customerContract";
    public static String recommendationCancelUrl = "/crm/wxbroker/recommendation/cancel";
    public static String formConfigUrl = "/crm/preview/activities/activityInfo/getFormConfig";
    public static String activityInfoUrl = "/crm/preview/activities/activityInfo/getActivityInfo";
    /**
     * Begins with /zs instead of /crm and already carries the query isDistributed=1. Extra
     * parameters must therefore be appended with "&", for example ...?isDistributed=1&name=value.
     */
    public static String listFindRoomUrl = "/zs/preview/page/mobile/listFindRoom?isDistributed=1";
    public static String rulesForBrokerUrl = "/crm/preview/page/rulesForBroker";
    /**
     * The comment paths from here to addCommentReplyUpsUrl all sit under /api/comment/ and end in
     * ".api", with no /crm prefix.
     */
    public static String addCommentUrl = "/api/comment/addComment.api";
    /**
     * Same text as commentsUrl further down. The two are separate fields, so reassigning one at
     * runtime leaves the other unchanged.
     */
    public static String queryCommentsUrl = "/api/comment/queryComments.api";
    public static String addUpsUrl = "/api/comment/addUps.api";
    public static String addCommentUpsUrl = "/api/comment/addCommentUps.api";
    public static String addCommentReplyUrl = "/api/comment/addCommentReply.api";
    public static String queryCommentReplyUrl = "/api/comment/queryCommentReply.api";
    public static String deleteCommentReplyUrl = "/api/comment/deleteCommentReply.api";
    public static String addViewsUrl = "/api/comment/addViews.api";
    public static String addCommentReplyUpsUrl = "/api/comment/addCommentReplyUps.api";
    public static String reletLeaseUrl = "/crm/wxLease/lease/reletLease";
    public static String personLeaseQueryUrl = "/crm/wxLease/lease/personLeaseQuery";
    /**
     * Shares its comment with contractDetailUrl, but this path is under /crm/wxLease/lease/ and
     * that one is under /crm/wxcontract/contract/.
     */
    public static String leaseDetailUrl = "/crm/wxLease/lease/leaseDetail"; //合同详情
    public static String offLeaseUrl = "/crm/wxLease/lease/offLease";
    public static String checkRequestIsExistUrl = "/crm/wxLease/lease/checkRequestIsExist";
    public static String sendEmailUrl = "/crm/wxcontract/contract/sendEmail";
    /**
     * Both saveContract... and saveCustomerDomain paths sit under /crm/mobile/leaseContract/, the
     * same prefix as validChargePaidUrl and queryByHouseAndRoomsUrl.
     */
    public static String saveContractBasicInfoUrl = "/crm/mobile/leaseContract/saveContractBasicInfo";
    public static String saveCustomerDomainUrl = "/crm/mobile/leaseContract/saveCustomerDomain";
    public static String contDetailUrl = "/api/cont/detail.api";
    public static String contMultiUrl = "/api/cont/multi.api";
    public static String contSingleUrl = "/api/cont/single.api";
    /**
     * The /api/show/ list paths are full endpoints, separate from the appLifeList and appStoryList
     * identifiers defined earlier.
     */
    public static String showCommunityListUrl = "/api/show/communityList.api";//社群列表
    public static String showLiveListUrl = "/api/show/liveList.api";//生活列表
    public static String showStoryListUrl = "/api/show/storyList.api";//故事列表
    public static String wxReceiptByPageUrl = "/crm/customer/user/queryWxReceiptByPage";
    /**
     * These three share /crm/preview/wxSale/ResInfo/.
     */
    public static String caculateResMoneyUrl = "/crm/preview/wxSale/ResInfo/caculateResMoney";
    public static String houseRoomUrl = "/crm/preview/wxSale/ResInfo/queryHouseRoom";
    public static String reserveNoteUrl = "/crm/preview/wxSale/ResInfo/queryReserveNote";//预定须知
    public static String houseTypeRoomsUrl = "/crm/hsAdapter/api/gds/house/houseTypeRooms";//户型下的房间
    public static String projectRuleDescriptionUrl = "/crm/distribution/houseList/qryProjectRuleDescription";
    /**
     * Same /crm/wxCenter/personal/ prefix as addAddressUrl and the other personal-centre paths.
     */
    public static String personalNumUrl = "/crm/wxCenter/personal/getNum";
    public static String searchACityPriceUrl = "/api/city/getCityPrice.api";                 //查询城市价格
    public static String commentsUrl = "/api/comment/queryComments.api";                  //房源对应的评论

    //账单分期
    public static String billInstallmentsUrl = "/crm/mobilefinance/billInstallment/queryBillInstallments";
    /**
     * Like billInstallmentsUrl above, the four billInstallment paths share
     * /crm/mobilefinance/billInstallment/ and differ only in their final segment.
     */
    public static String billInstallmentByKeyUrl = "/crm/mobilefinance/billInstallment/getBillInstallmentByKey";
    public static String billInstallmentCancelUrl = "/crm/mobilefinance/billInstallment/cancel";
    public static String terminationOfStagingUrl = "/crm/mobilefinance/billInstallment/terminationOfStaging";

    //地址
    public static String queryAllCityListUrl = "/crm/mobile/sales/onlineShowings/queryAllCityList";   //查询所有城市
    /**
     * The path names key each level on the one above: counties by city id here, regions by county
     * id next.
     */
    public static String queryAllCountyByCityIdUrl = "/crm/mobile/sales/onlineShowings/queryAllCountyByCityId"; //查询所有地区
    public static String queryAllRegionByCountyIdUrl = "/crm/mobile/sales/onlineShowings/queryAllRegionByCountyId"; //查询所有板块

    /**
     * An hsAdapter counterpart of the county lookup above, but despite the field name the path
     * ends in queryCountyAroundByCityId, not queryAllCountyByCityId. The region counterpart below
     * keeps the same final segment.
     */
    public static String hsQueryAllCountyByCityIdUrl = "/crm/hsAdapter/api/common/queryCountyAroundByCityId"; //查询所有地区
    public static String hsQueryAllRegionByCountyIdUrl = "/crm/hsAdapter/api/common/queryAllRegionByCountyId"; //查询所有板块

    /**
     * A flag that starts as true. Like the strings, it is not final, so any code may switch it.
     */
    public static boolean enabled = true;


}
