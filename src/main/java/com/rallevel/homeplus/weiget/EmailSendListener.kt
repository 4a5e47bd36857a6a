/*
 * Callback that receives the email address the user chose to send to.
 */
package com.rallevel.homeplus.weiget

interface EmailSendListener{

    /**
     * 发送至指定邮箱
     */
    fun send(email: String)
}
