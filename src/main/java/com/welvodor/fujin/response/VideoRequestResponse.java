package com.welvodor.fujin.response;

/**
 * Reply to a call request: the same result as StartConnectResponse (live and userAccount).
 */
public class VideoRequestResponse extends StartConnectResponse {
}
