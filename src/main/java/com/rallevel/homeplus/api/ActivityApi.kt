package com.rallevel.homeplus.api

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.show.ShowDetailEntity
import com.rallevel.homepluslib.http.basebean.BaseResponse
import io.reactivex.Observable

/**
 * Activity content (ShowApi: the detail of a shown activity or article).
 */
object ActivityApi {

    object ShowApi {
        @JvmStatic
        fun getShowDetail(id: Any): Observable<BaseResponse<ShowDetailEntity>> =
                rxPost(ApiUrls.contDetailUrl, httpParams("id" to id))
    }
}
