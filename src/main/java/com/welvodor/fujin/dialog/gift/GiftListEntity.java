/*
 * Top-level name for GiftListResponse's nested gift entry, adding nothing.
 */
package com.welvodor.fujin.dialog.gift;

import ll.lib.response.GiftListResponse;

public class GiftListEntity extends GiftListResponse.Result.GiftListEntity {
}
