/*
 * Holds integer command codes for chat and live-room messages and formats a message string from a
 * type, a code and a payload. The class keeps no state; everything is static.
 */
package com.welvodor.fujin.dialog.gift;

public class MessageUtil {


    /**
     * Short codes 0 to 18. The codes from 11 to 18 pair with the CMD_ set below.
     */
    public final static int MSG_CMD_BASE = 0;
    public final static int MSG_CMD_PRAISE = 1;
    public final static int MSG_CMD_ADDUSER = 2;
    public final static int MSG_CMD_DELUSER = 3;
    public final static int VIDEOCHAT_INVITE = 4;
    public final static int YES_I_JOIN = 5;
    public final static int NO_I_REFUSE = 6;
    public final static int MUTEVOICE = 7;
    public final static int UNMUTEVOICE = 8;
    public final static int MUTEVIDEO = 9;
    public final static int UNMUTEVIDEO = 10;
    public final static int BANNERGIFT = 11;
    public final static int BIGGIFT = 12;
    public final static int DANMU = 13;
    public final static int JOIN_INVITE = 14;
    public final static int EXIT_INVITE = 15;
    public final static int AGREE_INVITE = 16;
    public final static int CANCEL_INVITE = 17;
    public final static int REFRESH_RANK = 18;

    /**
     * Each code here is 100 plus its short partner, for example CMD_DANMU 113 and DANMU 13;
     * CMD_GIFT 111 pairs with BANNERGIFT 11. No CMD_ code exists for 4 to 10.
     */
    public final static int CMD_BASE = 100;
    public final static int CMD_PRAISE = 101;
    public final static int CMD_ADDUSER = 102;
    public final static int CMD_DELUSER = 103;
    public final static int CMD_BIGGIFT = 112;
    public final static int CMD_GIFT = 111;
    public final static int CMD_DANMU = 113;
    public final static int CMD_JOIN_INVITE = 114;
    public final static int CMD_EXIT_INVITE = 115;
    public final static int CMD_AGREE_INVITE = 116;
    public final static int CMD_CANCEL_INVITE = 117;
    public final static int CMD_REFRESH_RANK = 118;


    private static final String UNREAD = "0";

    /**
     * Joins the three parts with '&', so ToMsg("a", 111, "b") gives "a&111&b". No part is escaped,
     * so an '&' inside msgdata adds fields for anyone who splits on '&'.
     */
    public static String ToMsg(String msgtype, int cmd, String msgdata) {
        return msgtype + "&" + cmd + "&" + msgdata;
    }


}
