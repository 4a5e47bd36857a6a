/*
 * Declares the push service class the GeTui SDK runs, with no added behaviour.
 */
package com.rallevel.homeplus.services

import com.igexin.sdk.PushService

class GeTuiPushService : PushService()
