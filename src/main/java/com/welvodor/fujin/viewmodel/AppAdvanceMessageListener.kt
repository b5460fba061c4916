/*
 * Abstract advanced-message listener base carrying the self uid, target uid and target nickname
 * for subclasses.
 */
package com.welvodor.fujin.viewmodel

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener

abstract class AppAdvanceMessageListener(val selfUid: String, val targetUid: String,val targetNickname:String) : V2TIMAdvancedMsgListener() {

}
