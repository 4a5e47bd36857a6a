package com.rallevel.homeplus.ui.fragment.life

/**
 * Same-city cards of the Life tab: the rows of the same-city life list.
 */
class SameCityLifeAdapter : SignOrLifeAdapter(1)
