/*
 * Adds no members, so it carries only what BaseResponse defines.
 */
package com.welvodor.fujin.response;

public class VipCoinResponse extends BaseResponse {
}
