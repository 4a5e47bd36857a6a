package com.rallevel.homeplus.dao.city;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.others.CityEntity;

import java.util.List;

/**
 * The supported cities, as last synced from the server.
 */
public class CityDao extends BaseDao<CityEntity> {

    public CityDao(DatabaseHelper helper) {
        super(helper, CityEntity.class);
    }

    /**
     * The city with the given GB code, or null.
     */
    public CityEntity queryByCityCode(String cityCode) {
        List<CityEntity> cities = queryWhere("gbcode", cityCode);
        return cities.isEmpty() ? null : cities.get(0);
    }
}
