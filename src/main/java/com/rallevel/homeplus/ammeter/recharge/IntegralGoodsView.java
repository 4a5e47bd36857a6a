/*
 * Receives integral goods as a paged ListResponse, a points total as a long, three kinds of
 * single-string message, and an exchange result.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.ExchangeResultEntity;
import com.rallevel.homeplus.entity.mine.IntegralGoodsEntity;
import com.rallevel.homeplus.view.base.BaseView;
import com.rallevel.homepluslib.http.basebean.ListResponse;

public interface IntegralGoodsView extends BaseView {
    void showGoods(ListResponse<IntegralGoodsEntity> integralGoods);
    void showTip(String message);
    void showHint(String message);
    void showPoints(long points);
    void showNotice(String message);
    /**
     * goodsId pairs the exchange result with one goods item.
     */
    void showExchangeResult(ExchangeResultEntity exchangeResult, long goodsId);
}
