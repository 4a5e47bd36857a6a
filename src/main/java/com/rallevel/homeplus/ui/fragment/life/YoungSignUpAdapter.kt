package com.rallevel.homeplus.ui.fragment.life

/**
 * Sign-up cards of the Life tab: the rows of the activity sign-up list, without the price.
 */
class YoungSignUpAdapter : SignOrLifeAdapter(0)
