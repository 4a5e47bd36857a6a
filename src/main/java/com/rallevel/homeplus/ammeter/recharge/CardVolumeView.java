package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.CardVolumeEntity;

import java.util.List;

/**
 * hasMore and isFirstPage are adjacent booleans, so swapping them at a call site still compiles.
 */
public interface CardVolumeView {
    void showCardVolumes(List<CardVolumeEntity> cardVolumes, boolean hasMore, boolean isFirstPage);
    void onError(String code, String message);
}
