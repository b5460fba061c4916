/*
 * Callback contract for sending a custom IM gift message entity.
 */
package com.welvodor.fujin.listener

import ll.lib.entity.IMCustomMessageEntity

interface OnSendGiftMessageListener {
   fun onSendGiftMessage(entity: IMCustomMessageEntity, onlineUserOnly: Boolean=false)
}
